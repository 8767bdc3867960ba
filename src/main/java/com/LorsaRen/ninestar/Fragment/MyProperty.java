/*
 * Shows the current account's properties in a vertical RecyclerView, reusing the property-list
 * layout with its search bar and filter button hidden. When the Api_call preference is true, it
 * starts WS_Select_Property to fetch the list; otherwise it shows the list and adapter that class
 * already holds. The views, preferences and scroll position are public static, so other classes
 * can reach them without a fragment reference.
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

public class MyProperty extends Fragment{
    public static BoldTextView norecord;
    public static RecyclerView my_property_record;
    public static SharedPreferences pref;
    private FloatingActionButton filter;
    private LinearLayout SearchLayout;
    /**
     * Scroll position restored when the cached list is shown again; it starts at 0.
     */
    public static int PropertyPosition=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_property_list, container, false);
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        SearchLayout=(LinearLayout)view.findViewById(R.id.SearchLayout);
        SearchLayout.setVisibility(View.GONE);

        norecord=(BoldTextView)view.findViewById(R.id.norecord);
        my_property_record=(RecyclerView)view.findViewById(R.id.property_record);
        my_property_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        filter=(FloatingActionButton)view.findViewById(R.id.filter);
        filter.setVisibility(View.GONE);

        // Menu items set Api_call true before opening this screen; nothing here clears it.
        if (pref.getBoolean(Config.Api_call,false)){
            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())){
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {
                // A case-insensitive role check picks Admin_ID for admins and u_id for everyone
                // else; either one falls back to an empty string when missing.
                if (pref.getString(Config.Role,"").equalsIgnoreCase("Admin"))
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.Admin_ID,""),"","");
                else
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.u_id,""),"","");
            }
        } else{
            // Without a refresh, an empty cached list shows the no-record text in place of the
            // list.
            if (WS_Select_Property.my_property_model.size()>0){
                my_property_record.setAdapter(WS_Select_Property.myPropertyListAdapter);
                my_property_record.scrollToPosition(PropertyPosition);
                my_property_record.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else{
                my_property_record.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
}
