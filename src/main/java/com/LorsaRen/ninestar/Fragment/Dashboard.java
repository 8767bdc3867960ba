/*
 * Shows property totals and the sale and rent property lists, either by fetching them through
 * WS_Dashboard or by redrawing values WS_Dashboard already holds in its static fields. A
 * preferences flag under Config.Api_call picks the path: when true, a request is started with the
 * admin or user id according to the stored role. When false, the fragment sets the admin-only
 * sections' visibility by role, copies the seven totals into their labels, and builds adapters for
 * whichever lists are non-empty. Its views, adapters and preferences are public static fields,
 * reachable from outside the class.
 */
package com.LorsaRen.ninestar.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.LorsaRen.ninestar.Adapter.Property_List_Adapter;
import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_Dashboard;

public class Dashboard extends Fragment {

    /**
     * Public static, so the views, adapters and preferences set in onCreateView can be reached
     * from outside this fragment after it has been created.
     */
    public static SharedPreferences pref;
    public static Property_List_Adapter sale_adp, rent_adp;
    public static RecyclerView Sale_record, Rent_record;
    public static BoldTextView Sold, Sale, Rent, Pending_Request, All_Properties, Deactive_Sale, Deactive_Rent;
    public static FrameLayout Sold_layout, Pending_layout, Deactive_Sale_layout, Deactive_Rent_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);

        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        Sale_record = (RecyclerView) v.findViewById(R.id.Sale_record);
        Sale_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        Rent_record = (RecyclerView) v.findViewById(R.id.Rent_record);
        Rent_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        Pending_layout = (FrameLayout) v.findViewById(R.id.Pending_layout);
        Sold_layout = (FrameLayout) v.findViewById(R.id.Sold_layout);
        Deactive_Sale_layout = (FrameLayout) v.findViewById(R.id.Deactive_Sale_layout);
        Deactive_Rent_layout = (FrameLayout) v.findViewById(R.id.Deactive_Rent_layout);

        All_Properties = (BoldTextView) v.findViewById(R.id.All_Properties);
        Sale = (BoldTextView) v.findViewById(R.id.Sale);
        Rent = (BoldTextView) v.findViewById(R.id.Rent);
        Pending_Request = (BoldTextView) v.findViewById(R.id.Pending_Request);
        Sold = (BoldTextView) v.findViewById(R.id.Sold);
        Deactive_Sale = (BoldTextView) v.findViewById(R.id.Deactive_Sale);
        Deactive_Rent = (BoldTextView) v.findViewById(R.id.Deactive_Rent);

        // A missing flag reads as false, which takes the cached-values path.
        if (pref.getBoolean(Config.Api_call, false)) {

            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {

                // The role is compared ignoring case, so "admin" or "ADMIN" also count as admin. A
                // missing role reads as "" and takes the user path.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    // An admin sends the admin id, anyone else the user id, with "" as the default
                    // when absent.
                    new WS_Dashboard(getActivity()).execute(pref.getString(Config.Admin_ID, ""));
                } else {
                    new WS_Dashboard(getActivity()).execute(pref.getString(Config.u_id, ""));
                }
            }


        } else {


            // The pending, sold and both deactivated sections show only for the admin role and are
            // hidden for any other role.
            if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {

                Pending_layout.setVisibility(View.VISIBLE);
                Sold_layout.setVisibility(View.VISIBLE);
                Deactive_Sale_layout.setVisibility(View.VISIBLE);
                Deactive_Rent_layout.setVisibility(View.VISIBLE);

            } else {

                Pending_layout.setVisibility(View.GONE);
                Sold_layout.setVisibility(View.GONE);
                Deactive_Sale_layout.setVisibility(View.GONE);
                Deactive_Rent_layout.setVisibility(View.GONE);

            }

            {

                // Copies WS_Dashboard's static totals into the seven labels without a request.
                All_Properties.setText(WS_Dashboard.TotalActiveProperty);
                Sale.setText(WS_Dashboard.TotalSaleActiveProperty);
                Rent.setText(WS_Dashboard.TotalRentActiveProperty);
                Pending_Request.setText(WS_Dashboard.TotalPendingProperty);
                Sold.setText(WS_Dashboard.TotalSoldProperty);
                Deactive_Sale.setText(WS_Dashboard.TotalSaleDeActiveProperty);
                Deactive_Rent.setText(WS_Dashboard.TotalRentDeActiveProperty);

                if (WS_Dashboard.property_model_sale.size() > 0) {

                    // A new adapter is created over WS_Dashboard's sale list each time the view is
                    // built, and the list is hidden when that list is empty.
                    sale_adp = new Property_List_Adapter(getActivity(), WS_Dashboard.property_model_sale);
                    Sale_record.setAdapter(sale_adp);
                    Sale_record.setVisibility(View.VISIBLE);

                } else {
                    Sale_record.setVisibility(View.GONE);
                }

                if (WS_Dashboard.property_model_rent.size() > 0) {

                    // Same rule for rent: an adapter is built only for a non-empty list, otherwise
                    // the list is hidden.
                    rent_adp = new Property_List_Adapter(getActivity(), WS_Dashboard.property_model_rent);
                    Rent_record.setAdapter(rent_adp);
                    Rent_record.setVisibility(View.VISIBLE);

                } else {
                    Rent_record.setVisibility(View.GONE);
                }
            }

        }

        return v;
    }
}
