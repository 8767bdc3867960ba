/*
 * Uploads a property listing to the server as one multipart POST, then handles the JSON reply on
 * the UI thread. The caller passes 88 strings to execute: indexes 0 to 86 become named text parts
 * and index 87 holds comma-separated image file paths. onPreExecute shows a blocking progress
 * dialog and loads shared preferences. doInBackground sends the request and stores the parsed
 * reply in the jsonobj field instead of returning it. onPostExecute reads that field, shows the
 * server's message, and on success starts a dashboard refresh and switches the menu screen to its
 * first view; any background failure leaves jsonobj null, which the UI step reports as a
 * connection problem.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.MenuActivity;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.UserMenuActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String result is null on every path, so data reaches onPostExecute only through the fields
 * below, never through its result argument.
 */
public class WS_Property extends AsyncTask<String, Void, String> {

    /**
     * Used for the dialog, resources, preferences and toasts, and handed on to WS_Dashboard, so it
     * must still be alive when the task finishes.
     */
    private Activity activity;
    private ProgressDialog progress;
    private StringBuilder textBuffer;
    private HttpResponse res;
    /**
     * Set only in doInBackground, and only after the whole reply has been read and parsed; null
     * afterwards means the request, the read or the parse failed. AsyncTask makes fields written
     * in doInBackground visible to onPostExecute.
     */
    private JSONObject jsonobj;
    private JSONArray jsonArray;
    private JSONObject currentProperty;
    /**
     * Loaded in onPreExecute and read in onPostExecute for the role and the ID passed to
     * WS_Dashboard.
     */
    private SharedPreferences pref;
    /**
     * Taken from params[0] and sent as the "Action" part; it is not read anywhere else in this
     * class.
     */
    private String action_type;

    /**
     * Only stores the activity; the dialog and preferences are created in onPreExecute, so nothing
     * touches the UI until execute is called.
     */
    public WS_Property(Activity act) {
        this.textBuffer = new StringBuilder();
        this.activity = act;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(activity, R.style.MyTheme);
        // Keeps the display on while the dialog's window is showing, which lasts for the whole
        // upload.
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dialog cannot be dismissed by the user, so it closes only through onPostExecute.
        progress.setCancelable(false);
        progress.show();
        // Read here on the UI thread, which always runs before doInBackground and onPostExecute,
        // so pref is never null when used later.
        pref = activity.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The endpoint is the base URL from Config joined directly to the Property path, with
            // no separator added here.
            String url = Config.url + Config.Property;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            try {
                // The listener's transferred callback is empty, so upload byte counts are ignored
                // and no progress is published; the dialog just spins.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {

                            }
                        });

                // Splitting happens before the emptiness check. "/a.jpg,/b.jpg" gives two paths
                // and two "image[]" parts, while "" splits to one empty element, which is why the
                // guard below is needed. If the caller passed fewer than 88 strings, this line
                // throws before any network call is made.
                String[] images = params[87].split(",");

                // Every path is attached, one or more; an empty string (no image chosen) uploads none.
                if (!params[87].isEmpty()) {
                    for (int j = 0; j < images.length; j++) {
                        String image_path = images[j];
                        File sourceFile = new File(image_path);
                        // Adding file data to http body
                        entity.addPart("image[]", new FileBody(sourceFile));
                        // Each attached path is echoed to standard error.
                        System.err.println("0==" + image_path);
                    }
                }

                // params[0] selects the server action; from here on each index maps to one fixed
                // field name.
                action_type = params[0];
                // Extra parameters if you want to pass to server
                entity.addPart("Action", new StringBody(action_type));
                // Indexes 1 to 86 are sent in order under fixed names, so callers must build the
                // array in exactly this order. Shifting one index sends every later value under
                // the wrong name without any error.
                entity.addPart("property_id", new StringBody(params[1]));
                entity.addPart("user_id", new StringBody(params[2]));
                entity.addPart("owner_name", new StringBody(params[3]));
                entity.addPart("owner_number", new StringBody(params[4]));
                entity.addPart("other_contact_no", new StringBody(params[5]));
                entity.addPart("owner_email", new StringBody(params[6]));
                entity.addPart("property_for", new StringBody(params[7]));
                entity.addPart("property_type", new StringBody(params[8]));
                entity.addPart("willing_rent_to", new StringBody(params[9]));
                entity.addPart("agreement_type", new StringBody(params[10]));
                entity.addPart("property_option", new StringBody(params[11]));
                entity.addPart("multiple_property", new StringBody(params[12]));
                entity.addPart("no_of_property", new StringBody(params[13]));
                entity.addPart("property_address", new StringBody(params[14]));
                entity.addPart("property_lat_lang", new StringBody(params[15]));
                entity.addPart("city", new StringBody(params[16]));
                entity.addPart("hotspot", new StringBody(params[17]));
                entity.addPart("super_built_area", new StringBody(params[18]));
                entity.addPart("super_built_area_unit", new StringBody(params[19]));
                entity.addPart("built_area", new StringBody(params[20]));
                entity.addPart("built_area_unit", new StringBody(params[21]));
                entity.addPart("carpet_area", new StringBody(params[22]));
                entity.addPart("carpet_area_unit", new StringBody(params[23]));
                entity.addPart("bedrooms", new StringBody(params[24]));
                entity.addPart("bathrooms", new StringBody(params[25]));
                entity.addPart("balconies", new StringBody(params[26]));
                entity.addPart("addtional_room", new StringBody(params[27]));
                entity.addPart("furnishing_type", new StringBody(params[28]));
                entity.addPart("wardrobe", new StringBody(params[29]));
                entity.addPart("beds", new StringBody(params[30]));
                entity.addPart("fans", new StringBody(params[31]));
                entity.addPart("light", new StringBody(params[32]));
                entity.addPart("kitchen", new StringBody(params[33]));
                entity.addPart("fridge", new StringBody(params[34]));
                entity.addPart("ac", new StringBody(params[35]));
                entity.addPart("geyser", new StringBody(params[36]));
                entity.addPart("tv", new StringBody(params[37]));
                entity.addPart("stove", new StringBody(params[38]));
                entity.addPart("washing_machine", new StringBody(params[39]));
                entity.addPart("water_purifier", new StringBody(params[40]));
                entity.addPart("microwave", new StringBody(params[41]));
                entity.addPart("curtains", new StringBody(params[42]));
                entity.addPart("chimney", new StringBody(params[43]));
                entity.addPart("exhaust_fan", new StringBody(params[44]));
                entity.addPart("sofa", new StringBody(params[45]));
                entity.addPart("dinning_table", new StringBody(params[46]));
                entity.addPart("other_furnishing", new StringBody(params[47]));
                entity.addPart("available_from", new StringBody(params[48]));
                entity.addPart("total_floor", new StringBody(params[49]));
                entity.addPart("on_floor", new StringBody(params[50]));
                entity.addPart("reserved_parking", new StringBody(params[51]));
                entity.addPart("expected_price", new StringBody(params[52]));
                entity.addPart("sq_price", new StringBody(params[53]));
                entity.addPart("maintainance", new StringBody(params[54]));
                entity.addPart("rent_type", new StringBody(params[55]));
                entity.addPart("expected_rent", new StringBody(params[56]));
                entity.addPart("booking_amt", new StringBody(params[57]));
                entity.addPart("annual_payable", new StringBody(params[58]));
                entity.addPart("membership_charge", new StringBody(params[59]));
                entity.addPart("availability", new StringBody(params[60]));
                entity.addPart("possession_by", new StringBody(params[61]));
                entity.addPart("ownership", new StringBody(params[62]));
                entity.addPart("amenities", new StringBody(params[63]));
                entity.addPart("power_backup", new StringBody(params[64]));
                entity.addPart("water_source", new StringBody(params[65]));
                entity.addPart("overlooking", new StringBody(params[66]));
                entity.addPart("facing", new StringBody(params[67]));
                entity.addPart("facing_road_width", new StringBody(params[68]));
                entity.addPart("facing_width_unit", new StringBody(params[69]));
                entity.addPart("flooring_type", new StringBody(params[70]));
                entity.addPart("gated_society", new StringBody(params[71]));
                entity.addPart("corner_property", new StringBody(params[72]));
                entity.addPart("property_status", new StringBody(params[73]));
                entity.addPart("sold_out_by", new StringBody(params[74]));
                entity.addPart("approved_date", new StringBody(params[75]));
                entity.addPart("approved_by", new StringBody(params[76]));
                entity.addPart("request_date", new StringBody(params[77]));
                // This text part is sent alongside, and separate from, the image files attached
                // above.
                entity.addPart("property_image", new StringBody(params[78]));
                entity.addPart("property_desc", new StringBody(params[79]));
                entity.addPart("deposit_type", new StringBody(params[80]));
                entity.addPart("deposit_amount", new StringBody(params[81]));
                entity.addPart("property_title", new StringBody(params[82]));
                entity.addPart("property_no", new StringBody(params[83]));
                entity.addPart("project_name", new StringBody(params[84]));
                entity.addPart("property_other_detail", new StringBody(params[85]));
                // The part name is capitalised here, but the reply is read with the lowercase key
                // "price_negotiable" further down.
                entity.addPart("Price_negotiable", new StringBody(params[86]));

                // The image parts come first in the body, followed by the text parts in index
                // order.
                httppost.setEntity(entity);

                // Blocks this background thread until the server answers. The HTTP status code is
                // not checked: any body that parses as a JSON object is treated as a reply.
                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity entity1 = httpResponse.getEntity();
                InputStream is = entity1.getContent();
                // The reply is decoded as UTF-8 through an 8-character buffer.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine strips line breaks, so the lines are joined with nothing between them.
                // This is harmless for JSON, because valid JSON strings cannot contain raw
                // newlines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // The stream is closed only on this success path; an exception thrown while
                // reading skips this line.
                is.close();

                String messageStr = sb.toString();

                // Throws if the body is not a JSON object, for example an HTML error page. Control
                // then goes to the inner catch and jsonobj stays null.
                jsonobj = new JSONObject(messageStr);
                System.err.println("response " + messageStr);

            } catch (Exception e) {
                // Returns without touching jsonobj, so onPostExecute shows the no-internet alert.
                // Example: passing 87 strings makes params[87] throw at the split, and the user
                // sees that alert even though no request was sent.
                Log.e("SignUpUser ", e.getMessage());
                return null;
            }
        } catch (Exception e) {
            // Reached only by failures outside the inner try, such as building the HttpPost, which
            // rejects a malformed URL with IllegalArgumentException.
            Log.e("Fail : SignUpUser ", e.toString());
        }
        // The task's result is always null; callers must not rely on it.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread. If the request failed, jsonobj is null and the user is told so.
        super.onPostExecute(result);
        try {
            // Dismissed first, so the alert or toast below appears without the dialog over it.
            progress.dismiss();

            // Null covers every background failure, including a bad reply or too few parameters,
            // not only a lost connection.
            if (jsonobj == null) {
                Config.showAlertForValidation(activity, activity.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The reply is expected to look like
            // {"Error":[{"Status":..,"Message":..}],"Property":[...]}. If "Error" is absent,
            // optJSONArray returns null and the next line throws into the catch below.
            JSONArray jsoncontentArray_status = jsonobj.optJSONArray("Error");
            JSONObject jobj = jsoncontentArray_status.optJSONObject(0);
            // getString throws if "Status" is missing. The status is compared as the text "1", so
            // any other value, including a number that prints differently, goes to the failure
            // branch.
            String status = jobj.getString("Status");
            Model_Property p_all;
            if (status.equals("1")) {
                String Message = jobj.getString("Message");

                Toast.makeText(activity, Message, Toast.LENGTH_SHORT).show();

                // If "Property" is absent, jsonArray is null and length() throws. By then the
                // success toast has already been shown, but the dashboard refresh and the menu
                // switch are skipped.
                jsonArray = jsonobj.optJSONArray("Property");

                for (int i = 0; i < jsonArray.length(); i++) {
                    currentProperty = jsonArray.getJSONObject(i);
                    // A fresh model is filled for each array element. optString returns an empty
                    // string for absent keys, so missing fields never throw here.
                    p_all = new Model_Property();

                    p_all.setProperty_id(currentProperty.optString("property_id"));
                    p_all.setUser_id(currentProperty.optString("user_id"));
                    p_all.setOwner_name(currentProperty.optString("owner_name"));
                    p_all.setOwner_number(currentProperty.optString("owner_number"));
                    p_all.setOther_contact_no(currentProperty.optString("other_contact_no"));
                    p_all.setProperty_for(currentProperty.optString("property_for"));
                    p_all.setProperty_type(currentProperty.optString("property_type"));
                    p_all.setWilling_rent_to(currentProperty.optString("willing_rent_to"));
                    p_all.setAgreement_type(currentProperty.optString("agreement_type"));
                    p_all.setProperty_option(currentProperty.optString("property_option"));
                    p_all.setMultiple_property(currentProperty.optString("multiple_property"));
                    p_all.setNo_of_property(currentProperty.optString("no_of_property"));
                    p_all.setProperty_address(currentProperty.optString("property_address"));
                    p_all.setProperty_lat_lang(currentProperty.optString("property_lat_lang"));
                    p_all.setCity(currentProperty.optString("city"));
                    p_all.setHotspot(currentProperty.optString("hotspot"));
                    p_all.setSuper_built_area(currentProperty.optString("super_built_area"));
                    p_all.setSuper_built_area_unit(currentProperty.optString("super_built_area_unit"));
                    p_all.setBuilt_area(currentProperty.optString("built_area"));
                    p_all.setBuilt_area_unit(currentProperty.optString("built_area_unit"));
                    p_all.setCarpet_area(currentProperty.optString("carpet_area"));
                    p_all.setCarpet_area_unit(currentProperty.optString("carpet_area_unit"));
                    p_all.setBedrooms(currentProperty.optString("bedrooms"));
                    p_all.setBathrooms(currentProperty.optString("bathrooms"));
                    p_all.setBalconies(currentProperty.optString("balconies"));
                    p_all.setAddtional_room(currentProperty.optString("addtional_room"));
                    p_all.setFurnishing_type(currentProperty.optString("furnishing_type"));
                    p_all.setWardrobe(currentProperty.optString("wardrobe"));
                    p_all.setBeds(currentProperty.optString("beds"));
                    p_all.setFans(currentProperty.optString("fans"));
                    p_all.setLight(currentProperty.optString("light"));
                    p_all.setKitchen(currentProperty.optString("kitchen"));
                    p_all.setFridge(currentProperty.optString("fridge"));
                    p_all.setAc(currentProperty.optString("ac"));
                    p_all.setGeyser(currentProperty.optString("geyser"));
                    p_all.setTv(currentProperty.optString("tv"));
                    p_all.setStove(currentProperty.optString("stove"));
                    p_all.setWashing_machine(currentProperty.optString("washing_machine"));
                    p_all.setWater_purifier(currentProperty.optString("water_purifier"));
                    p_all.setMicrowave(currentProperty.optString("microwave"));
                    p_all.setCurtains(currentProperty.optString("curtains"));
                    p_all.setChimney(currentProperty.optString("chimney"));
                    p_all.setExhaust_fan(currentProperty.optString("exhaust_fan"));
                    p_all.setSofa(currentProperty.optString("sofa"));
                    p_all.setDinning_table(currentProperty.optString("dinning_table"));
                    p_all.setOther_furnishing(currentProperty.optString("other_furnishing"));
                    p_all.setAvailable_from(currentProperty.optString("available_from"));
                    p_all.setTotal_floor(currentProperty.optString("total_floor"));
                    p_all.setOn_floor(currentProperty.optString("on_floor"));
                    p_all.setReserved_parking(currentProperty.optString("reserved_parking"));
                    p_all.setExpected_price(currentProperty.optString("expected_price"));
                    p_all.setSq_price(currentProperty.optString("sq_price"));
                    p_all.setMaintainance(currentProperty.optString("maintainance"));
                    p_all.setRent_type(currentProperty.optString("rent_type"));
                    p_all.setExpected_rent(currentProperty.optString("expected_rent"));
                    p_all.setBooking_amt(currentProperty.optString("booking_amt"));
                    p_all.setAnnual_payable(currentProperty.optString("annual_payable"));
                    p_all.setMembership_charge(currentProperty.optString("membership_charge"));
                    p_all.setAvailability(currentProperty.optString("availability"));
                    p_all.setPossession_by(currentProperty.optString("possession_by"));
                    p_all.setOwnership(currentProperty.optString("ownership"));
                    p_all.setAmenities(currentProperty.optString("amenities"));
                    p_all.setPower_backup(currentProperty.optString("power_backup"));
                    p_all.setWater_source(currentProperty.optString("water_source"));
                    p_all.setOverlooking(currentProperty.optString("overlooking"));
                    p_all.setFacing(currentProperty.optString("facing"));
                    p_all.setFacing_road_width(currentProperty.optString("facing_road_width"));
                    p_all.setFacing_width_unit(currentProperty.optString("facing_width_unit"));
                    p_all.setFlooring_type(currentProperty.optString("flooring_type"));
                    p_all.setGated_society(currentProperty.optString("gated_society"));
                    p_all.setCorner_property(currentProperty.optString("corner_property"));
                    p_all.setProperty_status(currentProperty.optString("property_status"));
                    p_all.setSold_out_by(currentProperty.optString("sold_out_by"));
                    p_all.setApproved_date(currentProperty.optString("approved_date"));
                    p_all.setApproved_by(currentProperty.optString("approved_by"));
                    p_all.setRequest_date(currentProperty.optString("request_date"));
                    p_all.setProperty_image(currentProperty.optString("property_image"));
                    p_all.setProperty_desc(currentProperty.optString("property_desc"));
                    p_all.setDeposit_type(currentProperty.optString("deposit_type"));
                    p_all.setDeposit_amount(currentProperty.optString("deposit_amount"));
                    p_all.setProperty_title(currentProperty.optString("property_title"));
                    p_all.setProperty_no(currentProperty.optString("property_no"));
                    // The setter names here do not match their JSON keys: the wish ID comes from
                    // "w_id" and the property name from "project_name".
                    p_all.setWish_id(currentProperty.optString("w_id"));
                    p_all.setProperty_name(currentProperty.optString("project_name"));
                    p_all.setProperty_other_detail(currentProperty.optString("property_other_detail"));
                    p_all.setPrice_negotiable(currentProperty.optString("price_negotiable"));
                }

                // Connectivity is checked only after a successful reply. With no connection, an
                // alert replaces the dashboard refresh, but the menu switch below still runs.
                if (!CheckNetworkConnection.isConnectionAvailable(activity.getApplicationContext())) {
                    Config.showAlertForValidation(activity, activity.getResources().getString(R.string.no_internet_connection));
                } else {
                    // The role match ignores case, so "admin" also counts. A missing role reads as
                    // "" and takes the user branch; a missing ID is passed on as "".
                    if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                        new WS_Dashboard(activity).execute(pref.getString(Config.Admin_ID, ""));
                    } else {
                        new WS_Dashboard(activity).execute(pref.getString(Config.u_id, ""));
                    }
                }

                // Runs whatever the connectivity check found, calling the static displayView(0) on
                // the menu activity that matches the role.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    MenuActivity.displayView(0);
                } else {
                    UserMenuActivity.displayView(0);
                }

            } else {
                // On a non-"1" status only the server's message is shown; no refresh or navigation
                // follows.
                String Message = jobj.getString("Message");
                Toast.makeText(activity, Message, Toast.LENGTH_SHORT).show();
            }
            progress.dismiss();
        } catch (Exception e) {
            // A parse failure ends here with only a log entry, so the user sees no message.
            progress.dismiss();
            // The log entry includes the exception's type and message, which is all that records a
            // malformed reply.
            Log.e("Error Parsing Result", " : WS_Property " + e);
        }
    }
}
