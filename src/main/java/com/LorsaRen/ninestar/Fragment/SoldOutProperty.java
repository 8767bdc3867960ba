/*
 * Builds the sold-property list screen from the same layout as the pending screen, with search and
 * filter hidden. The Config.Api_call flag chooses between two paths. One starts WS_Select_Property
 * with status "sold" and the admin or user id. The other attaches the sold list and adapter that
 * WS_Select_Property already holds in static fields. The views are kept in public static fields,
 * so they stay reachable after onCreateView returns and are overwritten by each new instance.
 */
package com.LorsaRen.ninestar.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_Select_Property;

public class SoldOutProperty extends Fragment {
    /**
     * Shared across instances and replaced each time onCreateView runs.
     */
    public static SharedPreferences pref;
    public static BoldTextView norecord;
    public static RecyclerView sold_property_record;
    private LinearLayout SearchLayout;
    /**
     * Scroll target used only on the cached path; this file never changes it from 0.
     */
    public static int PropertyPosition = 0;

    private FloatingActionButton filter;

    public SoldOutProperty() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_property_list, container, false);
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        SearchLayout = (LinearLayout) v.findViewById(R.id.SearchLayout);
        SearchLayout.setVisibility(View.GONE);

        norecord = (BoldTextView) v.findViewById(R.id.norecord);
        sold_property_record = (RecyclerView) v.findViewById(R.id.property_record);
        sold_property_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) v.findViewById(R.id.filter);
        filter.setVisibility(View.GONE);

        // When the flag is false or was never stored, no request is made and only the cached sold
        // list is shown.
        if (pref.getBoolean(Config.Api_call, false)) {
            // Without a connection only an alert appears; the list keeps no adapter and the
            // no-record text keeps its layout state.
            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {
                // "Admin" in any letter case selects the admin id, and anything else, including an
                // empty role, selects the user id.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.Admin_ID, ""), "", "sold");
                } else {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.u_id, ""), "", "sold");
                }
            }

        } else {
            // The size check picks between showing the list, scrolled to PropertyPosition, and
            // showing the no-record text.
            if (WS_Select_Property.property_model_sold.size() > 0) {
                sold_property_record.setAdapter(WS_Select_Property.soldPropertyListAdapter);
                sold_property_record.scrollToPosition(PropertyPosition);
                sold_property_record.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                sold_property_record.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }
}
