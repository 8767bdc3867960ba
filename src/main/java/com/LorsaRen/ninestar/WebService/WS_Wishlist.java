/*
 * Sends a wishlist action for a user to the server and rebuilds the shared static list of wished
 * properties from the reply. onPreExecute shows a blocking progress dialog and loads the
 * preferences. doInBackground posts the form and parses the reply into jsonobj, and onPostExecute
 * turns that into Model_Property objects. A select redraws the wishlist screen. An insert or
 * delete shows the server's message and copies the new wish ids into the cached property lists. It
 * then updates the heart icons on the detail screen or redraws the wishlist screen, depending on
 * where the call came from.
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
import android.widget.Toast;

import com.LorsaRen.ninestar.Adapter.Property_List_Adapter;
import com.LorsaRen.ninestar.Adapter.Wish_List_Adapter;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.Dashboard;
import com.LorsaRen.ninestar.Fragment.Property_Detail;
import com.LorsaRen.ninestar.Fragment.Wishlist;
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
 * Reads or changes the user's wishlist. params: action ("select", "insert" or "delete"), property
 * id ("" for select), user id, and optionally "property_detail" when called from the detail
 * screen. The reply holds the user's whole wishlist after the change.
 */
public class WS_Wishlist extends AsyncTask<String, Void, String> {

    /**
     * Used for the dialog, preferences, toasts and adapters, all of which are touched on the UI
     * thread.
     */
    private Activity ac;
    private ProgressDialog progress;
    private HttpResponse res;
    private StringBuilder sb = new StringBuilder();
    /**
     * jsonobj stays null when the request or the parsing fails, and onPostExecute treats null as
     * no connection.
     */
    private JSONObject jsonobj, j;
    private SharedPreferences pref;
    private JSONArray jsonArray;
    /**
     * Kept from params because onPostExecute and updateHearts receive no params but must know what
     * was asked and for which property.
     */
    private String action_type, property_id;
    private boolean from_detail;
    /**
     * Shared by every task and by the wishlist adapter. This class clears and refills it on each
     * successful reply rather than replacing it.
     */
    public static ArrayList<Model_Property> wishlist_model = new ArrayList<>();

    public WS_Wishlist(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dialog cannot be dismissed by the user, so it stays up until one of the dismiss
        // calls below.
        progress.setCancelable(false);
        progress.show();
        // Loaded here, on the UI thread, before doInBackground reads menu_no from it.
        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url = Config.url + Config.Wishlist;
            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params needs at least three entries. With fewer, the index error is caught below,
            // res stays null, and the task ends with jsonobj null.
            action_type = params[0];
            property_id = params[1];
            // Delete from the detail screen passes "property_detail"; insert from there passes
            // nothing, so the open screen (menu 12) counts too.
            from_detail = (params.length > 3 && params[3].equals("property_detail")) || pref.getInt(Config.menu_no, 0) == 12;

            nameValuePairs.add(new BasicNameValuePair("Action", action_type));
            nameValuePairs.add(new BasicNameValuePair("property_id", property_id));
            nameValuePairs.add(new BasicNameValuePair("user_id", params[2]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            Log.e("Url", " : WS_Wishlist => "+url+"?Action="+params[0]+"&property_id="+params[1]+"&user_id="+params[2]);
            res = hc.execute(hp);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", " : WS_Wishlist "+e);
        }
        // If execute threw, res is null and this block fails too. That is how a network failure
        // reaches onPostExecute as jsonobj == null.
        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, which does not affect JSON parsing of the
                // reply.
                sb = sb.append(line);
            }
            is.close();
            String result = sb.toString();
            Log.e("Result", " : WS_Wishlist => "+result);
            // A reply that is not a JSON object throws here and leaves jsonobj null.
            jsonobj = new JSONObject(result);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_Wishlist "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            progress.dismiss();

            // This covers both a failed request and an unreadable reply. The user sees the
            // no-connection alert and nothing else changes.
            if (jsonobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The status sits in the first object of the "Error" array. If that array or object is
            // missing, the null leads to an exception that the outer catch only logs.
            JSONObject jobj = jsonobj.optJSONArray("Error").optJSONObject(0);
            // Status "1" means success. Any other value shows the server's Message and leaves
            // wishlist_model as it was.
            if (jobj.getString("Status").equals("1")) {

                // The list is rebuilt from scratch from the reply rather than patched for the
                // single property that changed.
                wishlist_model.clear();
                jsonArray = jsonobj.optJSONArray("Wishlist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    j = jsonArray.getJSONObject(i);
                    Model_Property model = new Model_Property();

                    // optString gives "" for an absent key, so missing fields become empty strings
                    // instead of stopping the loop.
                    model.setProperty_id(j.optString("property_id"));
                    model.setUser_id(j.optString("user_id"));
                    model.setOwner_name(j.optString("owner_name"));
                    model.setOwner_number(j.optString("owner_number"));
                    model.setOther_contact_no(j.optString("other_contact_no"));
                    model.setProperty_for(j.optString("property_for"));
                    model.setProperty_type(j.optString("property_type"));
                    model.setWilling_rent_to(j.optString("willing_rent_to"));
                    model.setAgreement_type(j.optString("agreement_type"));
                    model.setProperty_option(j.optString("property_option"));
                    model.setMultiple_property(j.optString("multiple_property"));
                    model.setNo_of_property(j.optString("no_of_property"));
                    model.setProperty_address(j.optString("property_address"));
                    model.setProperty_lat_lang(j.optString("property_lat_lang"));
                    model.setCity(j.optString("city"));
                    model.setHotspot(j.optString("hotspot"));
                    model.setSuper_built_area(j.optString("super_built_area"));
                    model.setSuper_built_area_unit(j.optString("super_built_area_unit"));
                    model.setBuilt_area(j.optString("built_area"));
                    model.setBuilt_area_unit(j.optString("built_area_unit"));
                    model.setCarpet_area(j.optString("carpet_area"));
                    model.setCarpet_area_unit(j.optString("carpet_area_unit"));
                    model.setBedrooms(j.optString("bedrooms"));
                    model.setBathrooms(j.optString("bathrooms"));
                    model.setBalconies(j.optString("balconies"));
                    model.setAddtional_room(j.optString("addtional_room"));
                    model.setFurnishing_type(j.optString("furnishing_type"));
                    model.setWardrobe(j.optString("wardrobe"));
                    model.setBeds(j.optString("beds"));
                    model.setFans(j.optString("fans"));
                    model.setLight(j.optString("light"));
                    model.setKitchen(j.optString("kitchen"));
                    model.setFridge(j.optString("fridge"));
                    model.setAc(j.optString("ac"));
                    model.setGeyser(j.optString("geyser"));
                    model.setTv(j.optString("tv"));
                    model.setStove(j.optString("stove"));
                    model.setWashing_machine(j.optString("washing_machine"));
                    model.setWater_purifier(j.optString("water_purifier"));
                    model.setMicrowave(j.optString("microwave"));
                    model.setCurtains(j.optString("curtains"));
                    model.setChimney(j.optString("chimney"));
                    model.setExhaust_fan(j.optString("exhaust_fan"));
                    model.setSofa(j.optString("sofa"));
                    model.setDinning_table(j.optString("dinning_table"));
                    model.setOther_furnishing(j.optString("other_furnishing"));
                    model.setAvailable_from(j.optString("available_from"));
                    model.setTotal_floor(j.optString("total_floor"));
                    model.setOn_floor(j.optString("on_floor"));
                    model.setReserved_parking(j.optString("reserved_parking"));
                    model.setExpected_price(j.optString("expected_price"));
                    model.setSq_price(j.optString("sq_price"));
                    model.setMaintainance(j.optString("maintainance"));
                    model.setRent_type(j.optString("rent_type"));
                    model.setExpected_rent(j.optString("expected_rent"));
                    model.setBooking_amt(j.optString("booking_amt"));
                    model.setAnnual_payable(j.optString("annual_payable"));
                    model.setMembership_charge(j.optString("membership_charge"));
                    model.setAvailability(j.optString("availability"));
                    model.setPossession_by(j.optString("possession_by"));
                    model.setOwnership(j.optString("ownership"));
                    model.setAmenities(j.optString("amenities"));
                    model.setPower_backup(j.optString("power_backup"));
                    model.setWater_source(j.optString("water_source"));
                    model.setOverlooking(j.optString("overlooking"));
                    model.setFacing(j.optString("facing"));
                    model.setFacing_road_width(j.optString("facing_road_width"));
                    model.setFacing_width_unit(j.optString("facing_width_unit"));
                    model.setFlooring_type(j.optString("flooring_type"));
                    model.setGated_society(j.optString("gated_society"));
                    model.setCorner_property(j.optString("corner_property"));
                    model.setProperty_status(j.optString("property_status"));
                    model.setSold_out_by(j.optString("sold_out_by"));
                    model.setApproved_date(j.optString("approved_date"));
                    model.setApproved_by(j.optString("approved_by"));
                    model.setRequest_date(j.optString("request_date"));
                    model.setProperty_image(j.optString("property_image"));
                    model.setProperty_desc(j.optString("property_desc"));
                    model.setDeposit_type(j.optString("deposit_type"));
                    model.setDeposit_amount(j.optString("deposit_amount"));
                    model.setProperty_title(j.optString("property_title"));
                    model.setProperty_no(j.optString("property_no"));
                    // Two keys differ from their setter names: w_id fills the wish id that
                    // updateHearts reads, and project_name fills the property name.
                    model.setWish_id(j.optString("w_id"));
                    model.setProperty_name(j.optString("project_name"));
                    model.setProperty_other_detail(j.optString("property_other_detail"));
                    model.setPrice_negotiable(j.optString("price_negotiable"));
                    wishlist_model.add(model);
                }

                // A select changes nothing on the server, so it skips the toast and the heart
                // update and only shows the list.
                if (action_type.equals("select")) {
                    showWishlist();
                } else {
                    Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();

                    updateHearts();

                    // like and like_full are static views of the detail screen, and exactly one is
                    // shown: the filled one after an insert, the outline after a delete.
                    if (from_detail) {
                        if (action_type.equals("insert")) {
                            Property_Detail.like.setVisibility(View.GONE);
                            Property_Detail.like_full.setVisibility(View.VISIBLE);
                        } else {
                            Property_Detail.like.setVisibility(View.VISIBLE);
                            Property_Detail.like_full.setVisibility(View.GONE);
                        }
                    } else if (pref.getInt(Config.menu_no, 0) == 13) {
                        // On the wishlist screen a removed card goes away.
                        showWishlist();
                    }
                }
            } else {
                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Dismissed again here so that an exception during parsing does not leave the dialog
            // on screen.
            progress.dismiss();
            Log.e("Error Parsing Result", " : WS_Wishlist "+e);
        }
    }

    /**
     * Sets a new adapter over the shared list each time. When the list has entries, it scrolls to
     * Wishlist.PropertyPosition and hides the empty-state view. Otherwise only the empty-state
     * view is shown.
     */
    private void showWishlist() {
        Wishlist.wish_record.setAdapter(new Wish_List_Adapter(ac, wishlist_model));
        if (wishlist_model.size() > 0) {
            Wishlist.wish_record.scrollToPosition(Wishlist.PropertyPosition);
            Wishlist.wish_record.setVisibility(View.VISIBLE);
            Wishlist.norecord.setVisibility(View.GONE);
        } else {
            Wishlist.wish_record.setVisibility(View.GONE);
            Wishlist.norecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the changed property, in every cached property list, the wish id it now has in the
     * reply ("" once removed), and redraws the lists so their hearts follow.
     */
    private void updateHearts() {
        // Stays "" when the property is not in the reply, which is the case after a delete. If the
        // property appears more than once, the last match wins. Example: inserting property 17
        // with a reply entry of property_id 17 and w_id 5 gives "5".
        String w_id = "";
        for (Model_Property m : wishlist_model) {
            if (m.getProperty_id().equals(property_id)) {
                w_id = m.getWish_id();
            }
        }

        // All_property_model holds the same objects as the sale, rent, sold, pending and my lists.
        List<Model_Property> cached = new ArrayList<>(WS_Select_Property.All_property_model);
        // Dashboard's sale and rent lists are added as well. A model reached through more than one
        // list is simply set more than once.
        cached.addAll(WS_Dashboard.property_model_sale);
        cached.addAll(WS_Dashboard.property_model_rent);
        for (Model_Property m : cached) {
            if (m.getProperty_id().equals(property_id)) {
                m.setWish_id(w_id);
            }
        }

        // Every list adapter that can show these models is refreshed, since the wish id decides
        // the heart drawn on each row.
        Property_List_Adapter[] adapters = {WS_Select_Property.salePropertyListAdapter, WS_Select_Property.rentPropertyListAdapter,
                WS_Select_Property.soldPropertyListAdapter, WS_Select_Property.pendingPropertyListAdapter,
                WS_Select_Property.myPropertyListAdapter, Dashboard.sale_adp, Dashboard.rent_adp};
        for (Property_List_Adapter adapter : adapters) {
            // A screen that was never opened leaves its adapter null, so it is skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
