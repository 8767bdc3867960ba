/*
 * Fetches a user's property list from the server on a background thread and sorts it into static
 * lists, counters and list adapters that the property fragments read directly. The caller passes
 * three strings in order: user id, property-for value and property status, and they are posted as
 * form fields. onPreExecute opens the progress dialog, zeroes the counters and loads the
 * preferences that onPostExecute later reads. doInBackground leaves the parsed reply in
 * jsonResult. On the main thread, onPostExecute turns each entry of the "Property" array into a
 * Model_Property, files it by status, purpose and owner, builds one adapter per list, and attaches
 * one adapter to the fragment picked by the saved menu number.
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
import com.LorsaRen.ninestar.Custom.AppController;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.MyProperty;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.PropertyListeningRequest;
import com.LorsaRen.ninestar.Fragment.SoldOutProperty;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.android.volley.toolbox.ImageLoader;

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

public class WS_Select_Property extends AsyncTask<String, Void, String> {
    /**
     * Static and reassigned on every run in onPreExecute; onPostExecute reads the role, the user
     * or admin id and the menu number from it.
     */
    public static SharedPreferences pref;
    private ProgressDialog progress;
    /**
     * Lines are appended with no reset, so an instance must be run only once; AsyncTask itself
     * refuses a second execute on the same instance.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Stays null when the request throws, so the read block below fails at getEntity and
     * jsonResult stays null too; onPostExecute reports that as no connection.
     */
    private HttpResponse httpResponse;
    private JSONArray jsonArray;
    private JSONObject jsonResult, jsonProperty;
    private Model_Property property1, property2;
    /**
     * Static counters filled in onPostExecute: sale_properties and rent_properties count entries
     * that are not Sold, Deactive or Pending, total_active_properties is their sum, and
     * all_properties counts every entry in the reply.
     */
    public static int total_active_properties, deactive_rent_properties, deactive_sale_properties, pending_properties, sold_properties, rent_properties, sale_properties, all_properties;
    private String Property_For_str = "";
    private Activity ac;
    /**
     * Each copy_ list gets the same model references as its partner while parsing. Edits to a
     * model show through both lists, but adding or removing entries in one list leaves the other
     * as it is.
     */
    public static ArrayList<Model_Property> All_property_model = new ArrayList<>();
    public static ArrayList<Model_Property> copy_All_property_model = new ArrayList<>();
    public static ArrayList<Model_Property> my_property_model = new ArrayList<>();
    public static ArrayList<Model_Property> copy_my_property_model = new ArrayList<>();
    public static ArrayList<Model_Property> property_model_sale = new ArrayList<>();
    public static ArrayList<Model_Property> copy_property_model_sale = new ArrayList<>();
    public static ArrayList<Model_Property> property_model_rent = new ArrayList<>();
    public static ArrayList<Model_Property> copy_property_model_rent = new ArrayList<>();

    /**
     * Sold and pending entries have no copy lists; these two are filled only in the status checks
     * of the classification loop.
     */
    public static ArrayList<Model_Property> property_model_sold = new ArrayList<>();
    public static ArrayList<Model_Property> property_model_pending = new ArrayList<>();
    /**
     * Rebuilt on each successful parse over the static lists, replacing the adapters from the
     * previous run.
     */
    public static Property_List_Adapter salePropertyListAdapter, rentPropertyListAdapter, soldPropertyListAdapter, pendingPropertyListAdapter, myPropertyListAdapter;
    private ImageLoader imageLoader;

    /**
     * The activity is used for the dialog, the preferences, string resources and the adapters, so
     * it must still be alive when the task finishes.
     */
    public WS_Select_Property(Activity a) {
        this.ac = a;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Not cancelable, so the dialog closes only through the dismiss calls in this class.
        progress.setCancelable(false);
        progress.show();
        // The counters are static, so without this reset they would add onto the totals of the
        // previous run. The lists, by contrast, are cleared only later in onPostExecute, after a
        // JSON reply is in hand.
        total_active_properties = deactive_rent_properties = deactive_sale_properties = pending_properties = sold_properties = rent_properties = sale_properties = all_properties = 0;

        // Loaded here on the main thread before doInBackground starts, so onPostExecute can rely
        // on it being set.
        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
        imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String url = Config.url + Config.SelectProperty;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Property_For_str = params[1];
            nameValuePairs.add(new BasicNameValuePair("user_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("property_for", Property_For_str));
            nameValuePairs.add(new BasicNameValuePair("property_status", params[2]));

            // Form fields are URL-encoded as UTF-8 in the POST body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // The logged text is a GET-style rendering for reading only; the request itself sends
            // the fields in the body.
            Log.e("Url", " : WS_Select_Property => " + url + "?user_id=" + params[0] + "&property_for=" + Property_For_str + "&property_status=" + params[2]);
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", " : WS_Select_Property " + e);
        }

        /* for get json data */
        try {
            HttpEntity httpentity = httpResponse.getEntity();
            InputStream is = httpentity.getContent();
            // The reader is given an 8-character buffer and reads the body with UTF-8 decoding.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);

            String line = null;
            // readLine drops line terminators, so a body spread over several lines is joined into
            // one string before JSON parsing.
            while ((line = reader.readLine()) != null)
                sb = sb.append(line);

            is.close();

            String result = sb.toString();
            Log.e("Result", " : WS_Select_Property => " + result);

            // Throws if the body is not a JSON object; jsonResult then stays null and the result
            // is treated like a failed request.
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_Select_Property " + e);
        }
        // Always returns null; onPostExecute works from the jsonResult field instead of its result
        // argument.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            progress.dismiss();

            // On a failed request the static lists and adapters from the previous run are left
            // untouched.
            if (jsonResult == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // Read before any list is cleared, so a reply without a "Property" array jumps to the
            // catch and keeps the previous data in place.
            jsonArray = jsonResult.getJSONArray("Property");
            All_property_model.clear();
            copy_All_property_model.clear();
            my_property_model.clear();
            copy_my_property_model.clear();
            property_model_sale.clear();
            copy_property_model_sale.clear();
            property_model_rent.clear();
            copy_property_model_rent.clear();
            property_model_sold.clear();
            property_model_pending.clear();

            // optString returns an empty string for an absent key, so every string field set below
            // is non-null for a missing key. The later equalsIgnoreCase calls on status, purpose
            // and user id depend on that.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonProperty = jsonArray.getJSONObject(i);
                Model_Property model = new Model_Property();

                model.setProperty_id(jsonProperty.optString("property_id"));
                model.setUser_id(jsonProperty.optString("user_id"));
                model.setOwner_name(jsonProperty.optString("owner_name"));
                model.setOwner_number(jsonProperty.optString("owner_number"));
                model.setOther_contact_no(jsonProperty.optString("other_contact_no"));
                model.setOwner_email(jsonProperty.optString("owner_email"));
                model.setProperty_for(jsonProperty.optString("property_for"));
                model.setProperty_type(jsonProperty.optString("property_type"));
                model.setWilling_rent_to(jsonProperty.optString("willing_rent_to"));
                model.setAgreement_type(jsonProperty.optString("agreement_type"));
                model.setProperty_option(jsonProperty.optString("property_option"));
                model.setMultiple_property(jsonProperty.optString("multiple_property"));
                model.setNo_of_property(jsonProperty.optString("no_of_property"));
                model.setProperty_address(jsonProperty.optString("property_address"));
                model.setProperty_lat_lang(jsonProperty.optString("property_lat_lang"));
                model.setCity(jsonProperty.optString("city"));
                model.setHotspot(jsonProperty.optString("hotspot"));
                model.setSuper_built_area(jsonProperty.optString("super_built_area"));
                model.setSuper_built_area_unit(jsonProperty.optString("super_built_area_unit"));
                model.setBuilt_area(jsonProperty.optString("built_area"));
                model.setBuilt_area_unit(jsonProperty.optString("built_area_unit"));
                model.setCarpet_area(jsonProperty.optString("carpet_area"));
                model.setCarpet_area_unit(jsonProperty.optString("carpet_area_unit"));
                model.setBedrooms(jsonProperty.optString("bedrooms"));
                model.setBathrooms(jsonProperty.optString("bathrooms"));
                model.setBalconies(jsonProperty.optString("balconies"));
                model.setAddtional_room(jsonProperty.optString("addtional_room"));
                model.setFurnishing_type(jsonProperty.optString("furnishing_type"));
                model.setWardrobe(jsonProperty.optString("wardrobe"));
                model.setBeds(jsonProperty.optString("beds"));
                model.setFans(jsonProperty.optString("fans"));
                model.setLight(jsonProperty.optString("light"));
                model.setKitchen(jsonProperty.optString("kitchen"));
                model.setFridge(jsonProperty.optString("fridge"));
                model.setAc(jsonProperty.optString("ac"));
                model.setGeyser(jsonProperty.optString("geyser"));
                model.setTv(jsonProperty.optString("tv"));
                model.setStove(jsonProperty.optString("stove"));
                model.setWashing_machine(jsonProperty.optString("washing_machine"));
                model.setWater_purifier(jsonProperty.optString("water_purifier"));
                model.setMicrowave(jsonProperty.optString("microwave"));
                model.setCurtains(jsonProperty.optString("curtains"));
                model.setChimney(jsonProperty.optString("chimney"));
                model.setExhaust_fan(jsonProperty.optString("exhaust_fan"));
                model.setSofa(jsonProperty.optString("sofa"));
                model.setDinning_table(jsonProperty.optString("dinning_table"));
                model.setOther_furnishing(jsonProperty.optString("other_furnishing"));
                model.setAvailable_from(jsonProperty.optString("available_from"));
                model.setTotal_floor(jsonProperty.optString("total_floor"));
                model.setOn_floor(jsonProperty.optString("on_floor"));
                model.setReserved_parking(jsonProperty.optString("reserved_parking"));
                model.setExpected_price(jsonProperty.optString("expected_price"));
                model.setSq_price(jsonProperty.optString("sq_price"));
                model.setMaintainance(jsonProperty.optString("maintainance"));
                model.setRent_type(jsonProperty.optString("rent_type"));
                model.setExpected_rent(jsonProperty.optString("expected_rent"));
                model.setBooking_amt(jsonProperty.optString("booking_amt"));
                model.setAnnual_payable(jsonProperty.optString("annual_payable"));
                model.setMembership_charge(jsonProperty.optString("membership_charge"));
                model.setAvailability(jsonProperty.optString("availability"));
                model.setPossession_by(jsonProperty.optString("possession_by"));
                model.setOwnership(jsonProperty.optString("ownership"));
                model.setAmenities(jsonProperty.optString("amenities"));
                model.setPower_backup(jsonProperty.optString("power_backup"));
                model.setWater_source(jsonProperty.optString("water_source"));
                model.setOverlooking(jsonProperty.optString("overlooking"));
                model.setFacing(jsonProperty.optString("facing"));
                model.setFacing_road_width(jsonProperty.optString("facing_road_width"));
                model.setFacing_width_unit(jsonProperty.optString("facing_width_unit"));
                model.setFlooring_type(jsonProperty.optString("flooring_type"));
                model.setGated_society(jsonProperty.optString("gated_society"));
                model.setCorner_property(jsonProperty.optString("corner_property"));
                model.setProperty_status(jsonProperty.optString("property_status"));
                model.setSold_out_by(jsonProperty.optString("sold_out_by"));
                model.setApproved_date(jsonProperty.optString("approved_date"));
                model.setApproved_by(jsonProperty.optString("approved_by"));
                model.setRequest_date(jsonProperty.optString("request_date"));
                model.setProperty_image(jsonProperty.optString("property_image"));
                model.setProperty_desc(jsonProperty.optString("property_desc"));
                model.setDeposit_type(jsonProperty.optString("deposit_type"));
                model.setDeposit_amount(jsonProperty.optString("deposit_amount"));
                model.setProperty_title(jsonProperty.optString("property_title"));
                model.setProperty_no(jsonProperty.optString("property_no"));
                // The JSON key names differ from the setter names here: w_id fills the wish id,
                // and project_name fills the property name.
                model.setWish_id(jsonProperty.optString("w_id"));
                model.setProperty_name(jsonProperty.optString("project_name"));
                model.setProperty_other_detail(jsonProperty.optString("property_other_detail"));
                model.setPrice_negotiable(jsonProperty.optString("price_negotiable"));

                // Both lists get the same object, so each copy list starts as an exact mirror of
                // All_property_model.
                All_property_model.add(model);
                copy_All_property_model.add(model);
            }

            // Example: a Sale/Sold entry goes to the sold list and the sale list, but only
            // sold_properties goes up. A Rent/Pending entry goes only to the pending list. A
            // Sale/Deactive entry only raises deactive_sale_properties. All comparisons ignore
            // case.
            for (int i = 0; i < All_property_model.size(); i++) {
                if (All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold")) {
                    property_model_sold.add(All_property_model.get(i));
                    sold_properties++;
                } else if (All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                    property_model_pending.add(All_property_model.get(i));
                    pending_properties++;
                }
                // Sold entries pass this test, so the sale and rent lists include sold ones, while
                // sale_properties and rent_properties leave them out.
                if (All_property_model.get(i).getProperty_for().equalsIgnoreCase("Sale") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                    property_model_sale.add(All_property_model.get(i));
                    copy_property_model_sale.add(All_property_model.get(i));
                    if (!All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold"))
                        sale_properties++;
                } else if (All_property_model.get(i).getProperty_for().equalsIgnoreCase("Rent") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                    property_model_rent.add(All_property_model.get(i));
                    copy_property_model_rent.add(All_property_model.get(i));
                    if (!All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold"))
                        rent_properties++;
                } else if (All_property_model.get(i).getProperty_for().equalsIgnoreCase("Sale") && All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                    deactive_sale_properties++;
                } else if (All_property_model.get(i).getProperty_for().equalsIgnoreCase("Rent") && All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                    deactive_rent_properties++;
                }

                // Ownership is checked against Admin_ID for the Admin role and against u_id for
                // everyone else. For admins the copy list is not filled, so copy_my_property_model
                // stays empty.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    if (All_property_model.get(i).getUser_id().equalsIgnoreCase(pref.getString(Config.Admin_ID, "")))
                        my_property_model.add(All_property_model.get(i));
                } else {
                    if (All_property_model.get(i).getUser_id().equalsIgnoreCase(pref.getString(Config.u_id, ""))) {
                        my_property_model.add(All_property_model.get(i));
                        copy_my_property_model.add(All_property_model.get(i));
                    }
                }
                // Counted for every entry, so after the loop it equals the length of the
                // "Property" array.
                all_properties++;
            }
            total_active_properties = sale_properties + rent_properties;

            // Set to false only when parsing got this far without an exception; every failure path
            // returns or jumps to the catch before this line.
            pref.edit().putBoolean(Config.Api_call, false).apply();
            // Prints the counters to standard error in a fixed order: all, active, sale, rent,
            // pending, sold, deactive sale, deactive rent.
            System.err.println(all_properties + "  " + total_active_properties + "  " + sale_properties + "  " + rent_properties + "  " + pending_properties + "   " + sold_properties + "  " + deactive_sale_properties + "  " + deactive_rent_properties);
            salePropertyListAdapter = new Property_List_Adapter(ac, property_model_sale);
            rentPropertyListAdapter = new Property_List_Adapter(ac, property_model_rent);
            soldPropertyListAdapter = new Property_List_Adapter(ac, property_model_sold);
            pendingPropertyListAdapter = new Property_List_Adapter(ac, property_model_pending);
            myPropertyListAdapter = new Property_List_Adapter(ac, my_property_model);

            // Menu number 5 refreshes the sale list, 6 rent, 7 pending, 8 sold and 14 my
            // properties. Any other value, including the default 0, updates only the static data.
            // The fragments' static view fields must be set by then, or the call throws and the
            // catch below logs it.
            if (pref.getInt(Config.menu_no, 0) == 5) {
                if (property_model_sale.size() > 0) {
                    PropertyFor_Sale.property_record.setAdapter(salePropertyListAdapter);
                    // Restores the scroll position that the fragment keeps in its static
                    // PropertyPosition.
                    PropertyFor_Sale.property_record.scrollToPosition(PropertyFor_Sale.PropertyPosition);
                    PropertyFor_Sale.property_record.setVisibility(View.VISIBLE);
                    PropertyFor_Sale.norecord.setVisibility(View.GONE);
                } else {
                    // An empty list hides the list view and shows the fragment's no-record view
                    // instead.
                    PropertyFor_Sale.property_record.setVisibility(View.GONE);
                    PropertyFor_Sale.norecord.setVisibility(View.VISIBLE);
                }
            } else if (pref.getInt(Config.menu_no, 0) == 6) {
                if (property_model_rent.size() > 0) {
                    PropertyFor_Rent.property_record.setAdapter(rentPropertyListAdapter);
                    PropertyFor_Rent.property_record.scrollToPosition(PropertyFor_Rent.PropertyPosition);
                    PropertyFor_Rent.property_record.setVisibility(View.VISIBLE);
                    PropertyFor_Rent.norecord.setVisibility(View.GONE);
                } else {
                    PropertyFor_Rent.property_record.setVisibility(View.GONE);
                    PropertyFor_Rent.norecord.setVisibility(View.VISIBLE);
                }
            } else if (pref.getInt(Config.menu_no, 0) == 7) {
                if (property_model_pending.size() > 0) {
                    PropertyListeningRequest.pending_property_record.setAdapter(pendingPropertyListAdapter);
                    PropertyListeningRequest.pending_property_record.scrollToPosition(PropertyListeningRequest.PropertyPosition);
                    PropertyListeningRequest.pending_property_record.setVisibility(View.VISIBLE);
                    PropertyListeningRequest.norecord.setVisibility(View.GONE);
                } else {
                    PropertyListeningRequest.pending_property_record.setVisibility(View.GONE);
                    PropertyListeningRequest.norecord.setVisibility(View.VISIBLE);
                }
            } else if (pref.getInt(Config.menu_no, 0) == 8) {
                if (property_model_sold.size() > 0) {
                    SoldOutProperty.sold_property_record.setAdapter(soldPropertyListAdapter);
                    SoldOutProperty.sold_property_record.scrollToPosition(SoldOutProperty.PropertyPosition);
                    SoldOutProperty.sold_property_record.setVisibility(View.VISIBLE);
                    SoldOutProperty.norecord.setVisibility(View.GONE);
                } else {
                    SoldOutProperty.sold_property_record.setVisibility(View.GONE);
                    SoldOutProperty.norecord.setVisibility(View.VISIBLE);
                }
            } else if (pref.getInt(Config.menu_no, 0) == 14) {
                if (my_property_model.size() > 0) {
                    MyProperty.my_property_record.setAdapter(myPropertyListAdapter);
                    MyProperty.my_property_record.scrollToPosition(MyProperty.PropertyPosition);
                    MyProperty.my_property_record.setVisibility(View.VISIBLE);
                    MyProperty.norecord.setVisibility(View.GONE);
                } else {
                    MyProperty.my_property_record.setVisibility(View.GONE);
                    MyProperty.norecord.setVisibility(View.VISIBLE);
                }
            }

            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Parsing Result", " : WS_Select_Property " + e);
        }
    }
}
