/*
 * Shows hotspot rows in a RecyclerView where each row swipes open to reveal edit and delete icons,
 * and turns those taps into WS_Hotspot requests. Tapping edit or delete copies the row's city id
 * into City_Id, and the dialog that opens reads that field when it sends its request. In the
 * update dialog, the city field opens a searchable city picker. Its inner adapter shows the shared
 * WS_City_Hotspot.city_model, rebuilt from copy_city_model, and a pick writes the city name into
 * CityName_edt and overwrites City_Id. These fields hold the state of the most recently opened
 * dialogs.
 */
package com.LorsaRen.ninestar.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Model.Model_City;
import com.LorsaRen.ninestar.Model.Model_Hotspot;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.LorsaRen.ninestar.WebService.WS_Hotspot;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class Hotspot_List_Adapter extends RecyclerView.Adapter<Hotspot_List_Adapter.MyViewHolder> {
    /**
     * Keeps each row's open or closed swipe state, keyed by hotspot id, so the state follows the
     * item when views are recycled.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private Activity ac;
    private ArrayList<Model_Hotspot> model_hotspot;
    private AlertDialog city_alertDialog;
    private View city_alertView;
    private EditText search;
    private RecyclerView list;
    private SimpleEditTextView CityName_edt;
    /**
     * Set from the tapped row, replaced when a city is picked in the picker, and sent as the city
     * argument to WS_Hotspot.
     */
    private String City_Id;

    public Hotspot_List_Adapter(Activity ac, ArrayList<Model_Hotspot> model_hotspot) {
        this.ac = ac;
        this.model_hotspot = model_hotspot;
    }

    @Override
    public Hotspot_List_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_hotspot_list, parent, false);

        return new Hotspot_List_Adapter.MyViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Model_Hotspot c = model_hotspot.get(position);

        holder.l1.setId(position);
        holder.swipe_layout.setId(position);
        holder.Edit.setId(position);
        holder.Delete.setId(position);
        holder.CityName.setId(position);
        holder.HotspotName.setId(position);

        holder.CityName.setText(c.getCity_name());
        holder.HotspotName.setText(c.getHotspot_name());

        // The first row gets a top margin and the last row a bottom margin; a single item gets
        // both.
        int margin = (int) ac.getResources().getDimension(R.dimen.width5);
        if (position == 0) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, position == model_hotspot.size() - 1 ? margin : 0);
            holder.swipe_layout.setLayoutParams(params);
        } else if (position == model_hotspot.size() - 1) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin);
            holder.swipe_layout.setLayoutParams(params);
        } else {
            // The middle branch still sets zero margins because a recycled holder may carry the
            // params from an earlier first-row or last-row binding.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.swipe_layout.setLayoutParams(params);
        }

        // With setOpenOnlyOne(true), opening one row's actions closes any other open row.
        binderHelper.bind(holder.swipe_layout, c.getHotspot_id());
        binderHelper.setOpenOnlyOne(true);

        // Tapping the row body closes its revealed actions.
        holder.l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(c.getHotspot_id());
            }
        });
        holder.Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(c.getHotspot_id());

                // Stored before the dialog opens because both dialogs read City_Id at click time
                // rather than taking it as a parameter.
                City_Id = c.getCity_id();
                // Edit
                UpdateHotspotDialog(c.getCity_name(), c.getHotspot_name(), c.getHotspot_id());
            }
        });
        holder.Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(c.getHotspot_id());

                City_Id = c.getCity_id();
                // Delete
                DeleteHotspotDialog(c.getCity_name(), c.getHotspot_name(), c.getHotspot_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return model_hotspot.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout l1;
        private SwipeRevealLayout swipe_layout;
        private ImageView Edit, Delete;
        private SimpleTextView CityName, HotspotName;

        MyViewHolder(View view) {
            super(view);
            l1 = (LinearLayout) itemView.findViewById(R.id.l1);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            Edit = (ImageView) itemView.findViewById(R.id.Edit);
            Delete = (ImageView) itemView.findViewById(R.id.Delete);
            CityName = (SimpleTextView) itemView.findViewById(R.id.CityName);
            HotspotName = (SimpleTextView) itemView.findViewById(R.id.HotspotName);
        }
    }

    // Delete
    private void DeleteHotspotDialog(String cityname, String hotspotname, final String hotspotid) {
        // Builds a confirmation dialog whose message names the hotspot and city. Yes dismisses it,
        // then either shows a no-connection alert or runs WS_Hotspot with "delete", City_Id, the
        // hotspot name and the hotspot id.
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title = (BoldTextView) alertView.findViewById(R.id.Title);
        BoldTextView TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        BoldTextView Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        BoldTextView No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.DeleteCity));
        TextMsg.setText(ac.getString(R.string.DeleteMsg) + "\n" + hotspotname + ", " + cityname + "?");

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The dialog is dismissed before this check, so the no-connection alert appears on
                // its own.
                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources()
                            .getString(R.string.no_internet_connection));
                } else {
                    new WS_Hotspot(ac)
                            .execute("delete", City_Id, hotspotname, hotspotid);
                }
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Zero spacing lets the inflated layout fill the dialog; the next line sets the window
        // animation before show.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        (alertDialog.getWindow().getAttributes()).windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    // UpdateHotspotDialog
    private void UpdateHotspotDialog(String cityname, String hotspotname, final String hotspotid) {
        // Opens the add/update hotspot layout prefilled with the row's values and titled for
        // update. CityName_edt is kept in a field so the picker adapter can write the chosen city
        // into it.
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        final View alertView = View.inflate(ac, R.layout.dialog_add_update_hotspot, null);

        BoldTextView Title = (BoldTextView) alertView.findViewById(R.id.Title);
        BoldTextView Add = (BoldTextView) alertView.findViewById(R.id.Add);
        BoldTextView Close = (BoldTextView) alertView.findViewById(R.id.Close);
        CityName_edt = (SimpleEditTextView) alertView.findViewById(R.id.CityName);
        final SimpleEditTextView HotspotName_edt = (SimpleEditTextView) alertView.findViewById(R.id.HotspotName);

        CityName_edt.setText(cityname);
        HotspotName_edt.setText(hotspotname);

        Title.setText(ac.getString(R.string.UpdateHotspot));

        // The city is chosen through the picker dialog rather than typed.
        CityName_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityDialog();
            }
        });

        Add.setText(ac.getString(R.string.Update));
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources()
                            .getString(R.string.no_internet_connection));
                } else {
                    // Sends the edited hotspot name with City_Id, which may since have been
                    // replaced by a picker choice; the hotspot id stays the row's own.
                    new WS_Hotspot(ac)
                            .execute("update", City_Id, HotspotName_edt.getText().toString(), hotspotid);
                }
            }
        });
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(alertView, 0, 0, 0, 0);
        (alertDialog.getWindow().getAttributes()).windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    //SelectCityDialog
    private void SelectCityDialog() {
        // The dialog, list and search box are kept in fields because the inner adapter dismisses
        // city_alertDialog and hides the keyboard using the search box's window token.
        city_alertDialog = new AlertDialog.Builder(ac).create();
        city_alertView = View.inflate(ac, R.layout.dialog_recyclerview_with_search, null);

        search = (EditText) city_alertView.findViewById(R.id.search);
        BoldTextView NoRecord = (BoldTextView) city_alertView.findViewById(R.id.norecord);

        list = (RecyclerView) city_alertView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(ac));

        // Restores the full city list so that a filter left from an earlier search is dropped. The
        // adapter gets city_model itself, so later clear/add calls on it change what is shown
        // after notifyDataSetChanged.
        WS_City_Hotspot.city_model.clear();
        for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
            WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
        }
        final CityListAdapter cityListAdapter = new CityListAdapter(WS_City_Hotspot.city_model);
        list.setAdapter(cityListAdapter);
        // Cleared before the watcher is added, so this reset does not trigger filtering.
        search.setText("");

        if (WS_City_Hotspot.city_model.size() > 0) {
            list.setVisibility(View.VISIBLE);
            NoRecord.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            NoRecord.setVisibility(View.VISIBLE);
        }

        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // An empty query restores every city. Otherwise the filter keeps names that
                // contain the query, ignoring case; for example "ON" keeps "London". The query is
                // read from search, which holds the same text as s.
                if (s.length() == 0) {
                    WS_City_Hotspot.city_model.clear();
                    for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
                        WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
                    }
                } else {
                    WS_City_Hotspot.city_model.clear();
                    for (int j = 0; j < WS_City_Hotspot.copy_city_model.size(); j++) {
                        final String text = WS_City_Hotspot.copy_city_model.get(j).getCity_name().toLowerCase();
                        if (text.contains(search.getText().toString().toLowerCase())) {
                            WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(j));
                        }
                    }
                }

                // The adapter already points at city_model, so this refresh is all it needs to
                // show the rebuilt list.
                cityListAdapter.notifyDataSetChanged();

                if (WS_City_Hotspot.city_model.size() > 0) {
                    list.setVisibility(View.VISIBLE);
                    NoRecord.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    NoRecord.setVisibility(View.VISIBLE);
                }
            }
        });

        city_alertDialog.setView(city_alertView, 0, 0, 0, 0);
        (city_alertDialog.getWindow().getAttributes()).windowAnimations = R.style.SearchDialogAnimation;
        city_alertDialog.show();
    }

    // CityListAdapter
    class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> {
        private ArrayList<Model_City> model_city;

        public CityListAdapter(ArrayList<Model_City> model_city) {
            this.model_city = model_city;
        }

        @Override
        public CityListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_city_popup_list, parent, false);

            return new CityListAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(CityListAdapter.MyViewHolder holder, int position) {
            final Model_City c = model_city.get(position);

            holder.l1.setId(position);
            holder.CityName.setId(position);
            holder.line.setId(position);

            holder.CityName.setText(c.getCity_name());

            // Hides the divider under the last row only.
            if (position == model_city.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityName_edt.setText(c.getCity_name());
                    City_Id = c.getCity_id();
                    // To hide keyboard
                    InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden while the search box's window still exists, before
                    // the dialog is dismissed.
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

                    city_alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return model_city.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleTextView CityName;
            private View line;

            MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                CityName = (SimpleTextView) itemView.findViewById(R.id.CityName);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
