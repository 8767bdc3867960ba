/*
 * Lists cities held in WS_City_Hotspot's shared static lists, filters them as the user types, and
 * offers a dialog that submits a new city through WS_City. copy_city_model is treated as the full
 * list and city_model as the shown subset. On creation city_model is refilled from the copy, and
 * on each search keystroke it is rebuilt by matching. The RecyclerView and empty-state label
 * switch visibility by whether city_model has entries.
 */
package com.LorsaRen.ninestar.Fragment;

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
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_City;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;

public class City extends Fragment {

    /**
     * Public static so that code outside this fragment can reach the list and the empty-state
     * label.
     */
    public static RecyclerView City_record;
    public static BoldTextView norecord;
    private LinearLayout SearchLayout;
    private SimpleEditTextView Search_edt;
    private FloatingActionButton add;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_city, container, false);

        SearchLayout = (LinearLayout) v.findViewById(R.id.SearchLayout);
        Search_edt = (SimpleEditTextView) v.findViewById(R.id.Search_edt);
        add = (FloatingActionButton) v.findViewById(R.id.add);
        norecord = (BoldTextView) v.findViewById(R.id.norecord);

        City_record = (RecyclerView) v.findViewById(R.id.City_record);
        City_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Cleared before the TextWatcher is attached, so this reset doesn't trigger filtering. The
        // shown list is instead reset by hand from the full copy just below.
        Search_edt.setText("");
        WS_City_Hotspot.city_model.clear();
        WS_City_Hotspot.city_model.addAll(WS_City_Hotspot.copy_city_model);

        if (WS_City_Hotspot.city_model.size() > 0) {

            // The adapter is attached only when there is at least one city.
            City_record.setAdapter(WS_City_Hotspot.cityListAdapter);
            City_record.setVisibility(View.VISIBLE);
            norecord.setVisibility(View.GONE);

        } else {

            City_record.setVisibility(View.GONE);
            norecord.setVisibility(View.VISIBLE);

        }


        Search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rebuilds the shown list on each change as a case-insensitive substring match on
                // city names. An empty search matches every city, because contains("") is true.
                // For example, "del" matches "New Delhi". Only matching entries are copied back
                // into city_model, in the copy's order.
                WS_City_Hotspot.city_model.clear();

                for (int i = 0; i < WS_City_Hotspot.copy_city_model.size(); i++) {
                    if (WS_City_Hotspot.copy_city_model.get(i).getCity_name().toLowerCase().contains(Search_edt.getText().toString().toLowerCase())) {
                        WS_City_Hotspot.city_model.add(WS_City_Hotspot.copy_city_model.get(i));
                    }
                }

                if (WS_City_Hotspot.city_model.size() > 0) {
                    // The adapter is notified only when matches exist; with none, the list is
                    // hidden and the label shown instead.
                    WS_City_Hotspot.cityListAdapter.notifyDataSetChanged();

                    City_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);

                } else {
                    City_record.setVisibility(View.GONE);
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
                AddCityDialog();
            }
        });

        return v;
    }

    /**
     * Builds a custom-view dialog for adding a city. Yes closes the dialog first, then either
     * shows the no-connection alert or starts the insert request with the name as typed,
     * untrimmed, and an empty third argument. No just closes it.
     */
    private void AddCityDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        View alertView = View.inflate(getActivity(), R.layout.dialog_add_update_city, null);

        BoldTextView Title = (BoldTextView) alertView.findViewById(R.id.Title);
        BoldTextView Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        BoldTextView No = (BoldTextView) alertView.findViewById(R.id.No);
        final SimpleEditTextView CityName = (SimpleEditTextView) alertView.findViewById(R.id.CityName);

        Title.setText(getActivity().getString(R.string.AddCity));

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                    Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                } else {
                    new WS_City(getActivity()).execute("insert", CityName.getText().toString(), "");
                }
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Zero spacing on all sides lets the custom layout fill the dialog.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        // The animation style is set on the window's attributes before show, so it applies when
        // the dialog opens.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }
}
