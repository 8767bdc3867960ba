/*
 * Shows the hotspot list held in the static lists of WS_City_Hotspot, filters it as the user
 * types, and adds new hotspots through a dialog. The shown list, hotspot_model, is rebuilt from
 * the full copy, copy_hotspot_model, when the view is created and on every search keystroke,
 * matching city name or hotspot name without regard to case. The add dialog's city field opens a
 * second, searchable city picker that filters city_model from copy_city_model in the same way.
 * Tapping a city writes its id into City_Id, which the Add button later sends with the typed name
 * to WS_Hotspot as an "insert" call.
 */
package com.LorsaRen.ninestar.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Model.Model_City;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.LorsaRen.ninestar.WebService.WS_Hotspot;

import java.util.ArrayList;

public class Hotspot extends Fragment {
    /**
     * Public static, so these point at the views from the latest onCreateView call and other
     * classes can reach them without an instance of this fragment.
     */
    public static BoldTextView norecord;
    public static RecyclerView Hotspot_record;
    private LinearLayout SearchLayout;
    private SimpleEditTextView Search_edt,CityName_edt,HotspotName_edt;
    private FloatingActionButton add;
    private AlertDialog alertDialog;
    private View alertView;
    private BoldTextView Add,Close;
    private AlertDialog city_alertDialog;
    private View city_alertView;
    private EditText search;
    private RecyclerView list;
    private CityListAdapter cityListAdapter;
    /**
     * Id of the city picked in the city picker; it stays the empty string until a city row is
     * tapped.
     */
    private String City_Id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment reuses the city layout, so the hotspot list below is the view with id
        // City_record.
        View v = inflater.inflate(R.layout.fragment_city, container, false);

        SearchLayout=v.findViewById(R.id.SearchLayout);
        Search_edt=v.findViewById(R.id.Search_edt);
        add=v.findViewById(R.id.add);
        norecord=v.findViewById(R.id.norecord);
        Hotspot_record=v.findViewById(R.id.City_record);
        Hotspot_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The text is cleared before the watcher is attached, so no filter runs here; the list is
        // reset by hand on the next lines instead.
        Search_edt.setText("");
        // Clearing and refilling the same list object, rather than assigning a new one, keeps
        // every reference to hotspot_model pointing at the current rows.
        WS_City_Hotspot.hotspot_model.clear();
        WS_City_Hotspot.hotspot_model.addAll(WS_City_Hotspot.copy_hotspot_model);
        // The list starts whole, as the search box is empty. The adapter is only attached when
        // there are rows at creation time; with no hotspots at all, later filter results that call
        // notifyDataSetChanged have no adapter on this RecyclerView to refresh.
        if (WS_City_Hotspot.hotspot_model.size()>0){
            Hotspot_record.setAdapter(WS_City_Hotspot.hotspotListAdapter);
            Hotspot_record.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);
        }else {
            Hotspot_record.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);
        }

        Search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { WS_City_Hotspot.hotspot_model.clear();
                for (int i=0;i<WS_City_Hotspot.copy_hotspot_model.size();i++){
                    if (WS_City_Hotspot.copy_hotspot_model.get(i).getCity_name().toLowerCase().contains(Search_edt.getText().toString().toLowerCase()) ||
                            WS_City_Hotspot.copy_hotspot_model.get(i).getHotspot_name().toLowerCase().contains(Search_edt.getText().toString().toLowerCase())){
                        WS_City_Hotspot.hotspot_model.add(WS_City_Hotspot.copy_hotspot_model.get(i));
                    }
                }
                // The adapter is notified only when rows remain; with zero matches the list is
                // just hidden, and the next non-empty result notifies it again.
                if (WS_City_Hotspot.hotspot_model.size()>0){
                    WS_City_Hotspot.hotspotListAdapter.notifyDataSetChanged();
                    Hotspot_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);
                }else {
                    Hotspot_record.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHotspotDialog();
            }
        });

        return v;
    }

    /**
     * Builds a fresh add dialog on each tap. The chosen city id is kept in City_Id, which the city
     * picker sets; it is cleared here, as the new dialog's city field starts blank.
     */
    private void AddHotspotDialog() {
        City_Id = "";
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertView = View.inflate(getActivity(), R.layout.dialog_add_update_hotspot, null);

        Add = (BoldTextView) alertView.findViewById(R.id.Add);
        Close =(BoldTextView) alertView.findViewById(R.id.Close);
        CityName_edt =(SimpleEditTextView)alertView.findViewById(R.id.CityName);
        HotspotName_edt =(SimpleEditTextView)alertView.findViewById(R.id.HotspotName);

        // The city field is filled by tapping rather than typing: the picker sets both this
        // field's text and City_Id.
        CityName_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityDialog();
            }
        });

        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the network check, so with no connection only the
                // validation alert is shown and the typed name is not kept.
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                    Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                } else {
                    // Sends City_Id even when no city was picked in this dialog, in which case it
                    // is the empty string. The last argument is passed as an empty string for an
                    // insert.
                    new WS_Hotspot(getActivity()).execute("insert", City_Id, HotspotName_edt.getText().toString(), "");
                }
            }
        });

        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Zero spacing lets the custom layout fill the dialog with no padding around it.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        // The window animation is set before show so that it already applies when the dialog
        // opens.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Builds a new city picker on each call, with a new adapter bound to the shared city_model
     * list, and shows it.
     */
    private void SelectCityDialog() {
        city_alertDialog = new AlertDialog.Builder(getActivity()).create();
        city_alertView = View.inflate(getActivity(), R.layout.dialog_recyclerview_with_search, null);

        search = (EditText) city_alertView.findViewById(R.id.search);
        BoldTextView NoRecord = (BoldTextView)city_alertView.findViewById(R.id.norecord);
        list = (RecyclerView) city_alertView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // city_model is reset from the full copy, so each opening starts with every city listed,
        // even if the last search narrowed it.
        WS_City_Hotspot.city_model.clear();
        for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
            WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
        }
        cityListAdapter = new CityListAdapter(WS_City_Hotspot.city_model);
        list.setAdapter(cityListAdapter);

        // Cleared before the watcher is added, so no filter runs for this reset.
        search.setText("");
        if (WS_City_Hotspot.city_model.size() > 0) {
            list.setVisibility(View.VISIBLE);
            NoRecord.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            NoRecord.setVisibility(View.VISIBLE);
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query restores all cities; otherwise a city is kept when its name
                // contains the query, ignoring case. For example, "lon" keeps both "London" and
                // "Barcelona".
                if (s.length() == 0) {
                    WS_City_Hotspot.city_model.clear();
                    for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
                        WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
                    }
                } else {
                    WS_City_Hotspot.city_model.clear();
                    for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
                        if (WS_City_Hotspot.copy_city_model.get(i).getCity_name().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                            WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
                        }
                    }
                }

                // Notified on every change, unlike the hotspot search, because this adapter is
                // always attached to the list.
                cityListAdapter.notifyDataSetChanged();
                if (WS_City_Hotspot.city_model.size() > 0) {
                    list.setVisibility(View.VISIBLE);
                    NoRecord.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    NoRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        city_alertDialog.setView(city_alertView, 0, 0, 0, 0);
        city_alertDialog.getWindow().getAttributes().windowAnimations = R.style.SearchDialogAnimation;
        city_alertDialog.show();
    }

    /**
     * Inner, not static, so that row taps can write the fragment's CityName_edt, City_Id, search
     * field and city_alertDialog. It keeps the list it is given rather than a copy, so filtering
     * city_model shows up after notifyDataSetChanged.
     */
    class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> {

        private ArrayList<Model_City> model_city;

        public CityListAdapter(ArrayList<Model_City> model_city) {
            this.model_city = model_city;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_city_popup_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Model_City c = model_city.get(position);

            // Each row's views take the row position as their view id.
            holder.l1.setId(position);
            holder.CityName.setId(position);
            holder.line.setId(position);

            holder.CityName.setText(c.getCity_name());

            // Hides the divider on the last row only: with three cities, the row at position 2 has
            // no line. Both branches set visibility because recycled rows keep their previous
            // state.
            if (position == model_city.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // The listener captures the city bound at this position, so the name shown in the
            // field and the id later sent always come from the same model.
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityName_edt.setText(c.getCity_name());

                    City_Id=c.getCity_id();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Hides the keyboard the search field showed; it is hidden before dismiss
                    // while the search field's window token still belongs to the dialog.
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

                    city_alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list's current size, so it changes each time the search
            // refilters city_model.
            return model_city.size();
        }

        /**
         * Caches the row's views, which are looked up once when the row is inflated and then
         * reused by each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleTextView CityName;
            private View line;

            MyViewHolder(View itemView) {
                super(itemView);

                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                CityName = (SimpleTextView) itemView.findViewById(R.id.CityName);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
