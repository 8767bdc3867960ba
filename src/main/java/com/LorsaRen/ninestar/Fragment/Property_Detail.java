/*
 * Shows every detail of one property listing and lets the user act on it. onCreateView binds the
 * views. It then uses the submenu number, the dashboard sale or rent choice and a stored position
 * from shared preferences to take one Model_Property from a static list in WS_Dashboard,
 * WS_Select_Property or WS_Wishlist, and copies its fields into the views. Click listeners later
 * read the identifiers, location and title saved from that model to add or remove a wishlist
 * entry, open a map, open the dialer, or send a validated enquiry through WS_Inquiry. Helper
 * methods at the end check which runtime permissions are granted.
 */
package com.LorsaRen.ninestar.Fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Adapter.OtherImageAdapter;
import com.LorsaRen.ninestar.Custom.AppController;
import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.FeedImageView;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_Dashboard;
import com.LorsaRen.ninestar.WebService.WS_Inquiry;
import com.LorsaRen.ninestar.WebService.WS_Select_Property;
import com.LorsaRen.ninestar.WebService.WS_Wishlist;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All state lives in instance fields that onCreateView fills once per inflate. The click handlers
 * read p-derived fields such as Property_Id, Property_No, Lat_Lng and Property_title when they
 * fire, so those values must be set before any click. If no branch matches, the handlers still run
 * with the empty defaults.
 */
public class Property_Detail extends Fragment {

    /**
     * Opened in onCreateView and then read throughout, including inside click handlers and the
     * enquiry dialog, for position, submenu, role and user details.
     */
    private SharedPreferences pref;
    /**
     * Index into whichever static list the submenu number selects; it defaults to 0 when the
     * preference is missing and must be in range for the chosen list.
     */
    private int pos;
    /**
     * The model currently shown; it stays null when the submenu number matches none of the
     * branches in onCreateView.
     */
    private Model_Property p;
    /**
     * Property_No goes out with enquiries and Property_Id with wishlist inserts and deletes. Both
     * start as empty strings and keep that value if no branch assigns them.
     */
    private String Property_No = "", Property_Id = "";

    /**
     * Declared public static, so one slot is shared by every instance of the class; each
     * onCreateView overwrites it with the newly inflated view.
     */
    public static FeedImageView property_image;
    /**
     * The outline and filled wishlist icons, also static and replaced on every inflate. Most
     * branches show exactly one of them, while the pending, sold and my_property branches hide
     * both.
     */
    public static ImageView like, like_full;


    /**
     * Request code matched in onRequestPermissionsResult and passed again when the rejected
     * permissions are requested a second time.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Kept only as the label in the map URI; it comes from getProperty_title, not from the name
     * shown in Property_Title.
     */
    private String Property_title = "";
    /**
     * Location text put verbatim after q=loc: in the map URI, with no parsing or checking.
     */
    private String Lat_Lng = "";
    /**
     * Holds the entries of permissions that hasPermission reports as not granted. It is assigned
     * only when the contact number is tapped, and onRequestPermissionsResult iterates it.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Collects the permissions still denied after a result arrives with ALL_PERMISSIONS_RESULT;
     * the rationale dialog re-requests exactly this list.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Filled by the contact-number click handler with the permissions it wants checked.
     */
    private ArrayList<String> permissions = new ArrayList<>();

    /**
     * Adapter for the horizontal image strip; it is built only when a property has a second image
     * entry.
     */
    private OtherImageAdapter other_image_adp;


    /**
     * Inflates the layout, binds every view, fills them from the property picked by the
     * preferences, and installs the click handlers, returning the root view. It relies on
     * getActivity() being non-null, since it reads preferences and resources through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would add it twice.
        View v = inflater.inflate(R.layout.fragment_property_detail, container, false);

        // Private preferences under Config.pref_name; every later read in the fragment, including
        // those in listeners and the dialog, goes through this one instance.
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);


        // The Volley loader must be assigned before any branch below calls setImageUrl, which
        // takes it as its second argument.
        imageLoader = AppController.getInstance().getImageLoader();

        // The branch chosen below indexes its list with this value, so it must be a valid position
        // in that particular list, not just in the list last shown.
        pos = pref.getInt(Config.position, 0);

        // Replaces the static reference with this inflate's main image view.
        property_image = (FeedImageView) v.findViewById(R.id.property_image);

        // Floating button whose click opens the enquiry dialog.
        add_interested = (FloatingActionButton) v.findViewById(R.id.add_interested);

        // Image strip; its layout manager, animator and adapter are set only inside the branches,
        // and only when there are two or more image entries.
        other_image_list = (RecyclerView) v.findViewById(R.id.other_image);

        // Shows the property name from getProperty_name; the separate title field is kept only for
        // the map.
        Property_Title = (BoldTextView) v.findViewById(R.id.Property_Title);
        // Receives the rupee symbol resource, a space and Config.convert of the parsed expected
        // price.
        Property_Price = (BoldTextView) v.findViewById(R.id.Property_Price);

        // A plain image view used as the map button.
        ViewonMap_btn = (ImageView) v.findViewById(R.id.ViewonMap);

        // These containers are made visible only when the property has a value for additional
        // rooms or overlooking. Otherwise they keep the visibility the inflated layout gave them.
        AdditionalRooms_layout = (LinearLayout) v.findViewById(R.id.AdditionalRooms_layout);
        Overlooking_layout = (LinearLayout) v.findViewById(R.id.Overlooking_layout);

        // The summary row: bedrooms, bathrooms, and the super built-up area with its unit.
        Beds = (SimpleTextView) v.findViewById(R.id.Beds);
        Baths = (SimpleTextView) v.findViewById(R.id.Baths);
        Sqft = (SimpleTextView) v.findViewById(R.id.Sqft);

        // Description receives HTML-rendered text; the other two hold the property type and the
        // property_for value.
        Description = (SimpleTextView) v.findViewById(R.id.Description);
        PropertyType = (SimpleTextView) v.findViewById(R.id.PropertyType);
        ContractType = (SimpleTextView) v.findViewById(R.id.ContractType);

        // Detail rows filled with raw model strings in every branch, with no formatting or empty
        // checks.
        Balconies = (SimpleTextView) v.findViewById(R.id.Balconies);
        Availability = (SimpleTextView) v.findViewById(R.id.Availability);
        Ownership = (SimpleTextView) v.findViewById(R.id.Ownership);
        TotalFloors = (SimpleTextView) v.findViewById(R.id.TotalFloors);
        OnFloor = (SimpleTextView) v.findViewById(R.id.OnFloor);
        ReservedParking = (SimpleTextView) v.findViewById(R.id.ReservedParking);
        CornerProperty = (SimpleTextView) v.findViewById(R.id.CornerProperty);
        Inagatedsociety = (SimpleTextView) v.findViewById(R.id.Inagatedsociety);
        // The power backup row combines the power backup field with the water sources; it is
        // separate from the Yes and No power backup amenity icons.
        PowerBackup = (SimpleTextView) v.findViewById(R.id.PowerBackup);

        // Room labels are toggled one at a time by a substring test against the additional rooms
        // text.
        PoojaRoom = (SimpleTextView) v.findViewById(R.id.PoojaRoom);
        StudyRoom = (SimpleTextView) v.findViewById(R.id.StudyRoom);
        ServentRoom = (SimpleTextView) v.findViewById(R.id.ServentRoom);
        StoreRoom = (SimpleTextView) v.findViewById(R.id.StoreRoom);

        // Overlooking labels are toggled the same way against the overlooking text.
        Park_Garden = (SimpleTextView) v.findViewById(R.id.Park_Garden);
        MainRoad = (SimpleTextView) v.findViewById(R.id.MainRoad);
        Club = (SimpleTextView) v.findViewById(R.id.Club);
        Pool = (SimpleTextView) v.findViewById(R.id.Pool);
        Other = (SimpleTextView) v.findViewById(R.id.Other);

        // Its displayed text is the number handed to the dialer when the view is tapped.
        Admin_ContactNo = (SimpleTextView) v.findViewById(R.id.Admin_ContactNo);

        // Shown only when the price-negotiable field equals the Yes resource string, ignoring
        // case.
        Negotiable = (SimpleTextView) v.findViewById(R.id.Negotiable);

        // Both icons are bound here; each branch below then decides which of them, if either, is
        // visible.
        like = (ImageView) v.findViewById(R.id.like);
        like_full = (ImageView) v.findViewById(R.id.like_full);

//Amenities/////////////////////////////////////////////////////////////////////////////////

        Yes_SwimmingPool = (ImageView) v.findViewById(R.id.Yes_SwimmingPool);
        // Every amenity has a Yes and a No icon. Each branch sets exactly one of each pair to
        // VISIBLE and the other to GONE, so a pair never shows both or neither after a branch
        // runs.
        No_SwimmingPool = (ImageView) v.findViewById(R.id.No_SwimmingPool);

        Yes_FitnessCentreGYM = (ImageView) v.findViewById(R.id.Yes_FitnessCentreGYM);
        No_FitnessCentreGYM = (ImageView) v.findViewById(R.id.No_FitnessCentreGYM);

        Yes_PowerBackup = (ImageView) v.findViewById(R.id.Yes_PowerBackup);
        No_PowerBackup = (ImageView) v.findViewById(R.id.No_PowerBackup);

        Yes_Security_FireAlarm = (ImageView) v.findViewById(R.id.Yes_Security_FireAlarm);
        No_Security_FireAlarm = (ImageView) v.findViewById(R.id.No_Security_FireAlarm);

        Yes_Lift = (ImageView) v.findViewById(R.id.Yes_Lift);
        No_Lift = (ImageView) v.findViewById(R.id.No_Lift);

        Yes_Park = (ImageView) v.findViewById(R.id.Yes_Park);
        No_Park = (ImageView) v.findViewById(R.id.No_Park);

        Yes_IntercomFacility = (ImageView) v.findViewById(R.id.Yes_IntercomFacility);
        No_IntercomFacility = (ImageView) v.findViewById(R.id.No_IntercomFacility);

        Yes_VisitorParking = (ImageView) v.findViewById(R.id.Yes_VisitorParking);
        No_VisitorParking = (ImageView) v.findViewById(R.id.No_VisitorParking);

        Yes_WaterStorage = (ImageView) v.findViewById(R.id.Yes_WaterStorage);
        No_WaterStorage = (ImageView) v.findViewById(R.id.No_WaterStorage);

        Yes_MaintenanceStaff = (ImageView) v.findViewById(R.id.Yes_MaintenanceStaff);
        No_MaintenanceStaff = (ImageView) v.findViewById(R.id.No_MaintenanceStaff);

        // The FengShui_VaastuCompliant pair is matched against the string resource of the same
        // name.
        Yes_FengShui_VaastuCompliant = (ImageView) v.findViewById(R.id.Yes_FengShui_VaastuCompliant);
        No_FengShui_VaastuCompliant = (ImageView) v.findViewById(R.id.No_FengShui_VaastuCompliant);

        Yes_CentrallyAirConditioned = (ImageView) v.findViewById(R.id.Yes_CentrallyAirConditioned);
        No_CentrallyAirConditioned = (ImageView) v.findViewById(R.id.No_CentrallyAirConditioned);

        Yes_Internet = (ImageView) v.findViewById(R.id.Yes_Internet);
        No_Internet = (ImageView) v.findViewById(R.id.No_Internet);

        Yes_Piped_gas = (ImageView) v.findViewById(R.id.Yes_Piped_gas);
        No_Piped_gas = (ImageView) v.findViewById(R.id.No_Piped_gas);

        Yes_Waterpurifier = (ImageView) v.findViewById(R.id.Yes_Waterpurifier);
        No_Waterpurifier = (ImageView) v.findViewById(R.id.No_Waterpurifier);

        Yes_PrivateGardenTerrace = (ImageView) v.findViewById(R.id.Yes_PrivateGardenTerrace);
        No_PrivateGardenTerrace = (ImageView) v.findViewById(R.id.No_PrivateGardenTerrace);

        Yes_Watersofteningplant = (ImageView) v.findViewById(R.id.Yes_Watersofteningplant);
        No_Watersofteningplant = (ImageView) v.findViewById(R.id.No_Watersofteningplant);

        Yes_SecurityPersonnel = (ImageView) v.findViewById(R.id.Yes_SecurityPersonnel);
        No_SecurityPersonnel = (ImageView) v.findViewById(R.id.No_SecurityPersonnel);

        Yes_Clubhouse = (ImageView) v.findViewById(R.id.Yes_Clubhouse);
        No_Clubhouse = (ImageView) v.findViewById(R.id.No_Clubhouse);

        Yes_ShoppingCentre = (ImageView) v.findViewById(R.id.Yes_ShoppingCentre);
        No_ShoppingCentre = (ImageView) v.findViewById(R.id.No_ShoppingCentre);

        Yes_WasteDisposal = (ImageView) v.findViewById(R.id.Yes_WasteDisposal);
        No_WasteDisposal = (ImageView) v.findViewById(R.id.No_WasteDisposal);

        Yes_RainWaterHarvesting = (ImageView) v.findViewById(R.id.Yes_RainWaterHarvesting);
        No_RainWaterHarvesting = (ImageView) v.findViewById(R.id.No_RainWaterHarvesting);

        Yes_KidsPlayArea = (ImageView) v.findViewById(R.id.Yes_KidsPlayArea);
        No_KidsPlayArea = (ImageView) v.findViewById(R.id.No_KidsPlayArea);

        Yes_InGatedTemple = (ImageView) v.findViewById(R.id.Yes_InGatedTemple);
        No_InGatedTemple = (ImageView) v.findViewById(R.id.No_InGatedTemple);

        Yes_BankAttachedProperty = (ImageView) v.findViewById(R.id.Yes_BankAttachedProperty);
        No_BankAttachedProperty = (ImageView) v.findViewById(R.id.No_BankAttachedProperty);

        // Branch selection. Submenu 0 means the dashboard list, split by Dashboard_property_for,
        // compared to the Sale or Rent resource ignoring case. 5, 6, 7 and 8 take the sale, rent,
        // pending and sold lists of WS_Select_Property, 13 takes the wishlist list and 14 takes
        // my_property_model. Any other value runs no branch, so p stays null and every view keeps
        // its inflated state.
        if (pref.getInt(Config.submenu_no, 0) == 0 &&
                pref.getString(Config.Dashboard_property_for, "").equalsIgnoreCase(getString(R.string.Sale))) {

            // Takes the dashboard sale entry at pos; the list is a static field, so it holds
            // whatever was last loaded into it.
            p = WS_Dashboard.property_model_sale.get(pos);

            // Both identifiers are saved into fields because the listeners read them later:
            // Property_No for the enquiry, Property_Id for the wishlist calls.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output of both identifiers on standard error.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);
            // The text null is treated like an empty value. In either case all image handling is
            // skipped, and the main image and the strip keep their inflated state.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {


                // Stored paths are joined with @#. String.split drops trailing empty pieces, so a
                // value ending in @# gives no extra entry, but a leading @# does give an empty
                // first entry.
                String[] image = p.getProperty_image().split("@#");

                // image_name ends up as the first file name, for the main image. all_images is
                // built only so that its length can tell whether a second entry exists.
                String image_name = "", all_images = "";

                // Worked example: for a/b c.jpg@#x/y.jpg, j = 0 gives image_name b%20c.jpg, and j
                // = 1 gives all_images b%20c.jpgy.jpg, so the strip is shown. With a single path
                // the loop ends after j = 0, all_images stays empty, and the strip is hidden.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // lastIndexOf returns -1 when there is no slash, so the substring starts
                        // at 0 and keeps the whole entry. Only spaces are percent-encoded, as %20;
                        // other characters pass through unchanged.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        // Glues the second file name directly onto the first, with no separator,
                        // then encodes spaces. The result is never split again or used as a URL.
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        // Each later name is appended the same way. Re-running replaceAll on the
                        // whole string is harmless, because %20 contains no space.
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // Non-empty as soon as a second entry has been appended, unless the first two file
                // names are both empty.
                if (all_images.length() > 0) {

                    // The adapter receives the whole split array, including the first entry that
                    // the main image also shows, with the paths as stored rather than the encoded
                    // names.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    // Fixed size lets RecyclerView skip re-measuring the list itself when the
                    // adapter contents change.
                    other_image_list.setHasFixedSize(true);
                    // Horizontal and not reversed, so the strip scrolls sideways in array order.
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    // The default animator only affects item add, remove and change animations; a
                    // freshly set adapter just lays out.
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Visibility is set explicitly in both cases, so a reused layout never keeps
                    // an earlier state.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // A single image hides the strip, since the main view already shows that
                    // image.
                    other_image_list.setVisibility(View.GONE);
                }

                // The placeholder is set first so that something shows while the network image
                // loads; the error and default IDs cover a failed load and an empty URL.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // The URL is Config.Image_url plus the encoded file name only; any directory part
                // of the stored path is dropped.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // A wish ID that is non-empty and not the text null marks the property as already
            // wishlisted: the filled icon is shown and tapping it deletes. Otherwise the outline
            // icon is shown and tapping it inserts.
            if (!p.getWish_id().equalsIgnoreCase("") && !p.getWish_id().equalsIgnoreCase("null")) {
                like.setVisibility(View.GONE);
                like_full.setVisibility(View.VISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
                like_full.setVisibility(View.GONE);
            }


            // Compared with the Yes resource ignoring case; any other value, including an empty
            // one, hides the label.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // The visible name; the map label uses getProperty_title instead.
            Property_Title.setText(p.getProperty_name());
            // Long.valueOf needs a plain integer string. Commas, a decimal point, spaces or an
            // empty price throw NumberFormatException, which ends onCreateView. The parsed amount
            // is then formatted by Config.convert.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            // Bedroom and bathroom counts are shown as the raw strings, with no number parsing.
            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit are joined by one space, e.g. 1200 and sqft give 1200 sqft.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // Html.fromHtml renders tags in the description as formatting rather than showing them
            // as text.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            // The contract type label shows the property_for value, such as sale or rent as the
            // model stores it.
            ContractType.setText(p.getProperty_for());

            // These rows are copied verbatim; an empty model value simply leaves the row blank.
            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            // The gated society value fills the view named Inagatedsociety.
            Inagatedsociety.setText(p.getGated_society());
            // Water sources are stored joined by @#; here they become a comma list in brackets
            // after the power backup value. Example: Full with A@#B gives Full (A, B).
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Saved for the map label in the ViewonMap handler.
            Property_title = p.getProperty_title();

            // Saved for the ViewonMap handler, which inserts it into the map URI unchanged.
            Lat_Lng = p.getProperty_lat_lang();


            // When the rooms value is empty or the text null, the container and its labels are
            // left untouched.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                // The container is shown first; each label inside is then switched on or off by
                // its own test.
                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Both sides are lowercased, so case in the stored value does not matter, and the
                // test is containment, so order and separators do not matter either.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                // Study room uses the same containment test on the rooms text.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                // The last room label; any room text matching none of the four labels is shown
                // nowhere.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Same rule as the rooms block: nothing changes unless there is an overlooking value
            // other than empty or the text null.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // A label shows when its resource text appears anywhere in the lowercased
                // overlooking value.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                // The Other label follows the same containment rule as the named views.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Each amenity block lowercases both the amenities text and the resource name and
            // tests containment. It sets one icon of the pair to VISIBLE and the other to GONE.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            // Fitness centre: the same lowercase containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            // This pair reads the amenities text; the PowerBackup text row above reads the
            // separate power backup field, so the two can disagree.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            // Security and fire alarm use the Security_FireAlarm resource; security personnel is a
            // separate test further down.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            // A missing name always falls to the No icon, so an empty amenities text shows No for
            // every pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park is matched as a whole item of the comma-separated list, as its text also
            // occurs inside Visitor Parking.
            if (Arrays.asList(Amenities.toLowerCase().split("\\s*,\\s*")).contains(getActivity().getString(R.string.Park).toLowerCase())) {
                // Both icons are set in each outcome, so the pair ends with exactly one visible.
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            // Intercom: plain containment against the IntercomFacility resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            // Visitor parking keeps the plain containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            // Water storage: the same test; a match anywhere in the text counts.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            // Maintenance staff, tested the same way.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            // The Feng Shui and Vaastu pair is matched against the combined
            // FengShui_VaastuCompliant resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            // Central air conditioning is matched against the CentrallyAirConditioned resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // The Internet icons are matched against the Internet_wificonnectivity resource, not a
            // resource named Internet.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            // Piped gas, tested the same way.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            // Water purifier, same containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            // Private garden or terrace: the PrivateGardenTerrace resource text must appear in the
            // amenities.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            // Water softening plant: containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            // Security personnel is tested independently of the security and fire alarm pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            // The Clubhouse icons are matched against the Clubhouse_CommunityCenter resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            // Shopping centre, same test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            // Waste disposal, same test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            // Rain water harvesting, same test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            // Kids play area, same test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            // The in-gated temple pair, matched against the InGatedTemple resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Last amenity of the branch; after it no view depends on p any more.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 0 &&
                pref.getString(Config.Dashboard_property_for, "").equalsIgnoreCase(getString(R.string.Rent))) {

            // Same population as the dashboard sale branch, but the entry comes from the dashboard
            // rent list at pos.
            p = WS_Dashboard.property_model_rent.get(pos);

            // Identifiers saved for the wishlist and enquiry handlers, as in every branch.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output of both identifiers.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);

            // Image handling is skipped for an empty value or the text null.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {

                // Worked example with three entries: p/a.jpg@#p/b.jpg@#p/c d.jpg splits into three
                // paths.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // Continuing the example: j = 0 sets image_name to a.jpg, j = 1 sets all_images to
                // a.jpgb.jpg, and j = 2 extends it to a.jpgb.jpgc%20d.jpg.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // Only the first entry decides the main image name.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // In the three-entry example the length is positive, so the strip is built and
                // shown with all three paths.
                if (all_images.length() > 0) {

                    // A new adapter is created on each inflate; there is no reuse across
                    // fragments.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    // A fresh layout manager is required here because a RecyclerView's layout
                    // manager cannot be shared with another list.
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Shown explicitly in case the inflated layout hides the strip.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Hidden when only one entry exists.
                    other_image_list.setVisibility(View.GONE);
                }

                // Placeholder, error and default images all use the same drawable.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // In the example this loads Config.Image_url followed by a.jpg.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // The wishlist state decides which heart is visible, exactly as in the sale branch.
            if (!p.getWish_id().equalsIgnoreCase("") && !p.getWish_id().equalsIgnoreCase("null")) {
                like.setVisibility(View.GONE);
                like_full.setVisibility(View.VISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
                like_full.setVisibility(View.GONE);
            }


            // Negotiable uses the same case-insensitive comparison with the Yes resource.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // The name, not the title, goes on screen.
            Property_Title.setText(p.getProperty_name());
            // The same parsing rule applies: for example 25000 parses, while 25,000 throws
            // NumberFormatException.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area text is the value and its unit separated by a space.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // The description is HTML-rendered.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            // Detail rows are copied as stored.
            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // With a water source lacking @#, the brackets hold it unchanged, e.g. Partial with
            // Borewell gives Partial (Borewell).
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Title for the map label.
            Property_title = p.getProperty_title();

            // Location for the map URI.
            Lat_Lng = p.getProperty_lat_lang();


            // Additional rooms block, skipped when the value is empty or the text null.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label from a lowercase containment test.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                // Servant room label, same test, using the ServentRoom resource.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking block, skipped for an empty value or the text null.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label, containment test against the Park_Garden resource.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                // Other label, same test.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Rent amenities use the same per-pair containment rule as the sale branch.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            // Fitness centre pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            // This amenity pair is independent of the PowerBackup text row.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            // Lift pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Here Park is tested by containment over the whole amenities text.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            // Visitor parking pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            // Feng Shui and Vaastu pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair, using the Internet_wificonnectivity resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            // Clubhouse pair, using the Clubhouse_CommunityCenter resource.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Last rent amenity; the chain below then ends.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 5) {

            // Submenu 5 reads the sale list of WS_Select_Property at pos rather than the dashboard
            // list.
            p = WS_Select_Property.property_model_sale.get(pos);

            // Saved identifiers, as in the dashboard branches.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output of the identifiers.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);

            // Image handling is skipped for an empty value or the text null.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {

                // Example with no separator and no slash: img.jpg splits into one entry.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // For img.jpg only j = 0 runs; lastIndexOf gives -1, so the substring from 0 keeps
                // img.jpg whole.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // image_name becomes img.jpg, which has no spaces to encode.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // all_images was never touched for a single entry, so its length is 0 and the
                // strip is hidden.
                if (all_images.length() > 0) {

                    // Reached only with two or more entries, where the adapter gets the full raw
                    // array.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Shown only in the multi-image case.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // The path taken by the img.jpg example.
                    other_image_list.setVisibility(View.GONE);
                }

                // The default drawable shows until the network image arrives, and stays if it
                // fails.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // For img.jpg the request is Config.Image_url followed by img.jpg.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // This branch sets the hearts from the wish ID, like the dashboard ones.
            if (!p.getWish_id().equalsIgnoreCase("") && !p.getWish_id().equalsIgnoreCase("null")) {
                like.setVisibility(View.GONE);
                like_full.setVisibility(View.VISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
                like_full.setVisibility(View.GONE);
            }


            // The negotiable label is shown only for the Yes value, in any letter case.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // The displayed name.
            Property_Title.setText(p.getProperty_name());
            // The expected price must parse as a long; for example 9500000 parses, while 95.5
            // throws NumberFormatException.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area with unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // The water sources are shown as a bracketed comma list after the power backup value.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label title.
            Property_title = p.getProperty_title();

            // Map location.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms block guard: empty or the text null leaves it untouched.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                // Container shown; the labels follow.
                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking block guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                // Container shown before its labels are switched.
                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 5, each decided by lowercase containment.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            // Power backup amenity pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, tested by containment here.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            // Visitor parking pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            // Clubhouse pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of submenu 5.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 6) {

            // Submenu 6 reads the rent list of WS_Select_Property at pos.
            p = WS_Select_Property.property_model_rent.get(pos);

            // Identifiers for the handlers.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);

            // Image guard: empty or the text null skips the block.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {

                // Edge case: a.jpg@# splits into just a.jpg, because the trailing empty piece is
                // dropped.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // With one entry the loop stops after j = 0.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // image_name becomes a.jpg.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // all_images is empty for a.jpg@#, so the strip is hidden even though the raw text
                // contained a separator.
                if (all_images.length() > 0) {

                    // Built only for two or more entries.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Strip shown.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Strip hidden.
                    other_image_list.setVisibility(View.GONE);
                }

                // Placeholder set before the load.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // Main image request built from the first file name.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // Heart state from the wish ID.
            if (!p.getWish_id().equalsIgnoreCase("") && !p.getWish_id().equalsIgnoreCase("null")) {
                like.setVisibility(View.GONE);
                like_full.setVisibility(View.VISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
                like_full.setVisibility(View.GONE);
            }


            // Negotiable label.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // Displayed name.
            Property_Title.setText(p.getProperty_name());
            // Price parse and format; an empty price throws NumberFormatException.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // Power backup with its bracketed water sources.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label.
            Property_title = p.getProperty_title();

            // Map location.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms guard.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 6.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of submenu 6.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 7) {

            // Submenu 7 reads the pending list of WS_Select_Property at pos.
            p = WS_Select_Property.property_model_pending.get(pos);

            // The identifiers are still saved, so the enquiry button works here too.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Both hearts are hidden and the wish ID is not read, so no wishlist action can be
            // started from this branch.
            like.setVisibility(View.GONE);
            like_full.setVisibility(View.GONE);

            // Debug output.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);

            // Image guard.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {

                // Edge case: @#b.jpg splits into an empty first entry and b.jpg, because
                // String.split keeps leading empty pieces.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // For that example, j = 0 gives an empty image_name and j = 1 gives all_images
                // b.jpg.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // The empty first entry yields an empty main file name.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // all_images is b.jpg, so the strip is shown with both entries, the empty one
                // included.
                if (all_images.length() > 0) {

                    // The adapter receives both raw entries.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Strip shown.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Strip hidden.
                    other_image_list.setVisibility(View.GONE);
                }

                // The default drawable is what remains visible when the main image cannot load.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // For the @#b.jpg example the request is Config.Image_url alone, with no file
                // name.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // The negotiable label is still evaluated in this branch.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // Displayed name.
            Property_Title.setText(p.getProperty_name());
            // The price must parse as a long.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // Power backup row.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label.
            Property_title = p.getProperty_title();

            // Map location; the map button works in this branch.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms guard.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 7.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of submenu 7.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 8) {

            // Submenu 8 reads the sold list of WS_Select_Property at pos.
            p = WS_Select_Property.property_model_sold.get(pos);

            // Identifiers saved for the enquiry and the unused wishlist path.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Both hearts are hidden here as well; the wish ID is never consulted.
            like.setVisibility(View.GONE);
            like_full.setVisibility(View.GONE);

            // Debug output.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);

            // Image guard.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {


                // Example with a space: x/my home.jpg gives one entry.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // For that example, j = 0 strips the path up to the last slash.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // image_name becomes my%20home.jpg.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // A single entry leaves all_images empty, so the strip is hidden.
                if (all_images.length() > 0) {

                    // Adapter for the multi-image case.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Strip shown.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Strip hidden.
                    other_image_list.setVisibility(View.GONE);
                }

                // Placeholder first.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // Requests Config.Image_url followed by my%20home.jpg.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }


            // Negotiable label.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // Displayed name.
            Property_Title.setText(p.getProperty_name());
            // Price parse and format; a negative value such as -1 parses and is passed to
            // Config.convert unchanged.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // Power backup row.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label.
            Property_title = p.getProperty_title();

            // Map location.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms guard.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 8.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of submenu 8.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 13) {
            // Submenu 13 reads the WS_Wishlist list at pos.
            p = WS_Wishlist.wishlist_model.get(pos);

            // Identifiers for the handlers.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);
            // Image guard.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {


                // Example with nested folders: a/b/c.jpg gives one entry.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // lastIndexOf finds the final slash, so only the last path segment is kept.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // image_name becomes c.jpg.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // A single entry hides the strip.
                if (all_images.length() > 0) {

                    // Adapter for two or more entries.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Strip shown.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Strip hidden.
                    other_image_list.setVisibility(View.GONE);
                }

                // Placeholder first.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // Requests Config.Image_url followed by c.jpg.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // Even in the wishlist view the hearts follow the wish ID: a present ID shows the
            // filled heart, whose tap deletes.
            if (!p.getWish_id().equalsIgnoreCase("") && !p.getWish_id().equalsIgnoreCase("null")) {
                like.setVisibility(View.GONE);
                like_full.setVisibility(View.VISIBLE);
            } else {
                like.setVisibility(View.VISIBLE);
                like_full.setVisibility(View.GONE);
            }


            // Negotiable label.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // Displayed name.
            Property_Title.setText(p.getProperty_name());
            // Price parse and format.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // Power backup row.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label.
            Property_title = p.getProperty_title();

            // Map location.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms guard.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 13.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of submenu 13.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        } else if (pref.getInt(Config.submenu_no, 0) == 14) {

            // Submenu 14 reads my_property_model of WS_Select_Property at pos.
            p = WS_Select_Property.my_property_model.get(pos);

            // Identifiers for the handlers.
            Property_No = p.getProperty_no();
            Property_Id = p.getProperty_id();

            // Debug output.
            System.err.println("Property_No==" + Property_No + "     " + Property_Id);


            // Image guard.
            if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {


                // Same split on @# as in every branch.
                String[] image = p.getProperty_image().split("@#");

                String image_name = "", all_images = "";

                // The loop runs once per entry; only the index decides whether a name is stored or
                // appended.
                for (int j = 0; j < image.length; j++) {
                    if (j == 0) {
                        // First file name with spaces encoded.
                        image_name = image[j].substring(image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                    } else if (j == 1) {
                        // The second name is appended to the first without a separator.
                        all_images = image_name + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    } else {
                        // Further names are appended.
                        all_images = all_images + image[j].substring(image[j].lastIndexOf("/") + 1);
                        all_images = all_images.replaceAll(" ", "%20");
                    }

                }

                // Strip shown only with a second entry.
                if (all_images.length() > 0) {

                    // Adapter with the raw entries.
                    other_image_adp = new OtherImageAdapter(getActivity(), image);
                    other_image_list.setHasFixedSize(true);
                    LinearLayoutManager horizontalLayoutManager =
                            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    other_image_list.setLayoutManager(horizontalLayoutManager);
                    other_image_list.setItemAnimator(new DefaultItemAnimator());
                    other_image_list.setAdapter(other_image_adp);

                    // Strip shown.
                    other_image_list.setVisibility(View.VISIBLE);


                } else {
                    // Strip hidden.
                    other_image_list.setVisibility(View.GONE);
                }

                // Placeholder first.
                property_image.setImageResource(R.drawable.default_property_image);
                property_image.setErrorImageResId(R.drawable.default_property_image);
                property_image.setDefaultImageResId(R.drawable.default_property_image);
                // Main image request.
                property_image.setImageUrl(Config.Image_url + image_name, imageLoader);

            }

            // Hidden after the image block; the order does not matter, as nothing in between reads
            // the hearts.
            like.setVisibility(View.GONE);
            like_full.setVisibility(View.GONE);


            // Negotiable label.
            if (p.getPrice_negotiable().equalsIgnoreCase(getString(R.string.Yes))) {
                Negotiable.setVisibility(View.VISIBLE);
            } else {
                Negotiable.setVisibility(View.GONE);
            }


            // Displayed name.
            Property_Title.setText(p.getProperty_name());
            // Price parse and format.
            Property_Price.setText(getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

            Beds.setText(p.getBedrooms());
            Baths.setText(p.getBathrooms());
            // Area and unit.
            Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());

            // HTML description.
            Description.setText(Html.fromHtml(p.getProperty_desc()));
            PropertyType.setText(p.getProperty_type());
            ContractType.setText(p.getProperty_for());

            Availability.setText(p.getAvailability());
            Ownership.setText(p.getOwnership());
            TotalFloors.setText(p.getTotal_floor());
            OnFloor.setText(p.getOn_floor());
            ReservedParking.setText(p.getReserved_parking());
            Balconies.setText(p.getBalconies());
            CornerProperty.setText(p.getCorner_property());
            Inagatedsociety.setText(p.getGated_society());
            // Power backup row.
            PowerBackup.setText(p.getPower_backup() + " (" + p.getWater_source().replaceAll("@#", ", ") + ")");

            // Map label.
            Property_title = p.getProperty_title();

            // Map location.
            Lat_Lng = p.getProperty_lat_lang();


            // Rooms guard.
            if (!p.getAddtional_room().equals("") && !p.getAddtional_room().equals("null")) {

                AdditionalRooms_layout.setVisibility(View.VISIBLE);

                // Pooja room label.
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.PoojaRoom).toLowerCase())) {
                    PoojaRoom.setVisibility(View.VISIBLE);
                } else {
                    PoojaRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StudyRoom).toLowerCase())) {
                    StudyRoom.setVisibility(View.VISIBLE);
                } else {
                    StudyRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.ServentRoom).toLowerCase())) {
                    ServentRoom.setVisibility(View.VISIBLE);
                } else {
                    ServentRoom.setVisibility(View.GONE);
                }
                if (p.getAddtional_room().toLowerCase().contains(getString(R.string.StoreRoom).toLowerCase())) {
                    StoreRoom.setVisibility(View.VISIBLE);
                } else {
                    StoreRoom.setVisibility(View.GONE);
                }

            }


            // Overlooking guard.
            if (!p.getOverlooking().equals("") && !p.getOverlooking().equals("null")) {

                Overlooking_layout.setVisibility(View.VISIBLE);

                // Park or garden label.
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Park_Garden).toLowerCase())) {
                    Park_Garden.setVisibility(View.VISIBLE);
                } else {
                    Park_Garden.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.MainRoad).toLowerCase())) {
                    MainRoad.setVisibility(View.VISIBLE);
                } else {
                    MainRoad.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Club).toLowerCase())) {
                    Club.setVisibility(View.VISIBLE);
                } else {
                    Club.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Pool).toLowerCase())) {
                    Pool.setVisibility(View.VISIBLE);
                } else {
                    Pool.setVisibility(View.GONE);
                }
                if (p.getOverlooking().toLowerCase().contains(getString(R.string.Other).toLowerCase())) {
                    Other.setVisibility(View.VISIBLE);
                } else {
                    Other.setVisibility(View.GONE);
                }

            }

//Amenities/////////////////////////////////////////////////////////////////////////////////

            String Amenities = p.getAmenities();

            // Amenity pairs for submenu 14.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SwimmingPool).toLowerCase())) {
                Yes_SwimmingPool.setVisibility(View.VISIBLE);
                No_SwimmingPool.setVisibility(View.GONE);
            } else {
                Yes_SwimmingPool.setVisibility(View.GONE);
                No_SwimmingPool.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FitnessCentreGYM).toLowerCase())) {
                Yes_FitnessCentreGYM.setVisibility(View.VISIBLE);
                No_FitnessCentreGYM.setVisibility(View.GONE);
            } else {
                Yes_FitnessCentreGYM.setVisibility(View.GONE);
                No_FitnessCentreGYM.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PowerBackup).toLowerCase())) {
                Yes_PowerBackup.setVisibility(View.VISIBLE);
                No_PowerBackup.setVisibility(View.GONE);
            } else {
                Yes_PowerBackup.setVisibility(View.GONE);
                No_PowerBackup.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Security_FireAlarm).toLowerCase())) {
                Yes_Security_FireAlarm.setVisibility(View.VISIBLE);
                No_Security_FireAlarm.setVisibility(View.GONE);
            } else {
                Yes_Security_FireAlarm.setVisibility(View.GONE);
                No_Security_FireAlarm.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Lift).toLowerCase())) {
                Yes_Lift.setVisibility(View.VISIBLE);
                No_Lift.setVisibility(View.GONE);
            } else {
                Yes_Lift.setVisibility(View.GONE);
                No_Lift.setVisibility(View.VISIBLE);
            }

            // Park pair, containment test.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Park).toLowerCase())) {
                Yes_Park.setVisibility(View.VISIBLE);
                No_Park.setVisibility(View.GONE);
            } else {
                Yes_Park.setVisibility(View.GONE);
                No_Park.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.IntercomFacility).toLowerCase())) {
                Yes_IntercomFacility.setVisibility(View.VISIBLE);
                No_IntercomFacility.setVisibility(View.GONE);
            } else {
                Yes_IntercomFacility.setVisibility(View.GONE);
                No_IntercomFacility.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.VisitorParking).toLowerCase())) {
                Yes_VisitorParking.setVisibility(View.VISIBLE);
                No_VisitorParking.setVisibility(View.GONE);
            } else {
                Yes_VisitorParking.setVisibility(View.GONE);
                No_VisitorParking.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WaterStorage).toLowerCase())) {
                Yes_WaterStorage.setVisibility(View.VISIBLE);
                No_WaterStorage.setVisibility(View.GONE);
            } else {
                Yes_WaterStorage.setVisibility(View.GONE);
                No_WaterStorage.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.MaintenanceStaff).toLowerCase())) {
                Yes_MaintenanceStaff.setVisibility(View.VISIBLE);
                No_MaintenanceStaff.setVisibility(View.GONE);
            } else {
                Yes_MaintenanceStaff.setVisibility(View.GONE);
                No_MaintenanceStaff.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.FengShui_VaastuCompliant).toLowerCase())) {
                Yes_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
                No_FengShui_VaastuCompliant.setVisibility(View.GONE);
            } else {
                Yes_FengShui_VaastuCompliant.setVisibility(View.GONE);
                No_FengShui_VaastuCompliant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.CentrallyAirConditioned).toLowerCase())) {
                Yes_CentrallyAirConditioned.setVisibility(View.VISIBLE);
                No_CentrallyAirConditioned.setVisibility(View.GONE);
            } else {
                Yes_CentrallyAirConditioned.setVisibility(View.GONE);
                No_CentrallyAirConditioned.setVisibility(View.VISIBLE);
            }

            // Internet pair.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Internet_wificonnectivity).toLowerCase())) {
                Yes_Internet.setVisibility(View.VISIBLE);
                No_Internet.setVisibility(View.GONE);
            } else {
                Yes_Internet.setVisibility(View.GONE);
                No_Internet.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Piped_gas).toLowerCase())) {
                Yes_Piped_gas.setVisibility(View.VISIBLE);
                No_Piped_gas.setVisibility(View.GONE);
            } else {
                Yes_Piped_gas.setVisibility(View.GONE);
                No_Piped_gas.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Waterpurifier).toLowerCase())) {
                Yes_Waterpurifier.setVisibility(View.VISIBLE);
                No_Waterpurifier.setVisibility(View.GONE);
            } else {
                Yes_Waterpurifier.setVisibility(View.GONE);
                No_Waterpurifier.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.PrivateGardenTerrace).toLowerCase())) {
                Yes_PrivateGardenTerrace.setVisibility(View.VISIBLE);
                No_PrivateGardenTerrace.setVisibility(View.GONE);
            } else {
                Yes_PrivateGardenTerrace.setVisibility(View.GONE);
                No_PrivateGardenTerrace.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Watersofteningplant).toLowerCase())) {
                Yes_Watersofteningplant.setVisibility(View.VISIBLE);
                No_Watersofteningplant.setVisibility(View.GONE);
            } else {
                Yes_Watersofteningplant.setVisibility(View.GONE);
                No_Watersofteningplant.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.SecurityPersonnel).toLowerCase())) {
                Yes_SecurityPersonnel.setVisibility(View.VISIBLE);
                No_SecurityPersonnel.setVisibility(View.GONE);
            } else {
                Yes_SecurityPersonnel.setVisibility(View.GONE);
                No_SecurityPersonnel.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.Clubhouse_CommunityCenter).toLowerCase())) {
                Yes_Clubhouse.setVisibility(View.VISIBLE);
                No_Clubhouse.setVisibility(View.GONE);
            } else {
                Yes_Clubhouse.setVisibility(View.GONE);
                No_Clubhouse.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.ShoppingCentre).toLowerCase())) {
                Yes_ShoppingCentre.setVisibility(View.VISIBLE);
                No_ShoppingCentre.setVisibility(View.GONE);
            } else {
                Yes_ShoppingCentre.setVisibility(View.GONE);
                No_ShoppingCentre.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.WasteDisposal).toLowerCase())) {
                Yes_WasteDisposal.setVisibility(View.VISIBLE);
                No_WasteDisposal.setVisibility(View.GONE);
            } else {
                Yes_WasteDisposal.setVisibility(View.GONE);
                No_WasteDisposal.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.RainWaterHarvesting).toLowerCase())) {
                Yes_RainWaterHarvesting.setVisibility(View.VISIBLE);
                No_RainWaterHarvesting.setVisibility(View.GONE);
            } else {
                Yes_RainWaterHarvesting.setVisibility(View.GONE);
                No_RainWaterHarvesting.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.KidsPlayArea).toLowerCase())) {
                Yes_KidsPlayArea.setVisibility(View.VISIBLE);
                No_KidsPlayArea.setVisibility(View.GONE);
            } else {
                Yes_KidsPlayArea.setVisibility(View.GONE);
                No_KidsPlayArea.setVisibility(View.VISIBLE);
            }

            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.InGatedTemple).toLowerCase())) {
                Yes_InGatedTemple.setVisibility(View.VISIBLE);
                No_InGatedTemple.setVisibility(View.GONE);
            } else {
                Yes_InGatedTemple.setVisibility(View.GONE);
                No_InGatedTemple.setVisibility(View.VISIBLE);
            }

            // Final amenity of the last branch; after the chain only listeners are installed.
            if (Amenities.toLowerCase().contains(getActivity().getString(R.string.BankAttachedProperty).toLowerCase())) {
                Yes_BankAttachedProperty.setVisibility(View.VISIBLE);
                No_BankAttachedProperty.setVisibility(View.GONE);
            } else {
                Yes_BankAttachedProperty.setVisibility(View.GONE);
                No_BankAttachedProperty.setVisibility(View.VISIBLE);
            }

        }


        // Tapping the outline heart asks WS_Wishlist to insert this property. The handler itself
        // does not swap the two icons.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role check is case-insensitive. Admins send the Admin_ID preference,
                // everyone else sends u_id, and either defaults to an empty string if unset.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    // Without a connection only an alert is shown and no task starts.
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        // Arguments in order: the action, the property ID saved when the view was
                        // built, and the user ID.
                        new WS_Wishlist(getActivity()).execute("insert", Property_Id, pref.getString(Config.Admin_ID, ""));
                    }
                } else {
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        // Same call as for admins, with the user's own ID.
                        new WS_Wishlist(getActivity()).execute("insert", Property_Id, pref.getString(Config.u_id, ""));
                    }

                }
            }
        });

        // The filled heart follows the same role and network rules, but sends a delete with a
        // fourth argument naming this screen.
        like_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        // The property_detail argument is passed only with deletes.
                        new WS_Wishlist(getActivity()).execute("delete", Property_Id, pref.getString(Config.Admin_ID, ""), "property_detail");
                    }
                } else {
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_Wishlist(getActivity()).execute("delete", Property_Id, pref.getString(Config.u_id, ""), "property_detail");
                    }

                }
            }
        });


        // Opens a map at the stored location with an ACTION_VIEW intent.
        ViewonMap_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.encode with space as an allowed character escapes everything in the title
                // except spaces. Example: Lat_Lng 12.5,77.5 and title Sea View give
                // q=loc:12.5,77.5 (Sea View).
                String uri = "http://maps.google.com/maps?q=loc:" + Lat_Lng + " (" + Uri.encode(Property_title, " ") + ")";

                // Uri.parse does no validation, so whatever Lat_Lng holds is passed through.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

                // If no installed app can handle the intent, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);

            }
        });

        // Tapping the contact number records which permissions are missing, then opens the dialer
        // with that number.
        Admin_ContactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the phone permission group and the read-contacts permission, then stores
                // the ones not yet granted in permissionsToRequest, which
                // onRequestPermissionsResult walks.
                permissions.add(android.Manifest.permission_group.PHONE);
                permissions.add(android.Manifest.permission.READ_CONTACTS);
                permissionsToRequest = findUnAskedPermissions(permissions);

                // Debug output of the number about to be dialled.
                System.err.println(Admin_ContactNo.getText().toString().trim());
                // ACTION_DIAL only pre-fills the dialer and needs no call permission. The number
                // is the view's trimmed text.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Admin_ContactNo.getText().toString().trim()));
                // Wrapped in a chooser with an empty title and started through the activity.
                getActivity().startActivity(Intent.createChooser(callIntent, ""));
            }
        });


        // The floating button opens the enquiry dialog.
        add_interested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestedDialog();
            }
        });

        // The listeners above read fields rather than copies, so they use whatever values those
        // fields hold when tapped.
        return v;

    }


    /**
     * Assigned in onCreateView; the field is declared after that method, which Java allows.
     */
    private ImageLoader imageLoader;
    /**
     * Bound in onCreateView and configured only for multi-image properties.
     */
    private RecyclerView other_image_list;
    /**
     * Name and formatted price views.
     */
    private BoldTextView Property_Title, Property_Price;

    private SimpleTextView Beds, Baths, Sqft;
    private SimpleTextView Description, PropertyType, ContractType;

    private SimpleTextView Balconies, Availability, Ownership, TotalFloors, OnFloor;
    /**
     * The last view here holds the number used by the dial handler.
     */
    private SimpleTextView ReservedParking, CornerProperty, Inagatedsociety, PowerBackup, Admin_ContactNo;


    /**
     * Overlooking labels, shown by substring match.
     */
    private SimpleTextView Park_Garden, MainRoad, Club, Pool, Other;


    /**
     * Containers made visible only when their source text has a value.
     */
    private LinearLayout AdditionalRooms_layout, Overlooking_layout;

    /**
     * Additional room labels.
     */
    private SimpleTextView PoojaRoom, ServentRoom, StoreRoom, StudyRoom;

    /**
     * Map button.
     */
    private ImageView ViewonMap_btn;


    /**
     * Label shown when the price is negotiable.
     */
    private SimpleTextView Negotiable;


    //Amenities////////////////////////////////////////////////////////

    private ImageView Yes_SwimmingPool, No_SwimmingPool, Yes_FitnessCentreGYM, No_FitnessCentreGYM,
            Yes_PowerBackup, No_PowerBackup, Yes_Security_FireAlarm, No_Security_FireAlarm,
            Yes_Lift, No_Lift, Yes_Park, No_Park, Yes_IntercomFacility, No_IntercomFacility,
            Yes_VisitorParking, No_VisitorParking, Yes_WaterStorage, No_WaterStorage,
            Yes_MaintenanceStaff, No_MaintenanceStaff;

    /**
     * Second group of Yes and No amenity icon pairs.
     */
    private ImageView Yes_FengShui_VaastuCompliant, No_FengShui_VaastuCompliant,
            Yes_CentrallyAirConditioned, No_CentrallyAirConditioned,
            Yes_Internet, No_Internet, Yes_Piped_gas, No_Piped_gas,
            Yes_Waterpurifier, No_Waterpurifier, Yes_PrivateGardenTerrace, No_PrivateGardenTerrace,
            Yes_Watersofteningplant, No_Watersofteningplant;

    /**
     * Third group of amenity icon pairs.
     */
    private ImageView Yes_SecurityPersonnel, No_SecurityPersonnel, Yes_Clubhouse, No_Clubhouse,
            Yes_ShoppingCentre, No_ShoppingCentre, Yes_WasteDisposal, No_WasteDisposal,
            Yes_RainWaterHarvesting, No_RainWaterHarvesting, Yes_KidsPlayArea, No_KidsPlayArea,
            Yes_InGatedTemple, No_InGatedTemple, Yes_BankAttachedProperty, No_BankAttachedProperty;

    /**
     * Opens InterestedDialog.
     */
    private FloatingActionButton add_interested;

    /**
     * Reassigned each time InterestedDialog runs, so the check methods always read the most
     * recently built dialog.
     */
    private SimpleEditTextView Name, EmailId, PhoneNo, Message;

    /**
     * Builds and shows the enquiry dialog. On send it validates name, email, phone and message,
     * checks the connection, then passes the trimmed values plus Property_No to WS_Inquiry.
     */
    private void InterestedDialog() {

        // Created from a builder with no buttons; the layout's own text views act as buttons.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();


        // Inflated with a null parent, so the view is attached only when setView hands it to the
        // dialog.
        View alertView = View.inflate(getActivity(), R.layout.dialog_interested, null);


        // Stores the inputs in the fields that check_Name and the other validators read.
        Name = (SimpleEditTextView) alertView.findViewById(R.id.Name);
        EmailId = (SimpleEditTextView) alertView.findViewById(R.id.EmailId);
        PhoneNo = (SimpleEditTextView) alertView.findViewById(R.id.PhoneNo);
        Message = (SimpleEditTextView) alertView.findViewById(R.id.Message);


        // Send and cancel are plain text views with click listeners.
        BoldTextView SendMail = (BoldTextView) alertView.findViewById(R.id.SendMail);
        BoldTextView Cancel = (BoldTextView) alertView.findViewById(R.id.Cancel);


        // Non-admins get name, email and contact prefilled from preferences; admins start with
        // empty fields.
        if (!pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {

            Name.setText(pref.getString(Config.user_full_name, ""));
            EmailId.setText(pref.getString(Config.user_email, ""));
            PhoneNo.setText(pref.getString(Config.user_contact, ""));

        }


        // Send handler: it validates, then sends and closes the dialog.
        SendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops at the first failing check, so only that field gets an error
                // and focus. Example: an empty name leaves the email unchecked.
                if (check_Name() && check_EmailId() && check_phno() && check_Message()) {
                    // Offline, only an alert is shown.
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        // Argument order: action, name, email, phone, property number, message,
                        // all trimmed except the number.
                        new WS_Inquiry(getActivity()).execute("insert",
                                Name.getText().toString().trim(),
                                EmailId.getText().toString().trim(),
                                PhoneNo.getText().toString().trim(),
                                Property_No,
                                Message.getText().toString().trim());
                        // The dialog closes once the enquiry is sent; offline it stays open with
                        // the typed text.
                        alertDialog.dismiss();
                    }
                }

                // This runs on every press, valid or not. With HIDE_IMPLICIT_ONLY the keyboard is
                // hidden only if it was not shown explicitly.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });


        // Cancel closes the dialog and then hides the keyboard the same way as send.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing typed is kept after closing; the next dialog starts fresh or prefilled.
                alertDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Zero spacing on all four sides, so the custom layout fills the dialog edge to edge.
        alertDialog.setView(alertView, 0, 0, 0, 0);

        // The window animation style must be set before show to take effect on opening.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Shows the dialog; the handlers above stay active until it is dismissed.
        alertDialog.show();
    }

    /**
     * Returns false and marks the field when the trimmed name is empty; otherwise it clears any
     * earlier error.
     */
    private boolean check_Name() {
        boolean valid = true;
        String Name1 = Name.getText().toString().trim();
        // Text made only of spaces becomes empty after trim and is rejected.
        if (Name1.isEmpty()) {
            Name.setError(getActivity().getString(R.string.err_msg_username));
            // Moves focus to the field, which may also force the keyboard visible.
            requestFocus(Name);
            valid = false;
        } else {
            // A null error removes the error icon left from an earlier attempt.
            Name.setError(null);
        }
        return valid;
    }

    /**
     * Two failure messages: err_msg_email for an empty value and err_msg_email1 for text that
     * fails the pattern.
     */
    private boolean check_EmailId() {
        boolean valid = true;
        String EmailId1 = EmailId.getText().toString().trim();
        // Empty is tested first, so the pattern check only ever sees non-empty text.
        if (EmailId1.isEmpty()) {
            EmailId.setError(getActivity().getString(R.string.err_msg_email));
            requestFocus(EmailId);
            valid = false;
        } else if (!isValidEmailId(EmailId1)) {
            EmailId.setError(getActivity().getString(R.string.err_msg_email1));
            requestFocus(EmailId);
            valid = false;
        } else {
            EmailId.setError(null);
        }
        return valid;
    }

    /**
     * Uses the platform EMAIL_ADDRESS pattern with matches, so the whole string must fit: a local
     * part, an @, then a domain with at least one dot.
     */
    private static boolean isValidEmailId(String Email) {
        return !TextUtils.isEmpty(Email) && Patterns.EMAIL_ADDRESS.matcher(Email).matches();
    }

    /**
     * Same shape as check_EmailId: an empty value and a pattern failure get different messages.
     */
    private boolean check_phno() {
        boolean valid = true;
        String PhoneNo1 = PhoneNo.getText().toString().trim();
        if (PhoneNo1.isEmpty()) {
            PhoneNo.setError(getActivity().getString(R.string.err_msg_phno));
            requestFocus(PhoneNo);
            valid = false;
        } else if (!isValidMobileNo(PhoneNo1)) {
            PhoneNo.setError(getActivity().getString(R.string.err_msg_owner_phno1));
            requestFocus(PhoneNo);
            valid = false;
        } else {
            PhoneNo.setError(null);
        }
        return valid;
    }

    /**
     * Only emptiness is checked after trim; there is no length limit.
     */
    private boolean check_Message() {
        boolean valid = true;
        String Message1 = Message.getText().toString().trim();
        if (Message1.isEmpty()) {
            Message.setError(getActivity().getString(R.string.err_msg_message));
            requestFocus(Message);
            valid = false;
        } else {
            Message.setError(null);
        }
        return valid;
    }

    /**
     * The platform PHONE pattern must match the whole string. It allows digits with spaces, dots
     * or dashes, an optional leading plus and a bracketed group, and needs at least three
     * characters in the main part: 123 passes, 12 fails.
     */
    private static boolean isValidMobileNo(String PhNo) {
        return !TextUtils.isEmpty(PhNo) && Patterns.PHONE.matcher(PhNo).matches();
    }

    /**
     * If the view accepts focus, the activity window is set to always show the soft keyboard. This
     * changes the activity's soft input mode, not the dialog's.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns the entries of wanted that hasPermission reports as not granted, in the same order;
     * an empty input gives an empty list.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Below API 23 runtime permissions do not exist, so it returns true. From API 23 on it asks
     * the activity.
     */
    private boolean hasPermission(String permission) {
        // Both this test and the next mean API 23 or later, since LOLLIPOP_MR1 is 22 and M is 23.
        if (isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        // Reached only before API 23.
        return true;
    }

    /**
     * OK runs okListener; Cancel has a null listener, so it only dismisses.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True from API 23 onward, as the value must exceed LOLLIPOP_MR1, which is 22.
     */
    private boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Handles permission results. For ALL_PERMISSIONS_RESULT it re-checks each entry of
     * permissionsToRequest with hasPermission instead of reading grantResults.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Any other request code falls through the switch without action.
        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                // permissionsToRequest is set only by the contact-number click, so that click must
                // come before this code is handled.
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        // Permissions still denied are collected for the rationale dialog.
                        permissionsRejected.add(perms);
                    }
                }

                // With nothing rejected it just breaks.
                if (permissionsRejected.size() > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The system reports whether to explain the first rejected permission;
                        // only that one decides if the dialog is shown.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            // OK re-requests every rejected permission with the same request code,
                            // which brings the flow back here.
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Converts the list to the array form
                                                // requestPermissions takes.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            // Returns right after showing the dialog; the request happens only if
                            // OK is pressed.
                            return;
                        }
                    }

                }

                // Reached when nothing was rejected, or when the system says no explanation is
                // needed.
                break;

            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }


}
