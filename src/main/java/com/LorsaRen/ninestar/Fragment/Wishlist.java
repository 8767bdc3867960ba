/*
 * Builds the wishlist screen from the shared property-list layout, with its search bar and filter
 * hidden. On every onCreateView it asks WS_Wishlist for a fresh "select", unless there is no
 * connection, in which case it only shows an alert. Unlike the pending and sold screens, it reads
 * no Api_call flag and keeps no cached path, so the list is always fetched again. The static list
 * and no-record views are set here, so code outside the fragment can reach them once the view is
 * built.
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
import com.LorsaRen.ninestar.WebService.WS_Wishlist;

public class Wishlist extends Fragment {
    private FloatingActionButton filter;
    private LinearLayout SearchLayout;
    /**
     * Instance-level here, unlike the static preferences in the other list fragments.
     */
    private SharedPreferences pref;
    public static BoldTextView norecord;
    public static RecyclerView wish_record;
    /**
     * Nothing in this file reads or writes this scroll row.
     */
    public static int PropertyPosition = 0;


    public Wishlist() {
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
        wish_record = (RecyclerView) v.findViewById(R.id.property_record);
        wish_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) v.findViewById(R.id.filter);
        filter.setVisibility(View.GONE);

        // With no connection nothing is requested, and the list stays without an adapter.
        if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
            Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
        } else {
            // An "Admin" role, in any case, sends the admin id, and any other role sends the user
            // id; a missing id is sent as "".
            if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                // Arguments go in the order action, empty string, id, which differs from the order
                // WS_Select_Property takes.
                new WS_Wishlist(getActivity()).execute("select", "", pref.getString(Config.Admin_ID, ""));
            } else {
                new WS_Wishlist(getActivity()).execute("select", "", pref.getString(Config.u_id, ""));
            }

        }

        return v;
    }
}
