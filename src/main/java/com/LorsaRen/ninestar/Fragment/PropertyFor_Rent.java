/*
 * Shows the rental property list and narrows it by the user's choices, working on two shared lists
 * in WS_Select_Property: copy_property_model_rent holds the full set, and property_model_rent is
 * rebuilt from it and decides whether rentPropertyListAdapter or the no-record text is shown.
 * onCreateView either starts a web request, when the Api_call preference is set, or rebuilds the
 * shown list from the full copy. The search dialog lets the user tick residential and commercial
 * option names and hotspot areas. Its adapters write those ticks into static selection lists and
 * joined strings, which the two Search actions then read to filter. A second dialog picks single
 * values for area, type, bedrooms, size, floor and price, and filters in two passes, first by
 * fields and size and then by price.
 */
package com.LorsaRen.ninestar.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.HidingScrollListener;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleCheckBox;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Model.Model_Hotspot;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.LorsaRen.ninestar.WebService.WS_Select_Property;

import java.util.ArrayList;

public class PropertyFor_Rent extends Fragment {

    private LinearLayout SearchLayout;
    private SimpleEditTextView Search_edt;
    private SimpleTextView Search_txt;
    private Button Search_btn;
    private FloatingActionButton filter;
    private View alertView;
    private AlertDialog alertDialog;
    private BoldTextView Residental, Commercial, Area, Residental_norecord, Commercial_norecord, Area_norecord, Search;
    private SimpleEditTextView Area_Search;
    private RecyclerView Residental_view, Commercial_view, Area_view;
    /**
     * Static, so one value is shared by every instance of this fragment. onCreateView reassigns
     * pref, property_record and norecord each time a view is made, and every handler below uses
     * the latest ones.
     */
    public static SharedPreferences pref;
    public static RecyclerView property_record;
    public static BoldTextView norecord;
    /**
     * residential_List and commercial_List hold the option names shown in the search dialog. Each
     * boolean_* list runs parallel to its name list by index, so boolean_residential_List.get(i)
     * is true when residential_List.get(i) is ticked. SearchDialog clears and refills all of these
     * on every open.
     */
    public static ArrayList<String> residential_List = new ArrayList<>();
    /**
     * Names ticked since the dialog opened, kept in tick order. The joined Residents string is
     * rebuilt from this list on every tap, so the two always agree.
     */
    public static ArrayList<String> selected_residential_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_residential_List = new ArrayList<>();
    public static ArrayList<String> commercial_List = new ArrayList<>();
    /**
     * Commercial counterpart of selected_residential_List. It feeds the Commercials string in the
     * same way.
     */
    public static ArrayList<String> selected_commercial_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_commercial_List = new ArrayList<>();
    /**
     * Hotspot entries ticked in the area list. The search compares each entry's hotspot id and
     * city id with a property's, never the names. boolean_area_List is parallel by index to
     * WS_City_Hotspot.hotspot_model as it stood when the dialog opened.
     */
    public static ArrayList<Model_Hotspot> selected_area_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_area_List = new ArrayList<>();
    /**
     * Row index passed to scrollToPosition whenever the property list is shown, both at creation
     * and after each search.
     */
    public static int PropertyPosition;
    /**
     * Holds the Residental or Commercial string of the last tapped type header. The shared
     * ResidentialAdapter reads it on each tap to decide which selection list and joined string to
     * change. It stays empty until a header is tapped.
     */
    private String type = "";
    /**
     * Ticked names joined with ", ", for example "A, B". An empty string means nothing is chosen,
     * and every search branch tests for that through length().
     */
    private String Residents = "";
    private String Commercials = "";
    /**
     * Joins ticked areas as "hotspot,city" pairs separated by ", ". The search uses only whether
     * it is empty, and matches on selected_area_List itself.
     */
    private String Area_str = "";
    /**
     * A new adapter is made on every header tap that opens a list. Ticked state lives in the
     * static boolean lists, not in these objects.
     */
    private ResidentialAdapter residentialAdapter;
    private ResidentialAdapter commercialAdapter;
    private AreaListAdapter areaListAdapter;

    /**
     * Option lists for the filter dialog, cleared and refilled on every FilterDialog call. The
     * text of the tapped row becomes the chosen value that filter_Search compares.
     */
    private ArrayList<String> property_type_list = new ArrayList<>();
    private ArrayList<String> bedrooms_list = new ArrayList<>();
    private ArrayList<String> size_list = new ArrayList<>();
    private ArrayList<String> floor_list = new ArrayList<>();
    private ArrayList<String> price_list = new ArrayList<>();
    private BoldTextView StreetTownLandmark, PropertyType, Bedrooms, Size, Floor, Price, filter_Search;
    private BoldTextView StreetTownLandmark_norecord, PropertyType_norecord, Bedrooms_norecord, Size_norecord, Floor_norecord, Price_norecord;
    private RecyclerView StreetTownLandmark_view, PropertyType_view, Bedrooms_view, Size_view, Floor_view, Price_view;
    /**
     * Filter_Type names the single-choice list now in use: "PropertyType", "Bedrooms", "Size",
     * "Floor" or "Price". FilterAdapter reads it both on bind and on tap. filter_str holds the
     * display text of the chosen area row.
     */
    private String Filter_Type = "", filter_str = "";
    private FilterAdapter filterAdapter;
    private FilterAreaAdapter filterAreaAdapter;
    /**
     * Values chosen in the filter dialog, each being the trimmed row text. An empty string means
     * no choice for that field.
     */
    private String Area_Name = "", Property_Type_Name = "", Bedroom_Name = "", Size_Name = "", Floor_Name = "", Price_Name = "";
    /**
     * First-pass result of filter_Search, before it is narrowed by price. It is cleared at the
     * start of each run.
     */
    public static ArrayList<Model_Property> temp_prop = new ArrayList<>();
    /**
     * Ids of the area chosen in the filter dialog. FilterAreaAdapter sets both together, and
     * FilterDialog resets both together.
     */
    private String City_Id = "", Hotspot_Id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The fragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_property_list, container, false);
        // Preferences are read again on every view creation. The Api_call flag, the role and the
        // ids used below all come from them.
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
        SearchLayout = (LinearLayout) v.findViewById(R.id.SearchLayout);
        Search_edt = (SimpleEditTextView) v.findViewById(R.id.Search_edt);
        Search_txt = (SimpleTextView) v.findViewById(R.id.Search_txt);
        Search_btn = (Button) v.findViewById(R.id.Search_btn);
        // The read-only text view takes the place of the edit field. Tapping it opens the search
        // dialog, and the adapters write the current choices into it.
        Search_edt.setVisibility(View.GONE);
        Search_txt.setVisibility(View.VISIBLE);
        norecord = (BoldTextView) v.findViewById(R.id.norecord);
        property_record = (RecyclerView) v.findViewById(R.id.property_record);
        property_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        filter = (FloatingActionButton) v.findViewById(R.id.filter);
        // The filter button starts hidden. The scroll callbacks below only move it up and down and
        // never change its visibility.
        filter.setVisibility(View.GONE);
        // With Api_call set, a request is started and this method does not fill the list itself.
        // Otherwise the shown list is rebuilt right here from the cached full copy.
        if (pref.getBoolean(Config.Api_call, false)) {
            // With no connection only an alert is shown, and no adapter is set on property_record
            // in this path.
            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {
                // The role is compared ignoring case. An admin sends Admin_ID and anyone else
                // sends u_id, with "" when the key is missing. A new task object is made for each
                // call, with "Rent" as its second argument.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.Admin_ID, ""), "Rent", "");
                } else {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.u_id, ""), "Rent", "");
                }
            }
        } else {
            // The list is cleared before addAll so that an earlier search result is dropped and
            // every stored property shows again, instead of being appended after the old result.
            WS_Select_Property.property_model_rent.clear();
            WS_Select_Property.property_model_rent.addAll(WS_Select_Property.copy_property_model_rent);
            System.err.println(WS_Select_Property.property_model_rent.size());
            // An empty list hides the RecyclerView and shows the no-record text in its place.
            if (WS_Select_Property.property_model_rent.size() > 0) {
                property_record.setAdapter(WS_Select_Property.rentPropertyListAdapter);
                property_record.scrollToPosition(PropertyPosition);
                property_record.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                property_record.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        }
        // HidingScrollListener calls onHide and onShow as the list scrolls, and these slide the
        // filter button out of view and back.
        property_record.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });
        // The search text and the selections start empty on every view creation, so the search
        // button shows every property until a new choice is made.
        Search_txt.setText("");
        Residents = "";
        Commercials = "";
        Area_str = "";
        // The Hotspot screen's search filters the shared area list in place; both dialogs start
        // from the whole list.
        WS_City_Hotspot.hotspot_model.clear();
        WS_City_Hotspot.hotspot_model.addAll(WS_City_Hotspot.copy_hotspot_model);
        // Each tap clears the joined strings before opening. SearchDialog clears the selection
        // lists and flags, so the strings and the lists start from the same empty state.
        Search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Search_txt.setText("");
                Residents = "";
                Commercials = "";
                Area_str = "";
                SearchDialog();
            }
        });
        // Runs the same four-branch search as the dialog's Search action, using whatever
        // selections are still held, without opening the dialog.
        Search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown list is cleared first and rebuilt from copy_property_model_rent. The
                // full copy is only read here, so repeated searches always start from every
                // property.
                WS_Select_Property.property_model_rent.clear();
                for (int i = 0; i < WS_Select_Property.copy_property_model_rent.size(); i++) {
                    // Branch one: nothing is chosen, so every property is copied across.
                    if (Area_str.length() == 0 && Residents.length() == 0 && Commercials.length() == 0) {
                        WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                    } else if (Area_str.length() != 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            // This type check tests whether the chosen names of the property's
                            // own type (Commercials or Residents) contain its option. It is the
                            // reverse of testing the option against the chosen list, so an empty
                            // option string matches any text, and an option that is a substring
                            // of a chosen name also matches.
                            if ((WS_Select_Property.copy_property_model_rent.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(WS_Select_Property.copy_property_model_rent.get(i).getProperty_option().toLowerCase()) &&
                                    selected_area_List.get(j).getHotspot_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getHotspot()) &&
                                    selected_area_List.get(j).getCity_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getCity())) {
                                WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                            }
                        }
                    } else if (Area_str.length() != 0 && (Residents.length() == 0 || Commercials.length() == 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            if (selected_area_List.get(j).getHotspot_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getHotspot()) &&
                                    selected_area_List.get(j).getCity_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getCity())) {
                                WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                            }
                        }
                    } else if (Area_str.length() == 0 && (Residents.length() != 0 || Commercials.length() != 0) && (WS_Select_Property.copy_property_model_rent.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(WS_Select_Property.copy_property_model_rent.get(i).getProperty_option().toLowerCase())) {
                        WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                    }
                }
                System.err.println("property_model_rent==" + WS_Select_Property.property_model_rent.size());
                // The adapter is set again even when it is already attached, and the list then
                // scrolls to PropertyPosition.
                if (WS_Select_Property.property_model_rent.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.rentPropertyListAdapter);
                    property_record.scrollToPosition(PropertyPosition);
                    property_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);
                } else {
                    property_record.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }
        });
        return v;
    }

    /*SEARCH*/
    private void SearchDialog() {
        // A new dialog and view are built on every call and stored in fields, replacing the
        // previous ones. The listeners set up below work on these fields.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertView = View.inflate(getActivity(), R.layout.dialog_search, null);
        Residental = (BoldTextView) alertView.findViewById(R.id.Residental);
        Commercial = (BoldTextView) alertView.findViewById(R.id.Commercial);
        Area = (BoldTextView) alertView.findViewById(R.id.Area);
        Search = (BoldTextView) alertView.findViewById(R.id.Search);
        Area_Search = (SimpleEditTextView) alertView.findViewById(R.id.Area_Search);
        Residental_norecord = (BoldTextView) alertView.findViewById(R.id.Residental_norecord);
        Commercial_norecord = (BoldTextView) alertView.findViewById(R.id.Commercial_norecord);
        Area_norecord = (BoldTextView) alertView.findViewById(R.id.Area_norecord);
        Residental_view = (RecyclerView) alertView.findViewById(R.id.Residental_view);
        Residental_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Commercial_view = (RecyclerView) alertView.findViewById(R.id.Commercial_view);
        Commercial_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Area_view = (RecyclerView) alertView.findViewById(R.id.Area_view);
        Area_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The option lists are static, so they are cleared before being refilled. Without this,
        // each open would append another nine residential names and the flag list would grow with
        // them.
        residential_List.clear();
        selected_residential_List.clear();
        boolean_residential_List.clear();
        residential_List.add(getString(R.string.ResidentalApartment));
        residential_List.add(getString(R.string.RowHouse));
        residential_List.add(getString(R.string.Penthouse));
        residential_List.add(getString(R.string.ResidentalLand));
        residential_List.add(getString(R.string.IndependentHouseVilla));
        residential_List.add(getString(R.string.FarmHouse));
        residential_List.add(getString(R.string.StudioApartment));
        residential_List.add(getString(R.string.ServicedApartment));
        residential_List.add(getString(R.string.Other));
        // The selected_* lists start empty and hold the names chosen since the dialog opened.
        for (int n = 0; n < residential_List.size(); n++) {
            boolean_residential_List.add(false);
        }
        // Seventeen commercial names are refilled the same way. The Other string appears in both
        // lists, and each list keeps its own flag for it.
        commercial_List.clear();
        selected_commercial_List.clear();
        boolean_commercial_List.clear();
        commercial_List.add(getString(R.string.CommercialOfficeSpace));
        commercial_List.add(getString(R.string.CommercialShops));
        commercial_List.add(getString(R.string.CommercialLand));
        commercial_List.add(getString(R.string.CommercialShowrooms));
        commercial_List.add(getString(R.string.AgriculturalFarmLand));
        commercial_List.add(getString(R.string.IndustrialLandsPlots));
        commercial_List.add(getString(R.string.Factory));
        commercial_List.add(getString(R.string.WareHouse));
        commercial_List.add(getString(R.string.OfficeinITPark));
        commercial_List.add(getString(R.string.GuestHouse_BanquetHalls));
        commercial_List.add(getString(R.string.SpaceinRetailMall));
        commercial_List.add(getString(R.string.OfficeinBusinessPark));
        commercial_List.add(getString(R.string.BusinessCenter));
        commercial_List.add(getString(R.string.Manufacturing));
        commercial_List.add(getString(R.string.ColdStorage));
        commercial_List.add(getString(R.string.TimeShare));
        commercial_List.add(getString(R.string.Other));
        // One false flag per name keeps boolean_commercial_List the same length as
        // commercial_List, which onBindViewHolder reads by row position.
        for (int n = 0; n < commercial_List.size(); n++) {
            boolean_commercial_List.add(false);
        }
        // Area flags are sized from hotspot_model as it is at this moment. AreaListAdapter reads
        // them by the same row position.
        selected_area_List.clear();
        boolean_area_List.clear();
        for (int i = 0; i < WS_City_Hotspot.hotspot_model.size(); i++) {
            boolean_area_List.add(false);
        }
        // Residential header. It sets type before building the adapter, so taps in the list update
        // the residential selection. Tapping it a second time closes the section.
        Residental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = getString(R.string.Residental);
                // If either the list or its no-record text is showing, the section counts as open
                // and this tap closes it.
                if (Residental_view.getVisibility() == View.VISIBLE || Residental_norecord.getVisibility() == View.VISIBLE) {
                    Residental_view.setVisibility(View.GONE);
                    Residental_norecord.setVisibility(View.GONE);
                } else {
                    if (residential_List.size() > 0) {
                        // A fresh adapter over the same static lists. Ticks made earlier in this
                        // dialog reappear because they are stored in boolean_residential_List.
                        residentialAdapter = new ResidentialAdapter(residential_List, boolean_residential_List);
                        Residental_view.setAdapter(residentialAdapter);
                        Residental_view.setVisibility(View.VISIBLE);
                    } else {
                        Residental_norecord.setVisibility(View.GONE);
                    }
                    // Opening one section closes the other two, so only one list is visible at a
                    // time.
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                    Area_view.setVisibility(View.GONE);
                    Area_norecord.setVisibility(View.GONE);
                }
            }
        });
        // Commercial header, following the same pattern with the commercial lists. It reuses
        // ResidentialAdapter, which reads type to update the commercial state.
        Commercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = getString(R.string.Commercial);
                if (Commercial_view.getVisibility() == View.VISIBLE || Commercial_norecord.getVisibility() == View.VISIBLE) {
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                } else {
                    if (commercial_List.size() > 0) {
                        commercialAdapter = new ResidentialAdapter(commercial_List, boolean_commercial_List);
                        Commercial_view.setAdapter(commercialAdapter);
                        Commercial_view.setVisibility(View.VISIBLE);
                    } else {
                        Commercial_norecord.setVisibility(View.VISIBLE);
                    }
                    Residental_view.setVisibility(View.GONE);
                    Residental_norecord.setVisibility(View.GONE);
                    Area_view.setVisibility(View.GONE);
                    Area_norecord.setVisibility(View.GONE);
                }
            }
        });
        // Area header. It does not touch type, because the area adapter keeps its own selection
        // list.
        Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area search text is cleared on every tap, whether the section opens or
                // closes.
                Area_Search.setText("");
                if (Area_view.getVisibility() == View.VISIBLE || Area_norecord.getVisibility() == View.VISIBLE) {
                    Area_view.setVisibility(View.GONE);
                    Area_norecord.setVisibility(View.GONE);
                } else {
                    Residental_view.setVisibility(View.GONE);
                    Residental_norecord.setVisibility(View.GONE);
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                    // The area list shows hotspot_model as it is now. An empty model shows the
                    // no-record text instead.
                    if (WS_City_Hotspot.hotspot_model.size() > 0) {
                        areaListAdapter = new AreaListAdapter(WS_City_Hotspot.hotspot_model, boolean_area_List);
                        Area_view.setAdapter(areaListAdapter);
                        Area_view.setVisibility(View.VISIBLE);
                    } else {
                        Area_norecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Dismisses first, then rebuilds the shown list with the same four branches as Search_btn.
        // Search_txt already holds the text the adapters built, so only the list changes here.
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                WS_Select_Property.property_model_rent.clear();
                for (int i = 0; i < WS_Select_Property.copy_property_model_rent.size(); i++) {
                    if (Area_str.length() == 0 && Residents.length() == 0 && Commercials.length() == 0) {
                        WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                    } else if (Area_str.length() != 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            if ((WS_Select_Property.copy_property_model_rent.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(WS_Select_Property.copy_property_model_rent.get(i).getProperty_option().toLowerCase()) &&
                                    selected_area_List.get(j).getHotspot_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getHotspot()) &&
                                    selected_area_List.get(j).getCity_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getCity())) {
                                WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                            }
                        }
                    } else if (Area_str.length() != 0 && (Residents.length() == 0 || Commercials.length() == 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            // Debug output of the selected and property id pairs for each
                            // comparison in the area-only branch.
                            System.err.println("Copy\nhotspot=" + selected_area_List.get(j).getHotspot_id() + "City=" + selected_area_List.get(j).getCity_id());
                            System.err.println("All\nhotspot=" + WS_Select_Property.copy_property_model_rent.get(i).getHotspot() + "City=" + WS_Select_Property.copy_property_model_rent.get(i).getCity());
                            if (selected_area_List.get(j).getHotspot_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getHotspot()) &&
                                    selected_area_List.get(j).getCity_id().equals(WS_Select_Property.copy_property_model_rent.get(i).getCity())) {
                                WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                            }
                        }
                    } else if (Area_str.length() == 0 && (Residents.length() != 0 || Commercials.length() != 0) && (WS_Select_Property.copy_property_model_rent.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(WS_Select_Property.copy_property_model_rent.get(i).getProperty_option().toLowerCase())) {
                        WS_Select_Property.property_model_rent.add(WS_Select_Property.copy_property_model_rent.get(i));
                    }
                }
                System.err.println("property_model_rent==" + WS_Select_Property.property_model_rent.size());
                if (WS_Select_Property.property_model_rent.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.rentPropertyListAdapter);
                    property_record.scrollToPosition(PropertyPosition);
                    property_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);
                } else {
                    property_record.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }
        });
        // The custom view is set with zero spacing on every side.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Adapter shared by both type lists. It is given a name list and its parallel flag list, and
     * on each tap uses the fragment's type field to decide whether the residential or the
     * commercial selection changes.
     */
    class ResidentialAdapter extends RecyclerView.Adapter<ResidentialAdapter.MyViewHolder> {

        private ArrayList<String> property_types_Opt;
        private ArrayList<Boolean> Check;
        private String res = "";

        /**
         * Keeps references to the passed lists, not copies. Flag changes made through the static
         * lists are therefore seen here on the next bind.
         */
        public ResidentialAdapter(ArrayList<String> property_types_Opt, ArrayList<Boolean> Check) {
            this.property_types_Opt = property_types_Opt;
            this.Check = Check;
        }

        @Override
        public ResidentialAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_residential_list, parent, false);
            return new ResidentialAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.l1.setId(position);
            holder.Resident_Name.setId(position);
            holder.Resident_Name.setText(property_types_Opt.get(position));
            // Rows are recycled, so the checked state is set from the flag list on every bind
            // rather than left from an earlier row.
            if (Check.get(position)) {
                holder.Resident_Name.setChecked(true);
            } else {
                holder.Resident_Name.setChecked(false);
            }
            // The listener is replaced on each bind and captures this bind's position and holder.
            holder.Resident_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals(getString(R.string.Residental))) {
                        // A set flag means this tap unticks the row. Only the first selected name
                        // equal to the row text, ignoring case, is removed.
                        if (Check.get(position)) {
                            for (int i = 0; i < selected_residential_List.size(); i++) {
                                if (selected_residential_List.get(i).equalsIgnoreCase(holder.Resident_Name.getText().toString().trim())) {
                                    selected_residential_List.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // Otherwise the trimmed row text is appended to the end of the
                            // selection.
                            selected_residential_List.add(holder.Resident_Name.getText().toString().trim());
                        }
                        // For the residential adapter, Check is the same list as
                        // boolean_residential_List, so this flips the row's own flag.
                        boolean_residential_List.set(position, !Check.get(position));
                        // Rebuilt from scratch on every tap: a selection of ["A", "B"] gives "A,
                        // B", and an empty selection leaves "".
                        Residents = "";
                        for (int i = 0; i < selected_residential_List.size(); i++) {
                            if (Residents.length() == 0) {
                                Residents = selected_residential_List.get(i);
                            } else {
                                Residents = Residents + ", " + selected_residential_List.get(i);
                            }
                        }
                        System.err.println("Residents==" + Residents);
                    } else if (type.equals(getString(R.string.Commercial))) {
                        if (Check.get(position)) {
                            for (int i = 0; i < selected_commercial_List.size(); i++) {
                                if (selected_commercial_List.get(i).equalsIgnoreCase(holder.Resident_Name.getText().toString().trim())) {
                                    selected_commercial_List.remove(i);
                                    break;
                                }
                            }
                        } else {
                            selected_commercial_List.add(holder.Resident_Name.getText().toString().trim());
                        }
                        // For the commercial adapter, Check is boolean_commercial_List, so this
                        // flips the tapped row's flag.
                        boolean_commercial_List.set(position, !Check.get(position));
                        Commercials = "";
                        for (int i = 0; i < selected_commercial_List.size(); i++) {
                            if (Commercials.length() == 0) {
                                Commercials = selected_commercial_List.get(i);
                            } else {
                                Commercials = Commercials + ", " + selected_commercial_List.get(i);
                            }
                        }
                        System.err.println("Commercials==" + Commercials);
                    }
                    // Only the type strings are written here, so tapping a type after choosing
                    // areas drops the areas from the text. When both strings are empty, no branch
                    // runs and the text keeps its last value.
                    if (Residents.length() != 0 && Commercials.length() != 0) {
                        Search_txt.setText(Residents + ", " + Commercials);
                    } else if (Residents.length() != 0 && Commercials.length() == 0) {
                        Search_txt.setText(Residents);
                    } else if (Residents.length() == 0 && Commercials.length() != 0) {
                        Search_txt.setText(Commercials);
                    }
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleCheckBox Resident_Name;
            private LinearLayout l1;

            public MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) view.findViewById(R.id.l1);
                Resident_Name = (SimpleCheckBox) view.findViewById(R.id.Resident_Name);
            }

        }

        @Override
        public int getItemCount() {
            return property_types_Opt.size();
        }
    }

    /**
     * This adapter lists every hotspot with its city. Tapping a row adds or removes entries in the
     * static selected_area_List and rebuilds Area_str.
     */
    class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {

        /**
         * Here hotspot_list is WS_City_Hotspot.hotspot_model itself and Check is
         * boolean_area_List, both passed in by the Area header.
         */
        private ArrayList<Model_Hotspot> hotspot_list;
        private ArrayList<Boolean> Check;
        private String[] hotspot, city;

        public AreaListAdapter(ArrayList<Model_Hotspot> hotspot_list, ArrayList<Boolean> Check) {
            this.hotspot_list = hotspot_list;
            this.Check = Check;
        }

        @Override
        public AreaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_residential_list, parent, false);
            return new AreaListAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // c is captured by the click listener below, so the tap works on the model that was
            // bound at this position.
            Model_Hotspot c = hotspot_list.get(position);
            holder.l1.setId(position);
            holder.Resident_Name.setId(position);
            // Row text is "hotspot, city". Both removal and addition below match on the model's
            // names, not on this text.
            holder.Resident_Name.setText(c.getHotspot_name() + ", " + c.getCity_name());
            if (Check.get(position)) {
                holder.Resident_Name.setChecked(true);
            } else {
                holder.Resident_Name.setChecked(false);
            }
            holder.Resident_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A set flag means this tap unticks the row.
                    if (Check.get(position)) {
                        for (int i = 0; i < selected_area_List.size(); i++) {
                            // Removal matches by the row's names, ignoring case, not by id. The
                            // first entry whose hotspot and city names equal the row's is removed.
                            if (c.getHotspot_name().equalsIgnoreCase(selected_area_List.get(i).getHotspot_name()) &&
                                    c.getCity_name().equalsIgnoreCase(selected_area_List.get(i).getCity_name())) {
                                selected_area_List.remove(i);
                                break;
                            }
                        }
                    } else {
                        // Ticking adds every hotspot_model entry whose hotspot and city names
                        // equal the row's, ignoring case, so two entries that share names are both
                        // added.
                        for (int i = 0; i < WS_City_Hotspot.hotspot_model.size(); i++) {
                            if (c.getHotspot_name().toLowerCase().equals(WS_City_Hotspot.hotspot_model.get(i).getHotspot_name().toLowerCase()) &&
                                    c.getCity_name().toLowerCase().equals(WS_City_Hotspot.hotspot_model.get(i).getCity_name().toLowerCase())) {
                                selected_area_List.add(WS_City_Hotspot.hotspot_model.get(i));
                            }
                        }
                    }
                    // Flips the row's own flag in boolean_area_List.
                    boolean_area_List.set(position, !Check.get(position));
                    // Rebuilt from scratch. For example, selecting (H1, C1) and then (H2, C2)
                    // gives "H1,C1, H2,C2": each pair is joined by "," with no space, and pairs
                    // are separated by ", ".
                    Area_str = "";
                    for (int i = 0; i < selected_area_List.size(); i++) {
                        if (Area_str.length() == 0) {
                            Area_str = selected_area_List.get(i).getHotspot_name() + "," + selected_area_List.get(i).getCity_name();
                        } else {
                            Area_str = Area_str + ", " + selected_area_List.get(i).getHotspot_name() + "," + selected_area_List.get(i).getCity_name();
                        }
                    }
                    System.err.println("Area_str==" + Area_str);
                    // Seven branches cover every mix of the three strings except all empty, which
                    // leaves the text as it was.
                    if (Residents.length() != 0 && Commercials.length() != 0 && Area_str.length() != 0) {
                        Search_txt.setText(Residents + ", " + Commercials + ", " + Area_str);
                    } else if (Residents.length() != 0 && Commercials.length() == 0 && Area_str.length() == 0) {
                        Search_txt.setText(Residents);
                    } else if (Residents.length() == 0 && Commercials.length() != 0 && Area_str.length() == 0) {
                        Search_txt.setText(Commercials);
                    } else if (Residents.length() == 0 && Commercials.length() == 0 && Area_str.length() != 0) {
                        Search_txt.setText(Area_str);
                    } else if (Residents.length() != 0 && Commercials.length() != 0 && Area_str.length() == 0) {
                        Search_txt.setText(Residents + ", " + Commercials);
                    } else if (Residents.length() != 0 && Commercials.length() == 0 && Area_str.length() != 0) {
                        Search_txt.setText(Residents + ", " + Area_str);
                    } else if (Residents.length() == 0 && Commercials.length() != 0 && Area_str.length() != 0) {
                        Search_txt.setText(Commercials + ", " + Area_str);
                    }
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleCheckBox Resident_Name;
            private LinearLayout l1;

            public MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) view.findViewById(R.id.l1);
                Resident_Name = (SimpleCheckBox) view.findViewById(R.id.Resident_Name);
            }

        }

        @Override
        public int getItemCount() {
            return hotspot_list.size();
        }
    }

    /**
     * Builds the single-choice filter dialog. The area id pair is reset on each call, while the
     * five chosen names keep their earlier values until their own header is tapped.
     */
    private void FilterDialog() {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertView = View.inflate(getActivity(), R.layout.dialog_filter, null);
        StreetTownLandmark = (BoldTextView) alertView.findViewById(R.id.StreetTownLandmark);
        PropertyType = (BoldTextView) alertView.findViewById(R.id.PropertyType);
        Bedrooms = (BoldTextView) alertView.findViewById(R.id.Bedrooms);
        Size = (BoldTextView) alertView.findViewById(R.id.Size);
        Floor = (BoldTextView) alertView.findViewById(R.id.Floor);
        Price = (BoldTextView) alertView.findViewById(R.id.Price);
        filter_Search = (BoldTextView) alertView.findViewById(R.id.filter_Search);
        StreetTownLandmark_norecord = (BoldTextView) alertView.findViewById(R.id.StreetTownLandmark_norecord);
        PropertyType_norecord = (BoldTextView) alertView.findViewById(R.id.PropertyType_norecord);
        Bedrooms_norecord = (BoldTextView) alertView.findViewById(R.id.Bedrooms_norecord);
        Size_norecord = (BoldTextView) alertView.findViewById(R.id.Size_norecord);
        Floor_norecord = (BoldTextView) alertView.findViewById(R.id.Floor_norecord);
        Price_norecord = (BoldTextView) alertView.findViewById(R.id.Price_norecord);
        StreetTownLandmark_view = (RecyclerView) alertView.findViewById(R.id.StreetTownLandmark_view);
        StreetTownLandmark_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        PropertyType_view = (RecyclerView) alertView.findViewById(R.id.PropertyType_view);
        PropertyType_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bedrooms_view = (RecyclerView) alertView.findViewById(R.id.Bedrooms_view);
        Bedrooms_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Size_view = (RecyclerView) alertView.findViewById(R.id.Size_view);
        Size_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Floor_view = (RecyclerView) alertView.findViewById(R.id.Floor_view);
        Floor_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Price_view = (RecyclerView) alertView.findViewById(R.id.Price_view);
        Price_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing the ids here means a new dialog matches by area only after a row is tapped
        // again.
        Hotspot_Id = "";
        City_Id = "";
        property_type_list.clear();
        bedrooms_list.clear();
        size_list.clear();
        floor_list.clear();
        price_list.clear();
        property_type_list.add(getString(R.string.Residental));
        property_type_list.add(getString(R.string.Commercial));
        // Bedroom choices are the texts "1" to "9", compared with the property's bedroom value
        // ignoring case.
        for (int i = 0; i < 9; i++) {
            bedrooms_list.add(String.valueOf(i + 1));
        }
        // These labels must stay identical to the strings filter_Search compares with equals. A
        // label changed in one place only would fall through to the keep-all else branch.
        size_list.add("0-1000 Sq.ft");
        size_list.add("1000-2000 Sq.ft");
        size_list.add("2000-3000 Sq.ft");
        size_list.add("3000-4000 Sq.ft");
        size_list.add("More than 4000 Sq.ft");
        // Three named floors come first, then "1" to "25", giving twenty-eight rows.
        floor_list.add(getString(R.string.Basement));
        floor_list.add(getString(R.string.LowerGround));
        floor_list.add(getString(R.string.Ground));
        for (int k = 0; k < 25; k++) {
            floor_list.add(String.valueOf(k + 1));
        }
        // Price labels must also match filter_Search exactly. "All Prices" matches no band, so it
        // keeps every row, the same as making no choice.
        price_list.add("All Prices");
        price_list.add("Less than 1 Lakh");
        price_list.add("More than 1 Lakh, Less than 10 Lakh");
        price_list.add("More than 10 Lakh, Less than 25 Lakh");
        price_list.add("More than 25 Lakh, Less than 50 Lakh");
        price_list.add("More than 50 Lakh, Less than 1 Crore");
        price_list.add("More than 1 Crore, Less than 5 Crore");
        price_list.add("More than 5 Crore");
        // Area header. It neither sets Filter_Type nor clears the area ids, so closing this
        // section keeps the chosen area.
        StreetTownLandmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StreetTownLandmark_view.getVisibility() == View.VISIBLE || StreetTownLandmark_norecord.getVisibility() == View.VISIBLE) {
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                } else {
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);

                    // A new FilterAreaAdapter on each open starts with nothing highlighted, even
                    // though Hotspot_Id and City_Id still hold an earlier choice.
                    if (WS_City_Hotspot.hotspot_model.size() > 0) {
                        filterAreaAdapter = new FilterAreaAdapter(WS_City_Hotspot.hotspot_model);
                        StreetTownLandmark_view.setAdapter(filterAreaAdapter);
                        StreetTownLandmark_view.setVisibility(View.VISIBLE);
                    } else {
                        StreetTownLandmark_norecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Filter_Type is set and the chosen name cleared before the open-or-close check, so a tap
        // that closes the section also discards the earlier choice.
        PropertyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Type = "PropertyType";
                Property_Type_Name = "";
                if (PropertyType_view.getVisibility() == View.VISIBLE || PropertyType_norecord.getVisibility() == View.VISIBLE) {
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                } else {
                    PropertyType_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);

                    // A new FilterAdapter each time, so its check fields start at -1 and no row is
                    // highlighted.
                    filterAdapter = new FilterAdapter(property_type_list);
                    PropertyType_view.setAdapter(filterAdapter);
                    PropertyType_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Bedrooms header, following the same clear-then-toggle pattern. Bedroom_Name survives
        // only if a row is tapped after the last tap on this header.
        Bedrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Type = "Bedrooms";
                Bedroom_Name = "";
                if (Bedrooms_view.getVisibility() == View.VISIBLE || Bedrooms_norecord.getVisibility() == View.VISIBLE) {
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                } else {
                    Bedrooms_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);

                    filterAdapter = new FilterAdapter(bedrooms_list);
                    Bedrooms_view.setAdapter(filterAdapter);
                    Bedrooms_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Size header. Clearing Size_Name makes the size step keep every row until a band is
        // picked again.
        Size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Type = "Size";
                Size_Name = "";
                if (Size_view.getVisibility() == View.VISIBLE || Size_norecord.getVisibility() == View.VISIBLE) {
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                } else {
                    Size_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);

                    filterAdapter = new FilterAdapter(size_list);
                    Size_view.setAdapter(filterAdapter);
                    Size_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Floor header, following the same pattern over floor_list.
        Floor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Type = "Floor";
                Floor_Name = "";
                if (Floor_view.getVisibility() == View.VISIBLE || Floor_norecord.getVisibility() == View.VISIBLE) {
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                } else {
                    Floor_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);

                    filterAdapter = new FilterAdapter(floor_list);
                    Floor_view.setAdapter(filterAdapter);
                    Floor_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Price header. Clearing Price_Name makes the price pass keep every row until a band is
        // picked.
        Price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Type = "Price";
                Price_Name = "";
                if (Price_view.getVisibility() == View.VISIBLE || Price_norecord.getVisibility() == View.VISIBLE) {
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                } else {
                    Price_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);

                    filterAdapter = new FilterAdapter(price_list);
                    Price_view.setAdapter(filterAdapter);
                    Price_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Dismisses the dialog, then filters copy_property_model_rent into temp_prop by fields and
        // size, and then filters temp_prop into the shown list by price.
        filter_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // temp_prop is static and shared, so it is cleared before each run.
                temp_prop.clear();
                for (int i = 0; i < WS_Select_Property.copy_property_model_rent.size(); i++) {
                    Model_Property p = WS_Select_Property.copy_property_model_rent.get(i);
                    // This branch keeps a property only when every chosen field matches: area
                    // (hotspot and city id), property type, bedrooms and floor. Unchosen fields
                    // stay "" and only match a property whose value is also "", so with a partial
                    // choice most rows drop through to the looser branch below, which also keeps
                    // every row when none of the four is chosen.
                    if (Hotspot_Id.equals(p.getHotspot()) && City_Id.equals(p.getCity()) && Property_Type_Name.toLowerCase().equalsIgnoreCase(p.getProperty_type().toLowerCase()) && Bedroom_Name.toLowerCase().equalsIgnoreCase(p.getBedrooms().toLowerCase()) && Floor_Name.toLowerCase().equalsIgnoreCase(p.getOn_floor().toLowerCase())) {
                        // Size is parsed with Integer.parseInt after removing spaces, so a super
                        // built area that still holds units, decimals or commas throws
                        // NumberFormatException and aborts the whole search. Each size band holds
                        // its upper edge, so an area of exactly 1000, 2000, 3000 or 4000 falls in
                        // the band that ends there.
                        String Size = p.getSuper_built_area().replaceAll(" ", "");
                        // An empty Size_Name matches no label and reaches the final else, which
                        // keeps the row without parsing its area.
                        if (Size_Name.equals("0-1000 Sq.ft")) {
                            if (Integer.parseInt(Size) <= 1000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("1000-2000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 1000 && Integer.parseInt(Size) <= 2000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("2000-3000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 2000 && Integer.parseInt(Size) <= 3000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("3000-4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 3000 && Integer.parseInt(Size) <= 4000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("More than 4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 4000) {
                                temp_prop.add(p);
                            }
                        } else {
                            temp_prop.add(p);
                        }
                    } else if ((Hotspot_Id.equals(p.getHotspot()) && City_Id.equals(p.getCity())) || Property_Type_Name.toLowerCase().equalsIgnoreCase(p.getProperty_type().toLowerCase()) || (!Bedroom_Name.equals("") && Bedroom_Name.toLowerCase().equalsIgnoreCase(p.getBedrooms().toLowerCase())) || (!Floor_Name.equals("") && Floor_Name.toLowerCase().equalsIgnoreCase(p.getOn_floor().toLowerCase())) || (Hotspot_Id.equals("") && Property_Type_Name.equals("") && Bedroom_Name.equals("") && Floor_Name.equals(""))) {
                        // Same size bands as the strict branch, with spaces removed before
                        // parsing.
                        String Size = p.getSuper_built_area().replaceAll(" ", "");
                        if (Size_Name.equals("0-1000 Sq.ft")) {
                            if (Integer.parseInt(Size) <= 1000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("1000-2000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 1000 && Integer.parseInt(Size) <= 2000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("2000-3000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 2000 && Integer.parseInt(Size) <= 3000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("3000-4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 3000 && Integer.parseInt(Size) <= 4000) {
                                temp_prop.add(p);
                            }
                        } else if (Size_Name.equals("More than 4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 4000) {
                                temp_prop.add(p);
                            }
                        } else {
                            temp_prop.add(p);
                        }
                    }
                }
                // The price pass runs over the rows kept by the first pass, so the final list is
                // the size and field result narrowed by price. Each band holds its upper edge, so
                // for example a price of exactly 100000 falls in "Less than 1 Lakh".
                WS_Select_Property.property_model_rent.clear();
                // Only rows kept by the first pass reach the price step.
                for (int j = 0; j < temp_prop.size(); j++) {
                    Model_Property p = temp_prop.get(j);
                    // The expected price is parsed as it is, with no spaces removed. Any non-digit
                    // throws NumberFormatException, and values above 2147483647 do not fit in an
                    // int and throw too. Example: a price of 1000000 falls in "More than 1 Lakh,
                    // Less than 10 Lakh".
                    if (Price_Name.equals("Less than 1 Lakh")) {
                        if (Integer.parseInt(p.getExpected_price()) <= 100000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 1 Lakh, Less than 10 Lakh")) {
                        if (Integer.parseInt(p.getExpected_price()) > 100000 && Integer.parseInt(p.getExpected_price()) <= 1000000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 10 Lakh, Less than 25 Lakh")) {
                        if (Integer.parseInt(p.getExpected_price()) > 1000000 && Integer.parseInt(p.getExpected_price()) <= 2500000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 25 Lakh, Less than 50 Lakh")) {
                        if (Integer.parseInt(p.getExpected_price()) > 2500000 && Integer.parseInt(p.getExpected_price()) <= 5000000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 50 Lakh, Less than 1 Crore")) {
                        if (Integer.parseInt(p.getExpected_price()) > 5000000 && Integer.parseInt(p.getExpected_price()) <= 10000000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 1 Crore, Less than 5 Crore")) {
                        if (Integer.parseInt(p.getExpected_price()) > 10000000 && Integer.parseInt(p.getExpected_price()) <= 50000000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else if (Price_Name.equals("More than 5 Crore")) {
                        if (Integer.parseInt(p.getExpected_price()) > 50000000) {
                            WS_Select_Property.property_model_rent.add(p);
                        }
                    } else {
                        // No band chosen, or "All Prices": the row is kept without parsing its
                        // price.
                        WS_Select_Property.property_model_rent.add(p);
                    }
                }
                System.err.println("property_model_rent==" + WS_Select_Property.property_model_rent.size());
                // The result is shown the same way as after the type and area search.
                if (WS_Select_Property.property_model_rent.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.rentPropertyListAdapter);
                    property_record.scrollToPosition(PropertyPosition);
                    property_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);
                } else {
                    property_record.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }
        });
        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * One adapter class for the five single-choice lists. Filter_Type decides which check field it
     * highlights and which chosen name a tap writes.
     */
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
        private ArrayList<String> filter_options;
        /**
         * Each field holds the tapped row index for one list. -1 means no row is highlighted, and
         * a new adapter starts with all at -1.
         */
        private int check_prop = -1, check_bedrooms = -1, check_size = -1, check_floor = -1, check_Price = -1;

        public FilterAdapter(ArrayList<String> filter_options) {
            this.filter_options = filter_options;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_popup_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.l1.setId(position);
            holder.FilterName.setId(position);
            holder.line.setId(position);
            holder.FilterName.setText(filter_options.get(position));
            // The last row hides its divider line. Every other row shows it again, because rows
            // are recycled.
            if (position == filter_options.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Colors are set on every bind, so a recycled row loses an earlier highlight. Only the
            // row equal to the current list's check index gets the accent and gray colors.
            if (Filter_Type.equals("PropertyType")) {
                if (check_prop == position) {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (Filter_Type.equals("Bedrooms")) {
                if (check_bedrooms == position) {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (Filter_Type.equals("Size")) {
                if (check_size == position) {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (Filter_Type.equals("Floor")) {
                if (check_floor == position) {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (Filter_Type.equals("Price")) {
                if (check_Price == position) {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            }
            // The tap stores both the row index and the trimmed row text for the list named by
            // Filter_Type.
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Filter_Type.equals("PropertyType")) {
                        check_prop = position;
                        Property_Type_Name = holder.FilterName.getText().toString().trim();
                    } else if (Filter_Type.equals("Bedrooms")) {
                        check_bedrooms = position;
                        Bedroom_Name = holder.FilterName.getText().toString().trim();
                    } else if (Filter_Type.equals("Size")) {
                        check_size = position;
                        Size_Name = holder.FilterName.getText().toString().trim();
                    } else if (Filter_Type.equals("Floor")) {
                        check_floor = position;
                        Floor_Name = holder.FilterName.getText().toString().trim();
                    } else if (Filter_Type.equals("Price")) {
                        Price_Name = holder.FilterName.getText().toString().trim();
                        check_Price = position;
                    }
                    // Rebinding every row moves the highlight, clearing the previously chosen row.
                    notifyDataSetChanged();
                    System.err.println("Property_Type_Name=" + Property_Type_Name + "\nBedroom_Name=" + Bedroom_Name + "\nSize_Name=" + Size_Name + "\nFloor_Name=" + Floor_Name + "\nPrice_Name=" + Price_Name);
                }
            });
        }

        @Override
        public int getItemCount() {
            return filter_options.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleTextView FilterName;
            private LinearLayout l1;
            private View line;

            public MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) view.findViewById(R.id.l1);
                FilterName = (SimpleTextView) view.findViewById(R.id.FilterName);
                line = view.findViewById(R.id.line);
            }
        }
    }

    /**
     * Single-choice list of hotspots for the filter dialog. A tap records that row's hotspot id
     * and city id for filter_Search.
     */
    class FilterAreaAdapter extends RecyclerView.Adapter<FilterAreaAdapter.MyViewHolder> {
        private ArrayList<Model_Hotspot> hotspot_list;
        /**
         * Index of the highlighted row. It starts at -1 for each new adapter.
         */
        private int check = -1;

        public FilterAreaAdapter(ArrayList<Model_Hotspot> hotspot_list) {
            this.hotspot_list = hotspot_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_popup_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            Model_Hotspot c = hotspot_list.get(position);
            holder.l1.setId(position);
            holder.FilterName.setId(position);
            holder.line.setId(position);
            // Row text is "hotspot, city" and is kept in filter_str when tapped.
            holder.FilterName.setText(hotspot_list.get(position).getHotspot_name() + ", " + hotspot_list.get(position).getCity_name());
            if (position == hotspot_list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Exactly one row, the one at check, is drawn highlighted. Every other row is reset to
            // the plain colors.
            if (check == position) {
                holder.FilterName.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorGray));
            } else {
                holder.FilterName.setTextColor(getResources().getColor(R.color.colorDarkGray));
                holder.FilterName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ids come from the bound model c, not from the text, so rows with the
                    // same names but different ids stay distinct.
                    check = position;
                    filter_str = holder.FilterName.getText().toString().trim();
                    Hotspot_Id = c.getHotspot_id();
                    City_Id = c.getCity_id();
                    System.err.println("filter_str==" + filter_str + " " + Hotspot_Id + " " + City_Id);
                    // Rebinds all rows so the highlight follows the new choice.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotspot_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleTextView FilterName;
            private LinearLayout l1;
            private View line;

            public MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) view.findViewById(R.id.l1);
                FilterName = (SimpleTextView) view.findViewById(R.id.FilterName);
                line = view.findViewById(R.id.line);
            }

        }
    }

    /**
     * Slides the filter button down out of view with an accelerating motion.
     */
    private void hideViews() {
        // The cast requires the button's parent in fragment_property_list to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabBottomMargin = lp.bottomMargin;
        // Moves the button down by its height plus its bottom margin. For example, a button 56 px
        // high with a 16 px margin moves 72 px.
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the button to its laid-out position with a decelerating motion.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}
