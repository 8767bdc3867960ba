/*
 * Shows the list of properties for sale and narrows it with two dialogs. onCreateView either
 * starts WS_Select_Property with the admin or user id, or refills
 * WS_Select_Property.property_model_sale from copy_property_model_sale and attaches
 * salePropertyListAdapter. In the search dialog, checkbox adapters build Residents, Commercials,
 * Area_str and selected_area_List, which the dialog's Search button and the screen's Search_btn
 * match against every copied property. In the filter dialog, single-choice adapters set the area
 * ids and the type, bedroom, size, floor and price names, which filter_Search applies. Every path
 * clears property_model_sale and refills it from the copy, so each search starts from the whole
 * list.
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
import android.text.Editable;
import android.text.TextWatcher;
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

public class PropertyFor_Sale extends Fragment {

    /**
     * Static and reassigned on every onCreateView, so it always holds the preferences opened by
     * the most recently created instance of this fragment.
     */
    public static SharedPreferences pref;
    private LinearLayout SearchLayout;
    /**
     * Static and replaced by each onCreateView, so it points at the list view of the newest
     * instance. Each of the three search paths shows either this view or norecord, never both.
     */
    public static RecyclerView property_record;
    private SimpleTextView Search_txt;
    public static BoldTextView norecord;
    /**
     * Option lists for the filter dialog's single-choice adapters. FilterDialog clears and refills
     * them on every open, and each FilterAdapter keeps a reference to one of these same list
     * objects.
     */
    private ArrayList<String> property_type_list = new ArrayList<>();
    private ArrayList<String> bedrooms_list = new ArrayList<>();
    private ArrayList<String> size_list = new ArrayList<>();
    private ArrayList<String> floor_list = new ArrayList<>();
    private ArrayList<String> price_list = new ArrayList<>();
    /**
     * Both fields hold ResidentialAdapter instances. The Residential and Commercial headers create
     * a new one each time their section opens, over the static name and Boolean lists, so the
     * checked state survives the new adapter.
     */
    private ResidentialAdapter residentialAdapter, commercialAdapter;
    /**
     * Each option list has a Boolean list at the same index for its checked state. The selected_*
     * lists hold the names currently selected, in click order. These are static, so they are
     * shared by every instance of this fragment and outlive it.
     */
    public static ArrayList<String> residential_List = new ArrayList<>();
    public static ArrayList<String> selected_residential_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_residential_List = new ArrayList<>();
    public static ArrayList<String> commercial_List = new ArrayList<>();
    public static ArrayList<String> selected_commercial_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_commercial_List = new ArrayList<>();
    public static ArrayList<Model_Hotspot> selected_area_List = new ArrayList<>();
    public static ArrayList<Boolean> boolean_area_List = new ArrayList<>();

    /**
     * Scratch results of filter_Search. They hold the all-match and partial-match candidates
     * before the price band is applied, and are cleared at the start of every filter run.
     */
    public static ArrayList<Model_Property> temp_prop_and = new ArrayList<>();
    public static ArrayList<Model_Property> temp_prop_or = new ArrayList<>();
    /**
     * type records which header, Residential or Commercial, was tapped last, and tells
     * ResidentialAdapter which selection list a click updates. Residents, Commercials and Area_str
     * are comma-joined selection strings. The adapters rebuild them on each click and both search
     * buttons read them. An empty string means nothing is chosen in that group.
     */
    private String type = "", Residents = "", Commercials = "", Area_str = "";
    private FloatingActionButton filter;
    private SimpleEditTextView Search_edt;
    /**
     * Row the list scrolls to whenever it is shown again after a search. This class never assigns
     * it, so as a static int it starts at 0.
     */
    public static int PropertyPosition;
    private Button Search_btn;

    /**
     * Shared by both dialogs. Each open builds a new dialog and inflates a new layout into these
     * fields, so a dismiss call always acts on the dialog opened last.
     */
    private AlertDialog alertDialog;
    private View alertView;
    private BoldTextView Residental, Commercial, Area, Search, Residental_norecord, Commercial_norecord, Area_norecord;
    private SimpleEditTextView Area_Search;
    private RecyclerView Residental_view, Commercial_view, Area_view;
    private FilterAreaAdapter filterAreaAdapter;
    private FilterAdapter Property_Adapter, Bedroom_Adapter, Size_Adapter, Floor_Adapter, Price_Adapter;
    private AreaListAdapter areaListAdapter;

    private SimpleEditTextView StreetTownLandmark_edt;
    private BoldTextView StreetTownLandmark, PropertyType, Bedrooms, Size, Floor, Price, filter_Search;
    private BoldTextView StreetTownLandmark_norecord, PropertyType_norecord, Bedrooms_norecord, Size_norecord, Floor_norecord, Price_norecord;
    private RecyclerView StreetTownLandmark_view, PropertyType_view, Bedrooms_view, Size_view, Floor_view, Price_view;
    /**
     * Filter_Type names the filter section opened last. It decides which check_* position and
     * which name FilterAdapter reads when binding and writes on a click, so its values must equal
     * the strings compared in FilterAdapter exactly.
     */
    private String Filter_Type = "", filter_str = "";

    /**
     * Selections of the filter dialog. An empty string means "not chosen". FilterDialog resets the
     * area ids and the type, bedroom, size, floor and price names.
     */
    private String Area_Name = "", Property_Type_Name = "", Bedroom_Name = "", Size_Name = "", Floor_Name = "", Price_Name = "";
    /**
     * A FilterAreaAdapter click sets both from the same hotspot, and FilterDialog resets both, so
     * they are either both empty or both set. filter_Search requires both to equal a property's
     * hotspot and city.
     */
    private String City_Id = "", Hotspot_Id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_property_list, container, false);

        // The private preferences supply the fetch flag, the role and the id that decide the
        // request below.
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        SearchLayout = (LinearLayout) v.findViewById(R.id.SearchLayout);
        Search_edt = (SimpleEditTextView) v.findViewById(R.id.Search_edt);
        Search_txt = (SimpleTextView) v.findViewById(R.id.Search_txt);
        Search_btn = (Button) v.findViewById(R.id.Search_btn);

        // The search row starts as tappable text rather than an editable field; tapping it opens
        // SearchDialog.
        Search_edt.setVisibility(View.GONE);
        Search_txt.setVisibility(View.VISIBLE);

        norecord = (BoldTextView) v.findViewById(R.id.norecord);
        property_record = (RecyclerView) v.findViewById(R.id.property_record);
        property_record.setLayoutManager(new LinearLayoutManager(getActivity()));

        filter = (FloatingActionButton) v.findViewById(R.id.filter);

        // When Config.Api_call is true (it reads false if absent), a new request is started. This
        // branch does not touch the adapter or the visibility of property_record.
        if (pref.getBoolean(Config.Api_call, false)) {
            if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                // Without a connection only an alert is shown, and no request is made.
                Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
            } else {
                // The Admin role, compared ignoring case, sends Admin_ID. Every other role sends
                // u_id, and so does a missing role, which reads as "". Both calls pass the same
                // "Sale" and "active" arguments.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.Admin_ID, ""),
                            "Sale", "active");
                } else {
                    new WS_Select_Property(getActivity()).execute(pref.getString(Config.u_id, ""),
                            "Sale", "active");
                }
            }
        } else {
            // Without a fetch, the shown list is rebuilt from the saved copy, so any earlier
            // search or filter applied to property_model_sale is dropped.
            WS_Select_Property.property_model_sale.clear();
            WS_Select_Property.property_model_sale.addAll(WS_Select_Property.copy_property_model_sale);
            System.err.println(WS_Select_Property.property_model_sale.size());
            if (WS_Select_Property.property_model_sale.size() > 0) {
                property_record.setAdapter(WS_Select_Property.salePropertyListAdapter);
                // The list returns to the remembered row, so the user sees the same place as
                // before.
                property_record.scrollToPosition(PropertyPosition);
                property_record.setVisibility(View.VISIBLE);
                norecord.setVisibility(View.GONE);
            } else {
                property_record.setVisibility(View.GONE);
                norecord.setVisibility(View.VISIBLE);
            }
        }

        // HidingScrollListener calls onHide and onShow while the list scrolls. These two methods
        // slide the filter button out of view and back.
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

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterDialog();
            }
        });

        // Selections from an earlier view are cleared, so a tap on Search_btn before any choice
        // shows every property. The static selected_* and Boolean lists are cleared when
        // SearchDialog opens.
        Search_txt.setText("");
        Residents = "";
        Commercials = "";
        Area_str = "";
        // The Hotspot screen's search filters the shared area list in place; both dialogs start
        // from the whole list.
        WS_City_Hotspot.hotspot_model.clear();
        WS_City_Hotspot.hotspot_model.addAll(WS_City_Hotspot.copy_hotspot_model);

        Search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the search resets the text and the three strings. SearchDialog also
                // clears the static selections, so every search dialog starts with nothing
                // checked.
                Search_txt.setText("");
                Residents = "";
                Commercials = "";
                Area_str = "";
                SearchDialog();
            }
        });

        Search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the current Residents, Commercials and Area_str in the same four cases
                // as the dialog's Search button, without closing any dialog. The output list is
                // emptied first, so matches are appended to a fresh list.
                WS_Select_Property.property_model_sale.clear();
                for (int i = 0; i < WS_Select_Property.copy_property_model_sale.size(); i++) {
                    // For each property exactly one branch applies. With nothing chosen the
                    // property is kept. With an area and a type chosen it needs both to match.
                    // With an area alone it needs an area match, and with a type alone an option
                    // match.
                    if (Area_str.length() == 0 && Residents.length() == 0 && Commercials.length() == 0) {
                        WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                    } else if (Area_str.length() != 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            // A property matches when its property option, lower-cased, is a
                            // substring of the chosen names of its own type (Commercials or
                            // Residents). For example, "Penthouse, Row House" matches the option
                            // "Penthouse". A short option can also match inside a longer name. The
                            // same property is added once for every selected area it matches;
                            // since an area is keyed by hotspot and city id, duplicates happen
                            // only if selected_area_List holds the same ids twice.
                            if ((WS_Select_Property.copy_property_model_sale.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(
                                    WS_Select_Property.copy_property_model_sale.get(i).getProperty_option().toLowerCase()
                            ) && selected_area_List.get(j).getHotspot_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getHotspot()
                            ) && selected_area_List.get(j).getCity_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getCity()
                            )) {
                                WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                            }
                        }
                    } else if (Area_str.length() != 0 && (Residents.length() == 0 || Commercials.length() == 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            if (selected_area_List.get(j).getHotspot_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getHotspot()
                            ) && selected_area_List.get(j).getCity_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getCity()
                            )) {
                                WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                            }
                        }
                    } else if (Area_str.length() == 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        // A property whose type equals the Commercial string, ignoring case, is
                        // checked against Commercials, and any other type against Residents. For
                        // example, if Residents is "Row House, Penthouse", a residential property
                        // with option "penthouse" matches.
                        if ((WS_Select_Property.copy_property_model_sale.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(
                                WS_Select_Property.copy_property_model_sale.get(i).getProperty_option().toLowerCase()
                        )) {
                            WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                        }
                    }
                }
                System.err.println("property_model_sale==" + WS_Select_Property.property_model_sale.size());
                // An empty result hides the list and shows norecord. Otherwise the sale adapter is
                // set on the list again and the list scrolls to PropertyPosition.
                if (WS_Select_Property.property_model_sale.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.salePropertyListAdapter);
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

    /**
     * Builds and shows the search dialog. It has three collapsible sections, for residential
     * options, commercial options and areas, and opening one closes the other two. Before that it
     * rebuilds the static option lists and sizes the Boolean lists to them, and ResidentialAdapter
     * and AreaListAdapter read these lists by position.
     */
    private void SearchDialog() {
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

        // Each Boolean list is filled to the same length as its option list, because the adapters
        // call Check.get(position) for every row and a shorter list would throw
        // IndexOutOfBoundsException.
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
        // The Other label is in both lists. Which selection it joins is decided by type, the
        // header tapped last.
        residential_List.add(getString(R.string.Other));
        for (int i = 0; i < residential_List.size(); i++) {
            boolean_residential_List.add(false);
        }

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
        for (int i = 0; i < commercial_List.size(); i++) {
            boolean_commercial_List.add(false);
        }

        // Area picks are cleared along with the type picks. boolean_area_List is sized to
        // hotspot_model as it is now, and AreaListAdapter is built over that same list, so the two
        // must keep equal lengths while the dialog is open.
        selected_area_List.clear();
        boolean_area_List.clear();
        for (int i = 0; i < WS_City_Hotspot.hotspot_model.size(); i++) {
            boolean_area_List.add(false);
        }

        Residental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set even when this tap closes the section, so clicks in either checkbox
                // list are routed by the header tapped last.
                type = getString(R.string.Residental);
                // A second tap on an open section closes it. Otherwise the section opens and the
                // commercial and area sections close.
                if (Residental_view.getVisibility() == View.VISIBLE || Residental_norecord.getVisibility() == View.VISIBLE) {
                    Residental_view.setVisibility(View.GONE);
                    Residental_norecord.setVisibility(View.GONE);
                } else {
                    if (residential_List.size() > 0) {
                        // A new adapter over the same static lists shows the earlier checks again,
                        // because the checked state is kept in boolean_residential_List and not in
                        // the adapter.
                        residentialAdapter = new ResidentialAdapter(residential_List, boolean_residential_List);
                        Residental_view.setAdapter(residentialAdapter);
                        Residental_view.setVisibility(View.VISIBLE);
                    } else {
                        Residental_norecord.setVisibility(View.GONE);
                    }
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                    Area_view.setVisibility(View.GONE);
                    Area_norecord.setVisibility(View.GONE);
                }
            }
        });

        Commercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = getString(R.string.Commercial);
                if (Commercial_view.getVisibility() == View.VISIBLE || Commercial_norecord.getVisibility() == View.VISIBLE) {
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                } else {
                    if (commercial_List.size() > 0) {
                        // The commercial section reuses ResidentialAdapter with the commercial
                        // lists. The adapter tells the two apart only by type, which is set just
                        // above.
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

        Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area_Search is emptied on every tap of the header, whether the tap opens or
                // closes the section.
                Area_Search.setText("");
                if (Area_view.getVisibility() == View.VISIBLE || Area_norecord.getVisibility() == View.VISIBLE) {
                    Area_view.setVisibility(View.GONE);
                    Area_norecord.setVisibility(View.GONE);
                } else {
                    Residental_view.setVisibility(View.GONE);
                    Residental_norecord.setVisibility(View.GONE);
                    Commercial_view.setVisibility(View.GONE);
                    Commercial_norecord.setVisibility(View.GONE);
                    if (WS_City_Hotspot.hotspot_model.size() > 0) {
                        // The adapter works directly on the shared hotspot_model and on
                        // boolean_area_List, which SearchDialog sized to that list.
                        areaListAdapter = new AreaListAdapter(WS_City_Hotspot.hotspot_model, boolean_area_List);
                        Area_view.setAdapter(areaListAdapter);
                        Area_view.setVisibility(View.VISIBLE);
                    } else {
                        Area_norecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first. The filtering below reads only the copied
                // properties and the selection fields, and these outlive the dialog.
                alertDialog.dismiss();
                WS_Select_Property.property_model_sale.clear();
                for (int i = 0; i < WS_Select_Property.copy_property_model_sale.size(); i++) {
                    if (Area_str.length() == 0 && Residents.length() == 0 && Commercials.length() == 0) {
                        WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                    } else if (Area_str.length() != 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            // The option is checked against the Residents or Commercials string
                            // of the property's own type, not against Search_txt, the displayed
                            // chip text, which also holds the other type and the areas.
                            if ((WS_Select_Property.copy_property_model_sale.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(
                                    WS_Select_Property.copy_property_model_sale.get(i).getProperty_option().toLowerCase()
                            ) && selected_area_List.get(j).getHotspot_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getHotspot()
                            ) && selected_area_List.get(j).getCity_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getCity()
                            )) {
                                WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                            }
                        }
                    } else if (Area_str.length() != 0 && (Residents.length() == 0 || Commercials.length() == 0)) {
                        // This is the area-only case, since the branch above took every case with
                        // a type. The property is added once for each selected area whose hotspot
                        // id and city id both equal its own.
                        for (int j = 0; j < selected_area_List.size(); j++) {
                            if (selected_area_List.get(j).getHotspot_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getHotspot()
                            ) && selected_area_List.get(j).getCity_id().equals(
                                    WS_Select_Property.copy_property_model_sale.get(i).getCity()
                            )) {
                                WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                            }
                        }
                    } else if (Area_str.length() == 0 && (Residents.length() != 0 || Commercials.length() != 0)) {
                        // This is the type-only case. The property's option must appear, ignoring
                        // case, inside the joined names for its own type. For example, "Factory"
                        // matches when Commercials is "Factory, Ware House".
                        if ((WS_Select_Property.copy_property_model_sale.get(i).getProperty_type().equalsIgnoreCase(getString(R.string.Commercial)) ? Commercials : Residents).toLowerCase().contains(
                                WS_Select_Property.copy_property_model_sale.get(i).getProperty_option().toLowerCase()
                        )) {
                            WS_Select_Property.property_model_sale.add(WS_Select_Property.copy_property_model_sale.get(i));
                        }
                    }
                }
                System.err.println("property_model_sale==" + WS_Select_Property.property_model_sale.size());
                // The result is shown the same way as for Search_btn: the list is shown if
                // anything matched, otherwise norecord is shown.
                if (WS_Select_Property.property_model_sale.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.salePropertyListAdapter);
                    property_record.scrollToPosition(PropertyPosition);
                    property_record.setVisibility(View.VISIBLE);
                    norecord.setVisibility(View.GONE);
                } else {
                    property_record.setVisibility(View.GONE);
                    norecord.setVisibility(View.VISIBLE);
                }
            }
        });

        // setView with zero spacing lets the inflated layout fill the dialog. The animation style
        // is written to the window attributes before show() is called.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Builds and shows the filter dialog. It has an area list with a live text filter and five
     * single-choice lists (type, bedrooms, size, floor and price), and only one of them is open at
     * a time. filter_Search combines the choices into an all-match or a partial-match result and
     * then applies the price band.
     */
    private void FilterDialog() {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertView = View.inflate(getActivity(), R.layout.dialog_filter, null);

        StreetTownLandmark_edt = (SimpleEditTextView) alertView.findViewById(R.id.StreetTownLandmark_edt);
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

        // The area, type, bedroom, size, floor and price choices are reset on every open. Each
        // adapter is new, so no row starts highlighted.
        Hotspot_Id = "";
        City_Id = "";
        Property_Type_Name = "";
        Bedroom_Name = "";
        Size_Name = "";
        Floor_Name = "";
        Price_Name = "";

        property_type_list.clear();
        bedrooms_list.clear();
        size_list.clear();
        floor_list.clear();
        price_list.clear();

        property_type_list.add(getString(R.string.Residental));
        property_type_list.add(getString(R.string.Commercial));
        // Bedroom options are "1" to "9". Floors are Basement, Lower Ground and Ground, then "1"
        // to "25". filter_Search compares these labels as text, ignoring case, so a property
        // matches only when its stored bedrooms or floor reads exactly the same.
        for (int i = 0; i < 9; i++) {
            bedrooms_list.add(String.valueOf(i + 1));
        }
        size_list.add("0-1000 Sq.ft");
        size_list.add("1000-2000 Sq.ft");
        size_list.add("2000-3000 Sq.ft");
        size_list.add("3000-4000 Sq.ft");
        size_list.add("More than 4000 Sq.ft");
        floor_list.add(getString(R.string.Basement));
        floor_list.add(getString(R.string.LowerGround));
        floor_list.add(getString(R.string.Ground));
        for (int i = 0; i < 25; i++) {
            floor_list.add(String.valueOf(i + 1));
        }
        // These price labels are matched by exact text in filter_Search. A label changed here but
        // not there would reach the keep-all else branch.
        price_list.add("All Prices");
        price_list.add("Less than 1 Lakh");
        price_list.add("More than 1 Lakh, Less than 10 Lakh");
        price_list.add("More than 10 Lakh, Less than 25 Lakh");
        price_list.add("More than 25 Lakh, Less than 50 Lakh");
        price_list.add("More than 50 Lakh, Less than 1 Crore");
        price_list.add("More than 1 Crore, Less than 5 Crore");
        price_list.add("More than 5 Crore");

        // filterAreaAdapter holds its own copy of hotspot_model. The text watcher below rewrites
        // that copy in place and then notifies this adapter, so the shared list stays whole.
        filterAreaAdapter = new FilterAreaAdapter(new ArrayList<>(WS_City_Hotspot.hotspot_model));
        // Each FilterAdapter keeps its list directly. Filter_Type, not the adapter, decides which
        // of its check fields is used when it binds a row or handles a click.
        Property_Adapter = new FilterAdapter(property_type_list);
        Bedroom_Adapter = new FilterAdapter(bedrooms_list);
        Size_Adapter = new FilterAdapter(size_list);
        Floor_Adapter = new FilterAdapter(floor_list);
        Price_Adapter = new FilterAdapter(price_list);

        StreetTownLandmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the area section and hides its search field. Otherwise the
                // five other sections close and the area section opens.
                if (StreetTownLandmark_view.getVisibility() == View.VISIBLE || StreetTownLandmark_norecord.getVisibility() == View.VISIBLE || StreetTownLandmark_edt.getVisibility() == View.VISIBLE) {
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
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
                    // Whether the section opens is decided by the shared hotspot_model, not by the
                    // adapter's own filtered list.
                    if (WS_City_Hotspot.hotspot_model.size() > 0) {
                        StreetTownLandmark_view.setAdapter(filterAreaAdapter);
                        StreetTownLandmark_view.setVisibility(View.VISIBLE);
                        StreetTownLandmark_edt.setVisibility(View.VISIBLE);
                    } else {
                        StreetTownLandmark_norecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        StreetTownLandmark_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter's list is rebuilt from copy_hotspot_model on every keystroke. A
                // hotspot stays when its city name or hotspot name contains the query, ignoring
                // case. An empty query keeps every entry.
                filterAreaAdapter.hotspot_list.clear();
                for (int i3 = 0; i3 < WS_City_Hotspot.copy_hotspot_model.size(); i3++) {
                    if (WS_City_Hotspot.copy_hotspot_model.get(i3).getCity_name().toLowerCase().contains(StreetTownLandmark_edt.getText().toString().toLowerCase()) || WS_City_Hotspot.copy_hotspot_model.get(i3).getHotspot_name().toLowerCase().contains(StreetTownLandmark_edt.getText().toString().toLowerCase())) {
                        filterAreaAdapter.hotspot_list.add(WS_City_Hotspot.copy_hotspot_model.get(i3));
                    }
                }
                // When something matches, the adapter is notified and set on the list again, and
                // the search field stays visible so typing can go on.
                if (filterAreaAdapter.hotspot_list.size() > 0) {
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    filterAreaAdapter.notifyDataSetChanged();
                    StreetTownLandmark_view.setAdapter(filterAreaAdapter);
                    StreetTownLandmark_view.setVisibility(View.VISIBLE);
                    StreetTownLandmark_edt.setVisibility(View.VISIBLE);
                } else {
                    // When nothing matches, norecord is shown above the emptied list.
                    StreetTownLandmark_norecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        PropertyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filter_Type is set before the toggle, so FilterAdapter binds and handles clicks
                // as the type list from now on. check_prop and Property_Type_Name are the pair it
                // then updates.
                Filter_Type = "PropertyType";
                if (PropertyType_view.getVisibility() == View.VISIBLE || PropertyType_norecord.getVisibility() == View.VISIBLE) {
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                } else {
                    // Opening a section closes all the others, including the area list and its
                    // search field, so only one list shows at a time.
                    PropertyType_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                    // Setting the same adapter again keeps its check_prop, so within this dialog a
                    // choice stays highlighted when the section is reopened.
                    PropertyType_view.setAdapter(Property_Adapter);
                    PropertyType_view.setVisibility(View.VISIBLE);
                }
            }
        });

        Bedrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the type section, setting Filter_Type here makes FilterAdapter read and
                // write check_bedrooms and Bedroom_Name.
                Filter_Type = "Bedrooms";
                if (Bedrooms_view.getVisibility() == View.VISIBLE || Bedrooms_norecord.getVisibility() == View.VISIBLE) {
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                } else {
                    Bedrooms_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setAdapter(Bedroom_Adapter);
                    Bedrooms_view.setVisibility(View.VISIBLE);
                }
            }
        });

        Size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting Filter_Type here routes FilterAdapter to check_size and Size_Name. The
                // chosen label must equal one of the size bands tested in filter_Search.
                Filter_Type = "Size";
                if (Size_view.getVisibility() == View.VISIBLE || Size_norecord.getVisibility() == View.VISIBLE) {
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                } else {
                    Size_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                    Size_view.setAdapter(Size_Adapter);
                    Size_view.setVisibility(View.VISIBLE);
                }
            }
        });

        Floor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting Filter_Type here routes FilterAdapter to check_floor and Floor_Name.
                Filter_Type = "Floor";
                if (Floor_view.getVisibility() == View.VISIBLE || Floor_norecord.getVisibility() == View.VISIBLE) {
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                } else {
                    Floor_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                    Floor_view.setAdapter(Floor_Adapter);
                    Floor_view.setVisibility(View.VISIBLE);
                }
            }
        });

        Price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting Filter_Type here routes FilterAdapter to check_Price and Price_Name. The
                // chosen label selects the band in filter_Search.
                Filter_Type = "Price";
                if (Price_view.getVisibility() == View.VISIBLE || Price_norecord.getVisibility() == View.VISIBLE) {
                    Price_view.setVisibility(View.GONE);
                    Price_norecord.setVisibility(View.GONE);
                } else {
                    Price_norecord.setVisibility(View.GONE);
                    StreetTownLandmark_view.setVisibility(View.GONE);
                    StreetTownLandmark_edt.setVisibility(View.GONE);
                    StreetTownLandmark_norecord.setVisibility(View.GONE);
                    PropertyType_view.setVisibility(View.GONE);
                    PropertyType_norecord.setVisibility(View.GONE);
                    Bedrooms_view.setVisibility(View.GONE);
                    Bedrooms_norecord.setVisibility(View.GONE);
                    Size_view.setVisibility(View.GONE);
                    Size_norecord.setVisibility(View.GONE);
                    Floor_view.setVisibility(View.GONE);
                    Floor_norecord.setVisibility(View.GONE);
                    Price_view.setAdapter(Price_Adapter);
                    Price_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Works in three steps. First it sorts each copied property into temp_prop_and or
        // temp_prop_or, then it picks one of those lists, then it keeps only the properties in the
        // chosen price band. The dialog is dismissed first, and the choices stay in the fields.
        filter_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                temp_prop_and.clear();
                temp_prop_or.clear();
                System.err.println("Area=" + Hotspot_Id + " " + City_Id +
                        "\nProperty_Type_Name=" + Property_Type_Name +
                        "\nBedroom_Name=" + Bedroom_Name +
                        "\nSize_Name=" + Size_Name +
                        "\nFloor_Name=" + Floor_Name +
                        "\nPrice_Name=" + Price_Name
                );
                for (int i = 0; i < WS_Select_Property.copy_property_model_sale.size(); i++) {
                    Model_Property p = WS_Select_Property.copy_property_model_sale.get(i);
                    // A property goes into exactly one of two lists, or neither. temp_prop_and
                    // gets it when area, type, bedrooms and floor all equal the chosen values.
                    // temp_prop_or gets it when at least one of them matches but not all, or when
                    // none of the four is chosen; bedrooms and floor count only when chosen, so a
                    // property without them is not matched by an empty choice. The else-if means a
                    // full match is never also put in the or-list. Text comparisons ignore case;
                    // the area must match on both hotspot id and city id.
                    if (Hotspot_Id.equals(p.getHotspot()) && City_Id.equals(p.getCity())
                            && Property_Type_Name.toLowerCase().equalsIgnoreCase(p.getProperty_type().toLowerCase())
                            && Bedroom_Name.toLowerCase().equalsIgnoreCase(p.getBedrooms().toLowerCase())
                            && Floor_Name.toLowerCase().equalsIgnoreCase(p.getOn_floor().toLowerCase())) {
                        // Spaces are removed before parsing, so "1 200" reads as 1200. The value
                        // is parsed only when a size band is chosen. Text with other non-digit
                        // characters, such as a unit or a decimal point, makes parseInt throw
                        // NumberFormatException.
                        String Size = p.getSuper_built_area().replaceAll(" ", "");

                        // Each size band holds its upper edge, so an area of exactly 1000, 2000,
                        // 3000 or 4000 falls in the band that ends there; "More than 4000" starts
                        // above 4000. These labels must stay identical to the strings put into
                        // size_list, because the choice is matched by exact text. When no size is
                        // chosen, Size_Name is "" and the final else keeps the property.
                        if (Size_Name.equals("0-1000 Sq.ft")) {
                            // For example, an area of 1000 with "0-1000 Sq.ft" chosen is kept, and
                            // the same area with "1000-2000 Sq.ft" chosen is dropped, because that
                            // band starts above 1000.
                            if (Integer.parseInt(Size) <= 1000) {
                                temp_prop_and.add(p);
                            }
                        } else if (Size_Name.equals("1000-2000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 1000 && Integer.parseInt(Size) <= 2000) {
                                temp_prop_and.add(p);
                            }
                        } else if (Size_Name.equals("2000-3000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 2000 && Integer.parseInt(Size) <= 3000) {
                                temp_prop_and.add(p);
                            }
                        } else if (Size_Name.equals("3000-4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 3000 && Integer.parseInt(Size) <= 4000) {
                                temp_prop_and.add(p);
                            }
                        } else if (Size_Name.equals("More than 4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 4000) {
                                temp_prop_and.add(p);
                            }
                        } else {
                            temp_prop_and.add(p);
                        }
                    } else if ((Hotspot_Id.equals(p.getHotspot()) && City_Id.equals(p.getCity()))
                            || Property_Type_Name.toLowerCase().equalsIgnoreCase(p.getProperty_type().toLowerCase())
                            || (!Bedroom_Name.equals("") && Bedroom_Name.toLowerCase().equalsIgnoreCase(p.getBedrooms().toLowerCase()))
                            || (!Floor_Name.equals("") && Floor_Name.toLowerCase().equalsIgnoreCase(p.getOn_floor().toLowerCase()))
                            || (Hotspot_Id.equals("") && Property_Type_Name.equals("") && Bedroom_Name.equals("") && Floor_Name.equals(""))) {
                        // The partial matches pass through the same size bands as the full matches
                        // above, but land in temp_prop_or.
                        String Size = p.getSuper_built_area().replaceAll(" ", "");

                        if (Size_Name.equals("0-1000 Sq.ft")) {
                            if (Integer.parseInt(Size) <= 1000) {
                                temp_prop_or.add(p);
                            }
                        } else if (Size_Name.equals("1000-2000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 1000 && Integer.parseInt(Size) <= 2000) {
                                temp_prop_or.add(p);
                            }
                        } else if (Size_Name.equals("2000-3000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 2000 && Integer.parseInt(Size) <= 3000) {
                                temp_prop_or.add(p);
                            }
                        } else if (Size_Name.equals("3000-4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 3000 && Integer.parseInt(Size) <= 4000) {
                                temp_prop_or.add(p);
                            }
                        } else if (Size_Name.equals("More than 4000 Sq.ft")) {
                            if (Integer.parseInt(Size) > 4000) {
                                temp_prop_or.add(p);
                            }
                        } else {
                            temp_prop_or.add(p);
                        }
                    }
                }

                WS_Select_Property.property_model_sale.clear();
                // Any criterion left unset: use the loose (any-match) results, otherwise the all-match results
                if (Hotspot_Id.equals("") || City_Id.equals("") || Property_Type_Name.equals("") || Bedroom_Name.equals("") || Floor_Name.equals("")) {
                    // For example, with an area, a type and bedrooms "2" chosen but no floor, a
                    // property in that area with 3 bedrooms fails the all-match test. It enters
                    // temp_prop_or through its area and is shown, because an unset floor selects
                    // this list.
                    for (int j = 0; j < temp_prop_or.size(); j++) {
                        Model_Property p = temp_prop_or.get(j);
                        // Prices are compared in whole rupees: 1 Lakh = 100000 and 1 Crore =
                        // 10000000. For example, 1500000 falls in "More than 10 Lakh, Less than 25
                        // Lakh". Each band holds its upper edge, so exactly 100000 falls in "Less
                        // than 1 Lakh" and "More than 5 Crore" starts above 50000000. parseInt
                        // throws on any value above 2147483647 (about 214 Crore) or on non-digit
                        // text. "All Prices" and an empty choice both reach the final else and
                        // keep every property.
                        if (Price_Name.equals("Less than 1 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) <= 100000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 1 Lakh, Less than 10 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 100000 && Integer.parseInt(p.getExpected_price()) <= 1000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 10 Lakh, Less than 25 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 1000000 && Integer.parseInt(p.getExpected_price()) <= 2500000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 25 Lakh, Less than 50 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 2500000 && Integer.parseInt(p.getExpected_price()) <= 5000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 50 Lakh, Less than 1 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 5000000 && Integer.parseInt(p.getExpected_price()) <= 10000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 1 Crore, Less than 5 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 10000000 && Integer.parseInt(p.getExpected_price()) <= 50000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 5 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 50000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else {
                            WS_Select_Property.property_model_sale.add(p);
                        }
                    }
                } else {
                    // Reached only when the area, type, bedrooms and floor are all chosen. Size
                    // and price may still be unset, and each unset one keeps every property at its
                    // step.
                    for (int j = 0; j < temp_prop_and.size(); j++) {
                        Model_Property p = temp_prop_and.get(j);
                        // The all-match list goes through the same price bands as the
                        // partial-match list above.
                        if (Price_Name.equals("Less than 1 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) <= 100000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 1 Lakh, Less than 10 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 100000 && Integer.parseInt(p.getExpected_price()) <= 1000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 10 Lakh, Less than 25 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 1000000 && Integer.parseInt(p.getExpected_price()) <= 2500000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 25 Lakh, Less than 50 Lakh")) {
                            if (Integer.parseInt(p.getExpected_price()) > 2500000 && Integer.parseInt(p.getExpected_price()) <= 5000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 50 Lakh, Less than 1 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 5000000 && Integer.parseInt(p.getExpected_price()) <= 10000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 1 Crore, Less than 5 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 10000000 && Integer.parseInt(p.getExpected_price()) <= 50000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else if (Price_Name.equals("More than 5 Crore")) {
                            if (Integer.parseInt(p.getExpected_price()) > 50000000) {
                                WS_Select_Property.property_model_sale.add(p);
                            }
                        } else {
                            WS_Select_Property.property_model_sale.add(p);
                        }
                    }
                }

                System.err.println("property_model_sale==" + WS_Select_Property.property_model_sale.size());
                // As in the search paths, an empty result shows norecord. Otherwise the sale
                // adapter is set on the list again at PropertyPosition.
                if (WS_Select_Property.property_model_sale.size() > 0) {
                    property_record.setAdapter(WS_Select_Property.salePropertyListAdapter);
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
     * Slides the filter button down by its height plus its bottom margin, for example 56 plus 16
     * gives 72 pixels, so it ends fully below where it rests. The button's layout params must be
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) filter.getLayoutParams();
        int fabBottomMargin = lp.bottomMargin;
        filter.animate().translationY(filter.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Moves the button back to its laid-out position with a decelerating curve. This undoes
     * hideViews however far that slide had gone.
     */
    private void showViews() {
        filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Multi-select checkbox list over one option list and its Boolean list at the same indexes,
     * used for both residential and commercial options. A click toggles the option in the
     * selection list picked by type, flips its Boolean, rebuilds Residents or Commercials in click
     * order and updates Search_txt.
     */
    class ResidentialAdapter extends RecyclerView.Adapter<ResidentialAdapter.MyViewHolder> {

        private ArrayList<String> property_types_Opt;
        private ArrayList<Boolean> Check;
        private String res = "";

        /**
         * Both lists are kept by reference, so changes made through the static fields show up in
         * this adapter.
         */
        public ResidentialAdapter(ArrayList<String> property_types, ArrayList<Boolean> check_boolean_list) {
            this.property_types_Opt = property_types;
            this.Check = check_boolean_list;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_residential_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final ResidentialAdapter.MyViewHolder holder, final int position) {
            holder.l1.setId(position);
            holder.Resident_Name.setId(position);
            holder.Resident_Name.setText(property_types_Opt.get(position));
            // The checked state is set from Check on every bind, because a recycled row would
            // otherwise show the state of the row it last held.
            if (Check.get(position)) {
                holder.Resident_Name.setChecked(true);
            } else {
                holder.Resident_Name.setChecked(false);
            }

            holder.Resident_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch is chosen by type, the header tapped last, and not by which lists
                    // this adapter holds.
                    if (type.equals(getString(R.string.Residental))) {
                        // Unchecking removes the first selected name equal to the row text,
                        // ignoring case. Checking appends the text, so the joined string keeps the
                        // click order.
                        if (Check.get(position)) {
                            for (int i = 0; i < selected_residential_List.size(); i++) {
                                if (selected_residential_List.get(i).equalsIgnoreCase(holder.Resident_Name.getText().toString().trim())) {
                                    selected_residential_List.remove(i);
                                    break;
                                }
                            }
                        } else {
                            selected_residential_List.add(holder.Resident_Name.getText().toString().trim());
                        }
                        // The Boolean is flipped after the selection list is updated. For the
                        // residential adapter, boolean_residential_List is the same object as
                        // Check, so the next bind shows the new state.
                        boolean_residential_List.set(position, !Check.get(position));

                        // Residents is rebuilt from scratch. For example, checking Row House and
                        // then Penthouse gives "Row House, Penthouse", and then unchecking Row
                        // House gives "Penthouse".
                        Residents = "";
                        for (int i = 0; i < selected_residential_List.size(); i++) {
                            if (Residents.length() == 0) {
                                Residents = selected_residential_List.get(i);
                            } else {
                                Residents += (", " + selected_residential_List.get(i));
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
                        boolean_commercial_List.set(position, !Check.get(position));

                        // Commercials is rebuilt the same way, from selected_commercial_List in
                        // click order.
                        Commercials = "";
                        for (int i = 0; i < selected_commercial_List.size(); i++) {
                            if (Commercials.length() == 0) {
                                Commercials = selected_commercial_List.get(i);
                            } else {
                                Commercials += (", " + selected_commercial_List.get(i));
                            }
                        }
                        System.err.println("Commercials==" + Commercials);
                    }
                    // Area_str does not take part in this text. When both strings are empty none
                    // of the branches runs, and Search_txt keeps its last text.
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

        @Override
        public int getItemCount() {
            return property_types_Opt.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleCheckBox Resident_Name;

            MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                Resident_Name = (SimpleCheckBox) itemView.findViewById(R.id.Resident_Name);
            }
        }
    }

    /**
     * Multi-select list of areas for the search dialog. Each row is labelled "hotspot, city", and
     * checking it adds matching hotspots to selected_area_List.
     */
    class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {

        private ArrayList<Model_Hotspot> hotspot_list;
        private ArrayList<Boolean> Check;

        /**
         * Both lists are kept by reference: hotspot_model, which the search dialog shares, and the
         * static boolean_area_List.
         */
        public AreaListAdapter(ArrayList<Model_Hotspot> hotspot_list, ArrayList<Boolean> check_boolean_list) {
            this.hotspot_list = hotspot_list;
            this.Check = check_boolean_list;

        }

        @Override
        public AreaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_residential_list, parent, false);
            return new AreaListAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final AreaListAdapter.MyViewHolder holder, final int position) {
            // Row label is "hotspot, city".
            final Model_Hotspot c = hotspot_list.get(position);
            holder.l1.setId(position);
            holder.Resident_Name.setId(position);
            holder.Resident_Name.setText(c.getHotspot_name() + ", " + c.getCity_name());
            // As in ResidentialAdapter, the checked state is set on every bind so that recycled
            // rows show the right state.
            if (Check.get(position)) {
                holder.Resident_Name.setChecked(true);
            } else {
                holder.Resident_Name.setChecked(false);
            }

            holder.Resident_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Check.get(position)) {
                        for (int i = 0; i < selected_area_List.size(); i++) {
                            // Removal matches by name: the stored hotspot name and city name must
                            // equal the row's, ignoring case. Only the first such entry is removed,
                            // although the add branch below may have added several entries with
                            // the same names.
                            if (c.getHotspot_name().equalsIgnoreCase(selected_area_List.get(i).getHotspot_name()) && c.getCity_name().equalsIgnoreCase(selected_area_List.get(i).getCity_name())) {
                                selected_area_List.remove(i);
                                break;
                            }
                        }
                    } else {
                        // Checking adds every hotspot_model entry whose hotspot and city names
                        // equal the row's, ignoring case. The row's own entry is one of them, so a
                        // name pair listed twice adds two entries.
                        for (int i = 0; i < WS_City_Hotspot.hotspot_model.size(); i++) {
                            if (c.getHotspot_name().toLowerCase().equals(WS_City_Hotspot.hotspot_model.get(i).getHotspot_name().toLowerCase())
                                    && c.getCity_name().toLowerCase().equals(WS_City_Hotspot.hotspot_model.get(i).getCity_name().toLowerCase())) {
                                selected_area_List.add(WS_City_Hotspot.hotspot_model.get(i));
                            }
                        }
                    }
                    // The flip is written to boolean_area_List, the same object as Check, so the
                    // next bind of this row shows the new state.
                    boolean_area_List.set(position, !Check.get(position));

                    Area_str = "";
                    for (int i = 0; i < selected_area_List.size(); i++) {
                        if (Area_str.length() == 0) {
                            // Within one area the hotspot and city are joined by "," with no
                            // space; areas are separated by ", ". For example, two picks give
                            // "H1,C1, H2,C2". Search_txt later shows this text.
                            Area_str = selected_area_List.get(i).getHotspot_name() + "," + selected_area_List.get(i).getCity_name();
                        } else {
                            Area_str += (", " + selected_area_List.get(i).getHotspot_name() + "," + selected_area_List.get(i).getCity_name());
                        }
                    }
                    System.err.println("Area_str==" + Area_str);

                    // The seven cases cover every non-empty mix of the three strings, always in
                    // the order Residents, Commercials, Area_str. When all three are empty no case
                    // runs, and the text is left unchanged.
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

        @Override
        public int getItemCount() {
            return hotspot_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleCheckBox Resident_Name;

            MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                Resident_Name = (SimpleCheckBox) itemView.findViewById(R.id.Resident_Name);
            }
        }
    }

    /**
     * Single-choice list for one filter section. At click time Filter_Type decides which check
     * field and which name a row click sets. On bind, the highlighted row is the one whose
     * position equals that field.
     */
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

        private ArrayList<String> filter_options;
        /**
         * -1 means no row is chosen. Each adapter has all five fields, but only the one named by
         * Filter_Type is read or written at a given moment.
         */
        private int check_prop = -1, check_bedrooms = -1, check_size = -1, check_floor = -1, check_Price = -1;

        public FilterAdapter(ArrayList<String> filter_options) {
            this.filter_options = filter_options;
        }

        @Override
        public FilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_popup_list, parent, false);
            return new FilterAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final FilterAdapter.MyViewHolder holder, final int position) {
            holder.l1.setId(position);
            holder.FilterName.setId(position);
            holder.line.setId(position);
            holder.FilterName.setText(filter_options.get(position));
            // Only the last row has its divider hidden.
            if (position == filter_options.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // If Filter_Type equals none of the five names, the row keeps whatever colours its
            // recycled view last had.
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

            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen name is the row text, trimmed. Tapping the chosen row again keeps
                    // it chosen, and tapping another row replaces the choice. The name stays set
                    // until FilterDialog resets it.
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
                    // The whole list is redrawn so the old row loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return filter_options.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleTextView FilterName;
            private View line;

            MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                FilterName = (SimpleTextView) itemView.findViewById(R.id.FilterName);
                line = itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Single-choice area list for the filter dialog over its own list, which the text watcher
     * refills. A click stores the row's hotspot and city ids in Hotspot_Id and City_Id, and
     * filter_Search compares these with each property.
     */
    class FilterAreaAdapter extends RecyclerView.Adapter<FilterAreaAdapter.MyViewHolder> {

        private ArrayList<Model_Hotspot> hotspot_list;
        /**
         * Highlighted row position; -1 means none. Because hotspot_list is filtered in place,
         * this position can point at a different hotspot after the query changes.
         */
        private int check = -1;

        public FilterAreaAdapter(ArrayList<Model_Hotspot> hotspot_list) {
            this.hotspot_list = hotspot_list;
        }

        @Override
        public FilterAreaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_popup_list, parent, false);
            return new FilterAreaAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final FilterAreaAdapter.MyViewHolder holder, final int position) {
            final Model_Hotspot c = hotspot_list.get(position);
            holder.l1.setId(position);
            holder.FilterName.setId(position);
            holder.line.setId(position);
            // Each row reads "hotspot, city", with a space after the comma.
            holder.FilterName.setText(hotspot_list.get(position).getHotspot_name() + ", " + hotspot_list.get(position).getCity_name());

            if (position == hotspot_list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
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
                    // The ids come from c, the hotspot bound at this position, and filter_str
                    // holds the row's display text.
                    check = position;
                    filter_str = holder.FilterName.getText().toString().trim();
                    Hotspot_Id = c.getHotspot_id();
                    City_Id = c.getCity_id();
                    System.err.println("filter_str==" + filter_str + " " + Hotspot_Id + " " + City_Id);
                    // The whole list is redrawn so the highlight moves to the tapped row.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotspot_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout l1;
            private SimpleTextView FilterName;
            private View line;

            MyViewHolder(View view) {
                super(view);
                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                FilterName = (SimpleTextView) itemView.findViewById(R.id.FilterName);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
