/*
 * Fetches dashboard counts and the sale and rent property lists for the user id passed to execute,
 * then writes them into the Dashboard fragment's static views. onPreExecute shows a progress
 * dialog that cannot be cancelled, opens the app preferences and resets the eight static count
 * strings to "0". doInBackground posts user_id and parses the reply into jsonobj. onPostExecute
 * runs on the UI thread and turns that object into counts and Model_Property lists. Results sit in
 * public static fields, so each run overwrites what the last one left. Failures are logged and the
 * dialog dismissed, and a missing reply shows the no-internet alert.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.LorsaRen.ninestar.Adapter.Property_List_Adapter;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.Dashboard;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects the user id as params[0]. The String result of doInBackground is always null and
 * onPostExecute ignores it, because all output goes through fields.
 */
public class WS_Dashboard extends AsyncTask<String, Void, String> {

    private Activity ac;
    private JSONObject j;
    /**
     * jarray and jobj are reused in turn: first for the "Error" array and its first entry, then
     * for the "Sale" array and each element, then for the "Rent" array and each element.
     */
    private JSONArray jarray;
    private JSONObject jobj;
    private JSONArray jsonArray;
    /**
     * The parsed reply. It stays null when the request, the read or the JSON parse fails, and
     * onPostExecute treats null as no connection.
     */
    private JSONObject jsonobj;
    /**
     * Stays null when hc.execute throws. The read block then fails at once on res.getEntity() and
     * falls into its own catch.
     */
    private HttpResponse res;
    /**
     * Collects the body line by line with no separators. It is a per-instance field, and an
     * AsyncTask instance can only be executed once, so it starts empty for each request.
     */
    private StringBuilder sb = new StringBuilder();
    private ProgressDialog progress;
    /**
     * Static, so it is shared by all instances and reassigned by every onPreExecute. onPostExecute
     * reads the role from it and writes the Api_call flag to it.
     */
    public static SharedPreferences pref;
    /**
     * Counts are kept as the strings the server sends. Only TotalActiveProperty is computed
     * locally, from the sale and rent active counts.
     */
    public static String TotalProperty, TotalActiveProperty, TotalSaleActiveProperty, TotalSaleDeActiveProperty,
            TotalRentActiveProperty, TotalRentDeActiveProperty, TotalPendingProperty, TotalSoldProperty;
    /**
     * Shared list objects, cleared and refilled on each valid reply. These same objects are passed
     * to Property_List_Adapter.
     */
    public static ArrayList<Model_Property> property_model_sale = new ArrayList<>(), property_model_rent = new ArrayList<>();


    public WS_Dashboard(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancellable, so the back key cannot close it. It stays up until one of the dismiss
        // calls in the failure paths or in onPostExecute.
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        // Resetting before the request means any code reading these statics during or after a
        // failed call sees "0" rather than the previous run's counts.
        TotalSoldProperty = "0";
        TotalPendingProperty = "0";
        TotalRentDeActiveProperty = "0";
        TotalRentActiveProperty = "0";
        TotalSaleDeActiveProperty = "0";
        TotalSaleActiveProperty = "0";
        TotalActiveProperty = "0";
        TotalProperty = "0";
    }

    @Override
    protected String doInBackground(String... params) {

        String url = "";

        try {

            // The endpoint is the shared base URL plus the dashboard path from Config.
            url = Config.url + Config.DashBoard;

            HttpClient hc = new DefaultHttpClient();

            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // params[0] must be supplied. Calling execute() with no arguments throws here, the
            // catch below handles it, and res stays null.
            nameValuePairs.add(new BasicNameValuePair("user_id", params[0]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // The query string in this log is only for reading; the user id actually travels in
            // the form-encoded POST body.
            Log.e("Url", " : WS_Dashboard => " + url + "?user_id=" + params[0]);

            res = hc.execute(hp);

        } catch (Exception e) {

            progress.dismiss();

            // After a failure here, res is still null, so the next block throws immediately and
            // jsonobj ends up null.
            Log.e("Fail", " : WS_Dashboard " + e);
        }

        try {

            HttpEntity he = res.getEntity();

            InputStream is = he.getContent();

            // readLine drops line breaks, so the lines are joined directly. A JSON body still
            // parses, because breaks between tokens are only whitespace.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"), 8);

            String line = null;

            while ((line = br.readLine()) != null) {

                sb = sb.append(line);

            }

            is.close();

            String response = sb.toString();

            Log.e("Result", " : WS_Dashboard => " + response);

            // A non-JSON body, such as an HTML error page, throws here, which leaves jsonobj null.
            jsonobj = new JSONObject(response);

        } catch (Exception e) {

            progress.dismiss();

            Log.e("Error Converting Result", " : WS_Dashboard " + e);

        }
        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // Dismissing first means every exit below, including the early return and the catch,
            // leaves the dialog closed.
            progress.dismiss();

            // Null covers network failures and unparseable replies alike. In that case the lists
            // and views keep whatever the previous run put there.
            if (jsonobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // Both lists are cleared before the status check, so a reply whose status is not "1"
            // leaves them empty.
            property_model_sale.clear();
            property_model_rent.clear();

            // The status envelope is the first object of the "Error" array. If that array is
            // missing, a NullPointerException lands in the catch below.
            jarray = jsonobj.optJSONArray("Error");
            jobj = jarray.optJSONObject(0);

            // Only the exact string "1" counts as success. Any other status falls through with no
            // message and no view update.
            if (jobj.getString("Status").equals("1")) {

                j = jsonobj.optJSONObject("DashBoard");

                // optString returns "" for a missing key, so an absent count becomes an empty
                // string rather than null.
                TotalProperty = j.optString("TotalProperty");
                TotalSaleActiveProperty = j.optString("TotalSaleActiveProperty");
                TotalSaleDeActiveProperty = j.optString("TotalSaleDeActiveProperty");
                TotalRentActiveProperty = j.optString("TotalRentActiveProperty");
                TotalRentDeActiveProperty = j.optString("TotalRentDeActiveProperty");
                TotalPendingProperty = j.optString("TotalPendingProperty");
                TotalSoldProperty = j.optString("TotalSoldProperty");

                // Example: a sale active count of "3" and a rent active count of "5" give "8". An
                // empty or non-numeric value throws NumberFormatException into the catch, and the
                // lists and views below are then not filled. TotalProperty is parsed but not
                // displayed; All_Properties shows this sum.
                TotalActiveProperty = String.valueOf(Integer.parseInt(TotalSaleActiveProperty) + Integer.parseInt(TotalRentActiveProperty));

                // If "Sale" is missing, optJSONArray returns null and jarray.length() throws. That
                // skips the rent list and all view updates.
                jarray = jsonobj.optJSONArray("Sale");
                for (int i = 0; i < jarray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, so the
                    // first setter would throw into the catch.
                    jobj = jarray.optJSONObject(i);

                    Model_Property p_sale = new Model_Property();

                    // Each element becomes one Model_Property, with every field copied as a string
                    // by its JSON key; a missing key yields "".
                    p_sale.setProperty_id(jobj.optString("property_id"));
                    p_sale.setUser_id(jobj.optString("user_id"));
                    p_sale.setOwner_name(jobj.optString("owner_name"));
                    p_sale.setOwner_number(jobj.optString("owner_number"));
                    p_sale.setOther_contact_no(jobj.optString("other_contact_no"));
                    p_sale.setProperty_for(jobj.optString("property_for"));
                    p_sale.setProperty_type(jobj.optString("property_type"));
                    p_sale.setWilling_rent_to(jobj.optString("willing_rent_to"));
                    p_sale.setAgreement_type(jobj.optString("agreement_type"));
                    p_sale.setProperty_option(jobj.optString("property_option"));
                    p_sale.setMultiple_property(jobj.optString("multiple_property"));
                    p_sale.setNo_of_property(jobj.optString("no_of_property"));
                    p_sale.setProperty_address(jobj.optString("property_address"));
                    p_sale.setProperty_lat_lang(jobj.optString("property_lat_lang"));
                    p_sale.setCity(jobj.optString("city"));
                    p_sale.setHotspot(jobj.optString("hotspot"));
                    p_sale.setSuper_built_area(jobj.optString("super_built_area"));
                    p_sale.setSuper_built_area_unit(jobj.optString("super_built_area_unit"));
                    p_sale.setBuilt_area(jobj.optString("built_area"));
                    p_sale.setBuilt_area_unit(jobj.optString("built_area_unit"));
                    p_sale.setCarpet_area(jobj.optString("carpet_area"));
                    p_sale.setCarpet_area_unit(jobj.optString("carpet_area_unit"));
                    p_sale.setBedrooms(jobj.optString("bedrooms"));
                    p_sale.setBathrooms(jobj.optString("bathrooms"));
                    p_sale.setBalconies(jobj.optString("balconies"));
                    p_sale.setAddtional_room(jobj.optString("addtional_room"));
                    p_sale.setFurnishing_type(jobj.optString("furnishing_type"));
                    p_sale.setWardrobe(jobj.optString("wardrobe"));
                    p_sale.setBeds(jobj.optString("beds"));
                    p_sale.setFans(jobj.optString("fans"));
                    p_sale.setLight(jobj.optString("light"));
                    p_sale.setKitchen(jobj.optString("kitchen"));
                    p_sale.setFridge(jobj.optString("fridge"));
                    p_sale.setAc(jobj.optString("ac"));
                    p_sale.setGeyser(jobj.optString("geyser"));
                    p_sale.setTv(jobj.optString("tv"));
                    p_sale.setStove(jobj.optString("stove"));
                    p_sale.setWashing_machine(jobj.optString("washing_machine"));
                    p_sale.setWater_purifier(jobj.optString("water_purifier"));
                    p_sale.setMicrowave(jobj.optString("microwave"));
                    p_sale.setCurtains(jobj.optString("curtains"));
                    p_sale.setChimney(jobj.optString("chimney"));
                    p_sale.setExhaust_fan(jobj.optString("exhaust_fan"));
                    p_sale.setSofa(jobj.optString("sofa"));
                    p_sale.setDinning_table(jobj.optString("dinning_table"));
                    p_sale.setOther_furnishing(jobj.optString("other_furnishing"));
                    p_sale.setAvailable_from(jobj.optString("available_from"));
                    p_sale.setTotal_floor(jobj.optString("total_floor"));
                    p_sale.setOn_floor(jobj.optString("on_floor"));
                    p_sale.setReserved_parking(jobj.optString("reserved_parking"));
                    p_sale.setExpected_price(jobj.optString("expected_price"));
                    p_sale.setSq_price(jobj.optString("sq_price"));
                    p_sale.setMaintainance(jobj.optString("maintainance"));
                    p_sale.setRent_type(jobj.optString("rent_type"));
                    p_sale.setExpected_rent(jobj.optString("expected_rent"));
                    p_sale.setBooking_amt(jobj.optString("booking_amt"));
                    p_sale.setAnnual_payable(jobj.optString("annual_payable"));
                    p_sale.setMembership_charge(jobj.optString("membership_charge"));
                    p_sale.setAvailability(jobj.optString("availability"));
                    p_sale.setPossession_by(jobj.optString("possession_by"));
                    p_sale.setOwnership(jobj.optString("ownership"));
                    p_sale.setAmenities(jobj.optString("amenities"));
                    p_sale.setPower_backup(jobj.optString("power_backup"));
                    p_sale.setWater_source(jobj.optString("water_source"));
                    p_sale.setOverlooking(jobj.optString("overlooking"));
                    p_sale.setFacing(jobj.optString("facing"));
                    p_sale.setFacing_road_width(jobj.optString("facing_road_width"));
                    p_sale.setFacing_width_unit(jobj.optString("facing_width_unit"));
                    p_sale.setFlooring_type(jobj.optString("flooring_type"));
                    p_sale.setGated_society(jobj.optString("gated_society"));
                    p_sale.setCorner_property(jobj.optString("corner_property"));
                    p_sale.setProperty_status(jobj.optString("property_status"));
                    p_sale.setSold_out_by(jobj.optString("sold_out_by"));
                    p_sale.setApproved_date(jobj.optString("approved_date"));
                    p_sale.setApproved_by(jobj.optString("approved_by"));
                    p_sale.setRequest_date(jobj.optString("request_date"));
                    p_sale.setProperty_image(jobj.optString("property_image"));
                    p_sale.setProperty_desc(jobj.optString("property_desc"));
                    p_sale.setDeposit_type(jobj.optString("deposit_type"));
                    p_sale.setDeposit_amount(jobj.optString("deposit_amount"));
                    p_sale.setProperty_title(jobj.optString("property_title"));
                    p_sale.setProperty_no(jobj.optString("property_no"));
                    // Two keys differ from their setters: "w_id" fills Wish_id and "project_name"
                    // fills Property_name.
                    p_sale.setWish_id(jobj.optString("w_id"));
                    p_sale.setProperty_name(jobj.optString("project_name"));
                    p_sale.setProperty_other_detail(jobj.optString("property_other_detail"));
                    p_sale.setPrice_negotiable(jobj.optString("price_negotiable"));
                    property_model_sale.add(p_sale);
                }

                // Rent elements go through the same key-to-setter mapping as the sale block above,
                // so a field added to one block must also be added to the other.
                jarray = jsonobj.optJSONArray("Rent");
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.optJSONObject(i);

                    Model_Property p_rent = new Model_Property();

                    p_rent.setProperty_id(jobj.optString("property_id"));
                    p_rent.setUser_id(jobj.optString("user_id"));
                    p_rent.setOwner_name(jobj.optString("owner_name"));
                    p_rent.setOwner_number(jobj.optString("owner_number"));
                    p_rent.setOther_contact_no(jobj.optString("other_contact_no"));
                    p_rent.setProperty_for(jobj.optString("property_for"));
                    p_rent.setProperty_type(jobj.optString("property_type"));
                    p_rent.setWilling_rent_to(jobj.optString("willing_rent_to"));
                    p_rent.setAgreement_type(jobj.optString("agreement_type"));
                    p_rent.setProperty_option(jobj.optString("property_option"));
                    p_rent.setMultiple_property(jobj.optString("multiple_property"));
                    p_rent.setNo_of_property(jobj.optString("no_of_property"));
                    p_rent.setProperty_address(jobj.optString("property_address"));
                    p_rent.setProperty_lat_lang(jobj.optString("property_lat_lang"));
                    p_rent.setCity(jobj.optString("city"));
                    p_rent.setHotspot(jobj.optString("hotspot"));
                    p_rent.setSuper_built_area(jobj.optString("super_built_area"));
                    p_rent.setSuper_built_area_unit(jobj.optString("super_built_area_unit"));
                    p_rent.setBuilt_area(jobj.optString("built_area"));
                    p_rent.setBuilt_area_unit(jobj.optString("built_area_unit"));
                    p_rent.setCarpet_area(jobj.optString("carpet_area"));
                    p_rent.setCarpet_area_unit(jobj.optString("carpet_area_unit"));
                    p_rent.setBedrooms(jobj.optString("bedrooms"));
                    p_rent.setBathrooms(jobj.optString("bathrooms"));
                    p_rent.setBalconies(jobj.optString("balconies"));
                    p_rent.setAddtional_room(jobj.optString("addtional_room"));
                    p_rent.setFurnishing_type(jobj.optString("furnishing_type"));
                    p_rent.setWardrobe(jobj.optString("wardrobe"));
                    p_rent.setBeds(jobj.optString("beds"));
                    p_rent.setFans(jobj.optString("fans"));
                    p_rent.setLight(jobj.optString("light"));
                    p_rent.setKitchen(jobj.optString("kitchen"));
                    p_rent.setFridge(jobj.optString("fridge"));
                    p_rent.setAc(jobj.optString("ac"));
                    p_rent.setGeyser(jobj.optString("geyser"));
                    p_rent.setTv(jobj.optString("tv"));
                    p_rent.setStove(jobj.optString("stove"));
                    p_rent.setWashing_machine(jobj.optString("washing_machine"));
                    p_rent.setWater_purifier(jobj.optString("water_purifier"));
                    p_rent.setMicrowave(jobj.optString("microwave"));
                    p_rent.setCurtains(jobj.optString("curtains"));
                    p_rent.setChimney(jobj.optString("chimney"));
                    p_rent.setExhaust_fan(jobj.optString("exhaust_fan"));
                    p_rent.setSofa(jobj.optString("sofa"));
                    p_rent.setDinning_table(jobj.optString("dinning_table"));
                    p_rent.setOther_furnishing(jobj.optString("other_furnishing"));
                    p_rent.setAvailable_from(jobj.optString("available_from"));
                    p_rent.setTotal_floor(jobj.optString("total_floor"));
                    p_rent.setOn_floor(jobj.optString("on_floor"));
                    p_rent.setReserved_parking(jobj.optString("reserved_parking"));
                    p_rent.setExpected_price(jobj.optString("expected_price"));
                    p_rent.setSq_price(jobj.optString("sq_price"));
                    p_rent.setMaintainance(jobj.optString("maintainance"));
                    p_rent.setRent_type(jobj.optString("rent_type"));
                    p_rent.setExpected_rent(jobj.optString("expected_rent"));
                    p_rent.setBooking_amt(jobj.optString("booking_amt"));
                    p_rent.setAnnual_payable(jobj.optString("annual_payable"));
                    p_rent.setMembership_charge(jobj.optString("membership_charge"));
                    p_rent.setAvailability(jobj.optString("availability"));
                    p_rent.setPossession_by(jobj.optString("possession_by"));
                    p_rent.setOwnership(jobj.optString("ownership"));
                    p_rent.setAmenities(jobj.optString("amenities"));
                    p_rent.setPower_backup(jobj.optString("power_backup"));
                    p_rent.setWater_source(jobj.optString("water_source"));
                    p_rent.setOverlooking(jobj.optString("overlooking"));
                    p_rent.setFacing(jobj.optString("facing"));
                    p_rent.setFacing_road_width(jobj.optString("facing_road_width"));
                    p_rent.setFacing_width_unit(jobj.optString("facing_width_unit"));
                    p_rent.setFlooring_type(jobj.optString("flooring_type"));
                    p_rent.setGated_society(jobj.optString("gated_society"));
                    p_rent.setCorner_property(jobj.optString("corner_property"));
                    p_rent.setProperty_status(jobj.optString("property_status"));
                    p_rent.setSold_out_by(jobj.optString("sold_out_by"));
                    p_rent.setApproved_date(jobj.optString("approved_date"));
                    p_rent.setApproved_by(jobj.optString("approved_by"));
                    p_rent.setRequest_date(jobj.optString("request_date"));
                    p_rent.setProperty_image(jobj.optString("property_image"));
                    p_rent.setProperty_desc(jobj.optString("property_desc"));
                    p_rent.setDeposit_type(jobj.optString("deposit_type"));
                    p_rent.setDeposit_amount(jobj.optString("deposit_amount"));
                    p_rent.setProperty_title(jobj.optString("property_title"));
                    p_rent.setProperty_no(jobj.optString("property_no"));
                    // Same "w_id" and "project_name" mapping as in the sale block.
                    p_rent.setWish_id(jobj.optString("w_id"));
                    p_rent.setProperty_name(jobj.optString("project_name"));
                    p_rent.setProperty_other_detail(jobj.optString("property_other_detail"));
                    p_rent.setPrice_negotiable(jobj.optString("price_negotiable"));
                    property_model_rent.add(p_rent);
                }

                // Prints the seven counts to standard error, without TotalProperty.
                System.err.println(TotalActiveProperty + " " + TotalSaleActiveProperty + " " + TotalSaleDeActiveProperty + " " + TotalRentActiveProperty
                + " " + TotalRentDeActiveProperty + " " + TotalPendingProperty + " " + TotalSoldProperty);

                // Api_call is set to false only after both arrays have parsed without an
                // exception.
                pref.edit().putBoolean(Config.Api_call, false).apply();

                // The role is compared case-insensitively. When no role is stored, the default ""
                // hides the pending, sold and deactivated panels.
                if(pref.getString(Config.Role,"").equalsIgnoreCase("Admin")){
                    Dashboard.Pending_layout.setVisibility(View.VISIBLE);
                    Dashboard.Sold_layout.setVisibility(View.VISIBLE);
                    Dashboard.Deactive_Sale_layout.setVisibility(View.VISIBLE);
                    Dashboard.Deactive_Rent_layout.setVisibility(View.VISIBLE);
                }else{
                    Dashboard.Pending_layout.setVisibility(View.GONE);
                    Dashboard.Sold_layout.setVisibility(View.GONE);
                    Dashboard.Deactive_Sale_layout.setVisibility(View.GONE);
                    Dashboard.Deactive_Rent_layout.setVisibility(View.GONE);
                }

                // All_Properties shows the locally computed active sum, not the server's
                // TotalProperty.
                Dashboard.All_Properties.setText(TotalActiveProperty);
                Dashboard.Sale.setText(TotalSaleActiveProperty);
                Dashboard.Rent.setText(TotalRentActiveProperty);
                Dashboard.Pending_Request.setText(TotalPendingProperty);
                Dashboard.Sold.setText(TotalSoldProperty);
                Dashboard.Deactive_Sale.setText(TotalSaleDeActiveProperty);
                Dashboard.Deactive_Rent.setText(TotalRentDeActiveProperty);

                // An adapter is built only for a non-empty list. An empty list hides the view and
                // leaves its previously set adapter in place.
                if(property_model_sale.size() > 0){
                    Dashboard.sale_adp = new Property_List_Adapter(ac,property_model_sale);
                    Dashboard.Sale_record.setAdapter(Dashboard.sale_adp);
                    Dashboard.Sale_record.setVisibility(View.VISIBLE);
                }else{
                    Dashboard.Sale_record.setVisibility(View.GONE);
                }

                // Same rule as the sale list: build an adapter only when there are rent items,
                // otherwise hide the view.
                if(property_model_rent.size() > 0){
                    Dashboard.rent_adp = new Property_List_Adapter(ac,property_model_rent);
                    Dashboard.Rent_record.setAdapter(Dashboard.rent_adp);
                    Dashboard.Rent_record.setVisibility(View.VISIBLE);
                }else{
                    Dashboard.Rent_record.setVisibility(View.GONE);
                }

                progress.dismiss();
            }

        } catch (Exception e) {

            // Catches any failure from parsing or view updates. Work done before the failure, such
            // as statics already assigned and lists already cleared, is not rolled back.
            progress.dismiss();

            Log.e("Error Parsing Result", " : WS_Dashboard " + e);
        }

    }
}
