/*
 * Sends one property action (the action name, new status, property id and user id) as a form POST
 * to the property endpoint, and on a success reply rebuilds the property lists kept in static
 * fields of WS_Select_Property from the full "Property" array the server returns. onPreExecute
 * shows a blocking progress dialog and loads preferences, doInBackground stores the parsed reply
 * in a field, and onPostExecute reads that field on the UI thread. After the rebuild it recounts
 * the totals, starts a WS_Dashboard refresh, notifies the list adapters and shows or hides the
 * list of whichever screen the saved menu number selects.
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

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.MyProperty;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.PropertyListeningRequest;
import com.LorsaRen.ninestar.Fragment.SoldOutProperty;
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
 * Each instance runs once, as AsyncTask requires, so the response buffer and parsed reply fields
 * never carry data over from an earlier call.
 */
public class WS_Property_delete_approve_sold extends AsyncTask<String, Void, String> {

    private Activity ac;
    private ProgressDialog progress;
    private HttpResponse res;
    /**
     * Collects the whole response body; because a task instance executes only once, it always
     * starts empty.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * jsonobj stays null unless the whole body parses as a JSON object, and onPostExecute treats
     * null as the failure case; j holds the array element being read.
     */
    private JSONObject jsonobj, j;
    /**
     * Set in onPreExecute and read in onPostExecute for the role, the user or admin id and the
     * menu number.
     */
    private SharedPreferences pref;
    private JSONArray jsonArray;
    private String action_type;

    /**
     * The activity supplies the dialog's context, the preferences, toasts and string resources, so
     * it must still be alive when the task finishes.
     */
    public WS_Property_delete_approve_sold(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable and shown before the request starts, so the user cannot act on the screen
        // until onPostExecute dismisses it.
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Loaded here, on the UI thread, because doInBackground does not use it but onPostExecute
        // needs it for role, ids and menu_no.
        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url = Config.url + Config.Property;
            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            action_type = params[0];

            nameValuePairs.add(new BasicNameValuePair("Action", action_type));
            nameValuePairs.add(new BasicNameValuePair("property_status", params[1]));
            nameValuePairs.add(new BasicNameValuePair("property_id", params[2]));
            nameValuePairs.add(new BasicNameValuePair("user_id", params[3]));

            // The four pairs travel as a UTF-8 form-encoded POST body, not as a query string.
            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // The GET-style string is only built for the log; its values are not URL-encoded and
            // it is not what the server receives.
            Log.e("Url", " : WS_Property_delete_approve_sold => "+url+"?Action="+params[0]+"&property_status="+params[1]+"&property_id="+params[2]+"&user_id="+params[3]);
            // If this call throws, res keeps its null default and the next block fails as well,
            // which still ends with jsonobj null.
            res = hc.execute(hp);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", " : WS_Property_delete_approve_sold "+e);
        }
        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();
            // Lines are joined with no separator, which is harmless for JSON because line breaks
            // there are only whitespace.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb = sb.append(line);
            }
            is.close();
            String result = sb.toString();
            Log.e("Result", " : WS_Property_delete_approve_sold => "+result);
            // Throws, and leaves jsonobj null, when the body is empty, an HTML error page, or a
            // JSON array rather than an object.
            jsonobj = new JSONObject(result);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_Property_delete_approve_sold "+e);
        }
        // The outcome travels to onPostExecute through the jsonobj field, not through this return
        // value.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Dismissed first so the dialog closes on every path, including the early return and
            // the success rebuild.
            progress.dismiss();
            // A null reply covers both a failed request and an unparseable body; both are reported
            // with the same no-internet message.
            if (jsonobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The reply must carry an "Error" array whose first object holds Status and Message;
            // if it is absent, optJSONArray returns null, the call throws, and the catch at the
            // end only logs it.
            JSONObject jobj = jsonobj.optJSONArray("Error").optJSONObject(0);
            // Only the string "1" counts as success; any other value just shows the server's
            // Message and leaves the lists untouched.
            if (jobj.getString("Status").equals("1")) {

                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();

                // Every shared list and counter is emptied before the rebuild, because the reply
                // holds the full property list; without this each action would add duplicates and
                // inflate the totals.
                WS_Select_Property.All_property_model.clear();
                WS_Select_Property.copy_All_property_model.clear();
                WS_Select_Property.my_property_model.clear();
                WS_Select_Property.property_model_sale.clear();
                WS_Select_Property.copy_property_model_sale.clear();
                WS_Select_Property.property_model_rent.clear();
                WS_Select_Property.copy_property_model_rent.clear();
                WS_Select_Property.property_model_sold.clear();
                WS_Select_Property.property_model_pending.clear();
                WS_Select_Property.sold_properties = WS_Select_Property.pending_properties = WS_Select_Property.sale_properties = WS_Select_Property.rent_properties = WS_Select_Property.all_properties = 0;

                // Rebuilt from the reply alone; the lists were already cleared, so if the loop
                // throws partway they keep only the entries added so far.
                jsonArray = jsonobj.optJSONArray("Property");
                for (int i = 0; i < jsonArray.length(); i++) {
                    j = jsonArray.getJSONObject(i);
                    Model_Property p_all = new Model_Property();

                    // optString returns an empty string rather than throwing for a missing key, so
                    // an absent field becomes "" on the model.
                    p_all.setProperty_id(j.optString("property_id"));
                    p_all.setUser_id(j.optString("user_id"));
                    p_all.setOwner_name(j.optString("owner_name"));
                    p_all.setOwner_number(j.optString("owner_number"));
                    p_all.setOther_contact_no(j.optString("other_contact_no"));
                    p_all.setOwner_email(j.optString("owner_email"));
                    p_all.setProperty_for(j.optString("property_for"));
                    p_all.setProperty_type(j.optString("property_type"));
                    p_all.setWilling_rent_to(j.optString("willing_rent_to"));
                    p_all.setAgreement_type(j.optString("agreement_type"));
                    p_all.setProperty_option(j.optString("property_option"));
                    p_all.setMultiple_property(j.optString("multiple_property"));
                    p_all.setNo_of_property(j.optString("no_of_property"));
                    p_all.setProperty_address(j.optString("property_address"));
                    p_all.setProperty_lat_lang(j.optString("property_lat_lang"));
                    p_all.setCity(j.optString("city"));
                    p_all.setHotspot(j.optString("hotspot"));
                    p_all.setSuper_built_area(j.optString("super_built_area"));
                    p_all.setSuper_built_area_unit(j.optString("super_built_area_unit"));
                    p_all.setBuilt_area(j.optString("built_area"));
                    p_all.setBuilt_area_unit(j.optString("built_area_unit"));
                    p_all.setCarpet_area(j.optString("carpet_area"));
                    p_all.setCarpet_area_unit(j.optString("carpet_area_unit"));
                    p_all.setBedrooms(j.optString("bedrooms"));
                    p_all.setBathrooms(j.optString("bathrooms"));
                    p_all.setBalconies(j.optString("balconies"));
                    p_all.setAddtional_room(j.optString("addtional_room"));
                    p_all.setFurnishing_type(j.optString("furnishing_type"));
                    p_all.setWardrobe(j.optString("wardrobe"));
                    p_all.setBeds(j.optString("beds"));
                    p_all.setFans(j.optString("fans"));
                    p_all.setLight(j.optString("light"));
                    p_all.setKitchen(j.optString("kitchen"));
                    p_all.setFridge(j.optString("fridge"));
                    p_all.setAc(j.optString("ac"));
                    p_all.setGeyser(j.optString("geyser"));
                    p_all.setTv(j.optString("tv"));
                    p_all.setStove(j.optString("stove"));
                    p_all.setWashing_machine(j.optString("washing_machine"));
                    p_all.setWater_purifier(j.optString("water_purifier"));
                    p_all.setMicrowave(j.optString("microwave"));
                    p_all.setCurtains(j.optString("curtains"));
                    p_all.setChimney(j.optString("chimney"));
                    p_all.setExhaust_fan(j.optString("exhaust_fan"));
                    p_all.setSofa(j.optString("sofa"));
                    p_all.setDinning_table(j.optString("dinning_table"));
                    p_all.setOther_furnishing(j.optString("other_furnishing"));
                    p_all.setAvailable_from(j.optString("available_from"));
                    p_all.setTotal_floor(j.optString("total_floor"));
                    p_all.setOn_floor(j.optString("on_floor"));
                    p_all.setReserved_parking(j.optString("reserved_parking"));
                    p_all.setExpected_price(j.optString("expected_price"));
                    p_all.setSq_price(j.optString("sq_price"));
                    p_all.setMaintainance(j.optString("maintainance"));
                    p_all.setRent_type(j.optString("rent_type"));
                    p_all.setExpected_rent(j.optString("expected_rent"));
                    p_all.setBooking_amt(j.optString("booking_amt"));
                    p_all.setAnnual_payable(j.optString("annual_payable"));
                    p_all.setMembership_charge(j.optString("membership_charge"));
                    p_all.setAvailability(j.optString("availability"));
                    p_all.setPossession_by(j.optString("possession_by"));
                    p_all.setOwnership(j.optString("ownership"));
                    p_all.setAmenities(j.optString("amenities"));
                    p_all.setPower_backup(j.optString("power_backup"));
                    p_all.setWater_source(j.optString("water_source"));
                    p_all.setOverlooking(j.optString("overlooking"));
                    p_all.setFacing(j.optString("facing"));
                    p_all.setFacing_road_width(j.optString("facing_road_width"));
                    p_all.setFacing_width_unit(j.optString("facing_width_unit"));
                    p_all.setFlooring_type(j.optString("flooring_type"));
                    p_all.setGated_society(j.optString("gated_society"));
                    p_all.setCorner_property(j.optString("corner_property"));
                    p_all.setProperty_status(j.optString("property_status"));
                    p_all.setSold_out_by(j.optString("sold_out_by"));
                    p_all.setApproved_date(j.optString("approved_date"));
                    p_all.setApproved_by(j.optString("approved_by"));
                    p_all.setRequest_date(j.optString("request_date"));
                    p_all.setProperty_image(j.optString("property_image"));
                    p_all.setProperty_desc(j.optString("property_desc"));
                    p_all.setDeposit_type(j.optString("deposit_type"));
                    p_all.setDeposit_amount(j.optString("deposit_amount"));
                    p_all.setProperty_title(j.optString("property_title"));
                    p_all.setProperty_no(j.optString("property_no"));
                    // The reply uses "w_id" for the wish id and "project_name" for the property
                    // name; these keys differ from the setter names.
                    p_all.setWish_id(j.optString("w_id"));
                    p_all.setProperty_name(j.optString("project_name"));
                    p_all.setProperty_other_detail(j.optString("property_other_detail"));
                    p_all.setPrice_negotiable(j.optString("price_negotiable"));

                    // The same object goes into both lists, so a change made through one list is
                    // visible through the other.
                    WS_Select_Property.All_property_model.add(p_all);
                    WS_Select_Property.copy_All_property_model.add(p_all);
                }

                // The dashboard refresh only starts when a connection is available; without one
                // the alert shows, but the list rebuild below still runs.
                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    // Role matching ignores case; Admin users are keyed by Admin_ID and everyone
                    // else by u_id, the same ids used for the ownership check below.
                    if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                        new WS_Dashboard(ac).execute(pref.getString(Config.Admin_ID, ""));
                    } else {
                        new WS_Dashboard(ac).execute(pref.getString(Config.u_id, ""));
                    }
                }

                // Each property is sorted into the status lists, the sale and rent lists, and the
                // owner's list. Example: status "Sold" with property_for "Sale" joins the sold
                // list (sold_properties +1) and the sale list, but is not added to
                // sale_properties. Status "Pending" with "Rent" joins only the pending list.
                // "Deactive" joins none of these four lists, though it is still counted in
                // all_properties.
                for (int i = 0; i < WS_Select_Property.All_property_model.size(); i++) {

                    if (WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold")) {
                        WS_Select_Property.property_model_sold.add(WS_Select_Property.All_property_model.get(i));
                        WS_Select_Property.sold_properties++;
                    } else if (WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                        WS_Select_Property.property_model_pending.add(WS_Select_Property.All_property_model.get(i));
                        WS_Select_Property.pending_properties++;
                    }

                    // Sale and rent lists exclude Deactive and Pending entries but keep Sold ones,
                    // so the sale_properties and rent_properties counters can be smaller than
                    // their lists.
                    if (WS_Select_Property.All_property_model.get(i).getProperty_for().equalsIgnoreCase("Sale") && !WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                        WS_Select_Property.property_model_sale.add(WS_Select_Property.All_property_model.get(i));
                        WS_Select_Property.copy_property_model_sale.add(WS_Select_Property.All_property_model.get(i));
                        if (!WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold")) {
                            WS_Select_Property.sale_properties++;
                        }
                    } else if (WS_Select_Property.All_property_model.get(i).getProperty_for().equalsIgnoreCase("Rent") && !WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Deactive") && !WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Pending")) {
                        WS_Select_Property.property_model_rent.add(WS_Select_Property.All_property_model.get(i));
                        WS_Select_Property.copy_property_model_rent.add(WS_Select_Property.All_property_model.get(i));
                        if (!WS_Select_Property.All_property_model.get(i).getProperty_status().equalsIgnoreCase("Sold")) {
                            WS_Select_Property.rent_properties++;
                        }
                    }

                    // The owner's list is filled by comparing user_id, ignoring case, with the
                    // logged-in admin or user id; an empty saved id matches only properties whose
                    // user_id is also empty.
                    if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                        if (WS_Select_Property.All_property_model.get(i).getUser_id().equalsIgnoreCase(pref.getString(Config.Admin_ID, ""))) {
                            WS_Select_Property.my_property_model.add(WS_Select_Property.All_property_model.get(i));
                        }
                    } else {
                        if (WS_Select_Property.All_property_model.get(i).getUser_id().equalsIgnoreCase(pref.getString(Config.u_id, ""))) {
                            WS_Select_Property.my_property_model.add(WS_Select_Property.All_property_model.get(i));
                        }
                    }
                    // Counts every property in the reply, whatever its status or type.
                    WS_Select_Property.all_properties++;
                }

                // An adapter is notified only when its list has entries; for an empty list, the
                // menu switch below hides the list view of the current screen instead.
                if (WS_Select_Property.property_model_sale.size() > 0) {
                    WS_Select_Property.salePropertyListAdapter.notifyDataSetChanged();
                }
                if (WS_Select_Property.property_model_rent.size() > 0) {
                    WS_Select_Property.rentPropertyListAdapter.notifyDataSetChanged();
                }
                if (WS_Select_Property.property_model_pending.size() > 0) {
                    WS_Select_Property.pendingPropertyListAdapter.notifyDataSetChanged();
                }
                if (WS_Select_Property.property_model_sold.size() > 0) {
                    WS_Select_Property.soldPropertyListAdapter.notifyDataSetChanged();
                }
                if (WS_Select_Property.my_property_model.size() > 0) {
                    WS_Select_Property.myPropertyListAdapter.notifyDataSetChanged();
                }

                // The saved menu number picks which screen's static views are updated: 5 sale, 6
                // rent, 7 pending, 8 sold, 14 my properties; any other value updates no view.
                // Those views are read directly, so the matching fragment must have set them.
                if (pref.getInt(Config.menu_no, 0) == 5) {
                    if (WS_Select_Property.property_model_sale.size() > 0) {
                        // Setting the adapter again rebinds the list view to the rebuilt data and
                        // makes it visible in place of the no-record view.
                        PropertyFor_Sale.property_record.setAdapter(WS_Select_Property.salePropertyListAdapter);
                        PropertyFor_Sale.property_record.setVisibility(View.VISIBLE);
                        PropertyFor_Sale.norecord.setVisibility(View.GONE);
                    } else {
                        // An empty result swaps in the no-record view, so stale rows from before
                        // the action are not left on screen.
                        PropertyFor_Sale.property_record.setVisibility(View.GONE);
                        PropertyFor_Sale.norecord.setVisibility(View.VISIBLE);
                    }
                } else if (pref.getInt(Config.menu_no, 0) == 6) {
                    if (WS_Select_Property.property_model_rent.size() > 0) {
                        PropertyFor_Rent.property_record.setAdapter(WS_Select_Property.rentPropertyListAdapter);
                        PropertyFor_Rent.property_record.setVisibility(View.VISIBLE);
                        PropertyFor_Rent.norecord.setVisibility(View.GONE);
                    } else {
                        PropertyFor_Rent.property_record.setVisibility(View.GONE);
                        PropertyFor_Rent.norecord.setVisibility(View.VISIBLE);
                    }
                } else if (pref.getInt(Config.menu_no, 0) == 7) {
                    if (WS_Select_Property.property_model_pending.size() > 0) {
                        PropertyListeningRequest.pending_property_record.setAdapter(WS_Select_Property.pendingPropertyListAdapter);
                        PropertyListeningRequest.pending_property_record.setVisibility(View.VISIBLE);
                        PropertyListeningRequest.norecord.setVisibility(View.GONE);
                    } else {
                        PropertyListeningRequest.pending_property_record.setVisibility(View.GONE);
                        PropertyListeningRequest.norecord.setVisibility(View.VISIBLE);
                    }
                } else if (pref.getInt(Config.menu_no, 0) == 8) {
                    if (WS_Select_Property.property_model_sold.size() > 0) {
                        SoldOutProperty.sold_property_record.setAdapter(WS_Select_Property.soldPropertyListAdapter);
                        SoldOutProperty.sold_property_record.setVisibility(View.VISIBLE);
                        SoldOutProperty.norecord.setVisibility(View.GONE);
                    } else {
                        SoldOutProperty.sold_property_record.setVisibility(View.GONE);
                        SoldOutProperty.norecord.setVisibility(View.VISIBLE);
                    }
                } else if (pref.getInt(Config.menu_no, 0) == 14) {
                    if (WS_Select_Property.my_property_model.size() > 0) {
                        MyProperty.my_property_record.setAdapter(WS_Select_Property.myPropertyListAdapter);
                        MyProperty.my_property_record.setVisibility(View.VISIBLE);
                        MyProperty.norecord.setVisibility(View.GONE);
                    } else {
                        MyProperty.my_property_record.setVisibility(View.GONE);
                        MyProperty.norecord.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // On a non-success Status only the server's message appears, and the existing
                // lists and views stay as they were.
                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
            progress.dismiss();
        } catch (Exception e) {
            // Any failure while parsing the reply or updating the views is only logged; the lists
            // may be left partly rebuilt and no message reaches the user.
            progress.dismiss();
            Log.e("Error Parsing Result", " : WS_Property_delete_approve_sold "+e);
        }
    }
}
