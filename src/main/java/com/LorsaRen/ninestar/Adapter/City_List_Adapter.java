/*
 * Shows a list of cities as swipe-to-reveal rows and lets the user edit or delete a city through a
 * dialog. Each row's swipe state is tracked by city id in one shared ViewBinderHelper, and only
 * one row may be open at a time. The Edit and Delete icons close their row and then open a dialog.
 * On Yes, the dialog checks for a network connection and then runs WS_City with an action word
 * ("update" or "delete"), a city name and the city id. The adapter itself never changes its list.
 */
package com.LorsaRen.ninestar.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Model.Model_City;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_City;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class City_List_Adapter extends RecyclerView.Adapter<City_List_Adapter.MyViewHolder> {

    /**
     * Used for resources and for building dialogs, and passed to every WS_City task.
     */
    private Activity ac;
    /**
     * Kept as given, not copied, so changes the caller makes to this list show up here once the
     * adapter is notified.
     */
    private ArrayList<Model_City> model_city;
    /**
     * One helper for all rows, so the open or closed state keyed in bind, and the open-only-one
     * rule, span the whole list.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    public City_List_Adapter(Activity ac, ArrayList<Model_City> model_city) {
        this.ac = ac;
        this.model_city = model_city;
    }

    @Override
    public City_List_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_city_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final so the click listeners below act on this row's city, not on whatever the holder
        // shows later.
        final Model_City city = model_city.get(position);

        // Every view in the row gets the position as its id, replacing its layout id, so all five
        // views of one row share the same id.
        holder.l1.setId(position);
        holder.swipe_layout.setId(position);
        holder.Edit.setId(position);
        holder.Delete.setId(position);
        holder.CityName.setId(position);

        holder.CityName.setText(city.getCity_name());

        // Only the first row gets a top margin and only the last a bottom one. A one-item list is
        // both, so it gets both.
        int margin = (int) ac.getResources().getDimension(R.dimen.width5);

        // With three cities, position 0 gets only a top margin, position 2 only a bottom one, and
        // position 1 falls through to zero margins.
        if (position == 0) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, margin, 0, position == (model_city.size() - 1) ? margin : 0);
            holder.swipe_layout.setLayoutParams(lp);

        } else if (position == (model_city.size() - 1)) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, margin);
            holder.swipe_layout.setLayoutParams(lp);
        } else {

            // Zero margins still have to be set, because a recycled holder may carry first-row or
            // last-row margins from an earlier bind.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            holder.swipe_layout.setLayoutParams(lp);
        }

        // Keyed by city id rather than position, so an open row stays with its city when rows move
        // or are recycled.
        binderHelper.bind(holder.swipe_layout, city.getCity_id());
        // Opening any row closes whichever other row was open.
        binderHelper.setOpenOnlyOne(true);

        // Tapping the row body only closes its revealed buttons.
        holder.l1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(city.getCity_id());
            }
        });

        holder.Edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row is closed before the dialog opens, so it does not stay revealed behind
                // it.
                binderHelper.closeLayout(city.getCity_id());
                UpdateCityDialog(city.getCity_name(), city.getCity_id());
            }
        });

        holder.Delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(city.getCity_id());
                DeleteCityDialog(city.getCity_name(), city.getCity_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return model_city.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout l1;
        private SwipeRevealLayout swipe_layout;
        private ImageView Edit, Delete;
        private SimpleTextView CityName;

        MyViewHolder(View view) {
            super(view);

            l1 = (LinearLayout) itemView.findViewById(R.id.l1);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            Edit = (ImageView) itemView.findViewById(R.id.Edit);
            Delete = (ImageView) itemView.findViewById(R.id.Delete);
            CityName = (SimpleTextView) itemView.findViewById(R.id.CityName);
        }
    }

    /**
     * Prefills the field with the current name, and on Yes sends the edited text together with the
     * unchanged id.
     */
    private void UpdateCityDialog(String cityname, final String cityid) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        @SuppressLint("InflateParams")
        View alertView = View.inflate(ac, R.layout.dialog_add_update_city, null);

        BoldTextView Title, Yes, No;
        final SimpleEditTextView CityName;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        CityName = (SimpleEditTextView) alertView.findViewById(R.id.CityName);
        CityName.setText(cityname);

        Title.setText(ac.getString(R.string.UpdateCity));

        Yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes whether the request runs or the offline
                // alert is shown.
                alertDialog.dismiss();
                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    // The order of arguments is action, new name, city id.
                    new WS_City(ac).execute("update", CityName.getText().toString(), cityid);
                }
            }
        });

        No.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        // Zero spacing lets the inflated layout fill the dialog edge to edge.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        // The animation style is set on the window before show so it applies when the dialog
        // appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    private void DeleteCityDialog(final String cityname, final String cityid) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        @SuppressLint("InflateParams")
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title, TextMsg, Yes, No;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.DeleteCity));
        // The message is the DeleteMsg text, a line break, then the city name followed by "?".
        TextMsg.setText(ac.getString(R.string.DeleteMsg) + "\n" + cityname + "?");

        Yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    // The same argument order as update, but with the current name, since nothing
                    // here is editable.
                    new WS_City(ac).execute("delete", cityname, cityid);
                }
            }
        });

        No.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }


}
