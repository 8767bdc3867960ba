/*
 * Builds the pending-property list screen from the shared property-list layout, with its search
 * bar and filter button hidden. It then either starts a WS_Select_Property request or reuses the
 * list that class already holds. The Config.Api_call preference decides which. When it is true, a
 * request goes out with status "pending" and the caller's id. When it is false or missing, the
 * static pending list and adapter from WS_Select_Property are attached directly. The static view
 * fields are set here so code outside the fragment can reach them once onCreateView has run.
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

public class PropertyListeningRequest extends Fragment {
    private FloatingActionButton filter;
    private LinearLayout SearchLayout;
    /**
     * Static and reassigned on every onCreateView, so all instances share whichever preferences
     * object was loaded last.
     */
    public static SharedPreferences pref;
    public static BoldTextView norecord;
    public static RecyclerView pending_property_record;
    /**
     * Row to scroll to when the cached list is reattached; nothing in this file writes it, so it
     * stays 0 unless changed elsewhere.
     */
    public static int PropertyPosition = 0;

    public PropertyListeningRequest() {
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
        pending_property_record = (RecyclerView) v.findViewById(R.id.property_record);
        pending_property_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) v.findViewById(R.id.filter);
        filter.setVisibility(View.GONE);

        // The false default means a missing key takes the cached branch instead of the network.
        if (pref.getBoolean(Config.Api_call, false)) {
            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {
                // The role match ignores case, so "admin" counts too; a missing role reads as ""
                // and falls through to the user id.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    // The empty middle argument and "pending" are handed to the task unchanged;
                    // which list gets filled depends on that status string.
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.Admin_ID, ""), "", "pending");
                } else {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.u_id, ""), "", "pending");
                }
            }
        } else {
            // A non-empty cache gets the adapter and the saved scroll row; an empty one hides the
            // list and shows the no-record text.
            if (WS_Select_Property.property_model_pending.size() > 0) {
                pending_property_record.setAdapter(WS_Select_Property.pendingPropertyListAdapter);
                pending_property_record.scrollToPosition(PropertyPosition);
                pending_property_record.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                pending_property_record.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }
}
