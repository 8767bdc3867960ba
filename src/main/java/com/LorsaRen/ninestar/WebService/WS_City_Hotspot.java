/*
 * Fetches the city and hotspot lists from the server in a background POST, parses the JSON reply
 * and publishes the results through static lists and adapters for other code to read. onPreExecute
 * shows a non-cancelable progress dialog on the UI thread, doInBackground posts an empty form and
 * keeps the parsed reply in jsonobj, and onPostExecute, back on the UI thread, clears the four
 * static lists, refills them and rebuilds both adapters. Because those fields are static, every
 * run replaces whatever an earlier instance left there. The Activity passed to the constructor is
 * the context for the dialog, toast and alert.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.LorsaRen.ninestar.Adapter.City_List_Adapter;
import com.LorsaRen.ninestar.Adapter.Hotspot_List_Adapter;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Model.Model_City;
import com.LorsaRen.ninestar.Model.Model_Hotspot;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_City_Hotspot extends AsyncTask<String, Void, String> {
    private Activity activity;

    public static City_List_Adapter cityListAdapter;
    public static Hotspot_List_Adapter hotspotListAdapter;

    private HttpResponse res;
    private StringBuilder sb = new StringBuilder();
    private JSONObject jsonobj, j;
    private JSONArray jsonArray;
    private ProgressDialog progress;

    /**
     * Each parsed model is added to both the plain and the copy_ list, so the paired lists hold
     * the same objects rather than copies of them.
     */
    public static ArrayList<Model_City> city_model = new ArrayList<>();
    public static ArrayList<Model_Hotspot> hotspot_model = new ArrayList<>();

    public static ArrayList<Model_City> copy_city_model = new ArrayList<>();
    public static ArrayList<Model_Hotspot> copy_hotspot_model = new ArrayList<>();

    public WS_City_Hotspot(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            String url = Config.url + Config.CityHotspot;

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The parameter list is empty, so the request body is an empty UTF-8 form and the
            // strings passed to execute are never used.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            Log.e("Url", " : WS_City_Hotspot => " + url);

            res = httpClient.execute(httpPost);

        } catch (Exception e) {

            // On a network failure res stays null, so the next block throws on getEntity() and
            // only logs. onPostExecute still runs and tells the user, as jsonobj is null.
            progress.dismiss();

            Log.e("Fail", " : WS_City_Hotspot " + e);
        }

        try {
            HttpEntity entity = res.getEntity();
            InputStream inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
            String line = null;

            // Lines are joined with no separator, which is harmless for JSON because line breaks
            // are only whitespace there.
            while ((line = reader.readLine()) != null) {
                sb = sb.append(line);
            }

            inputStream.close();

            String result = sb.toString();
            Log.e("Result", " : WS_City_Hotspot => " + result);

            // jsonobj stays null when the read or the parse fails, and onPostExecute treats that
            // as having no connection.
            jsonobj = new JSONObject(result);
        } catch (Exception e) {

            progress.dismiss();

            Log.e("Error Converting Result", " : WS_City_Hotspot " + e);
        }

        // The parsed reply travels to onPostExecute through the jsonobj field, not through this
        // return value.
        return null;
    }

    @Override
    protected void onPostExecute(String s1) {
        super.onPostExecute(s1);

        try {
            progress.dismiss();

            // The lists are emptied before the null check, so after a failed request they stay
            // empty instead of keeping the previous results.
            city_model.clear();
            hotspot_model.clear();

            copy_city_model.clear();
            copy_hotspot_model.clear();

            if (jsonobj == null) {
                Config.showAlertForValidation(activity, activity.getResources().getString(R.string.no_internet_connection));
                return;
            }

            // Expected reply shape:
            // {"Error":[{"Status":..,"Message":..}],"City":[..],"Hotspot":[..]}. If "Error" is
            // absent, optJSONArray returns null and the resulting exception lands in the catch
            // below.
            JSONObject jObject = jsonobj.optJSONArray("Error").optJSONObject(0);
            String s_status = jObject.getString("Status");

            // Only the status string "1" loads data; any other value shows the server's Message as
            // a toast and leaves the lists empty.
            if (s_status.equals("1")) {

                // CITY ///////////////////////////////////////////////////////////////////////////
                jsonArray = jsonobj.optJSONArray("City");

                for (int c = 0; c < jsonArray.length(); c++) {
                    j = jsonArray.getJSONObject(c);

                    Model_City model = new Model_City();
                    model.setCity_id(j.optString("city_id"));
                    model.setCity_name(j.optString("city_name"));
                    city_model.add(model);
                    copy_city_model.add(model);
                }
                //////////////////////////////////////////////////////////////////////////////////

                // HOTSPOT ////////////////////////////////////////////////////////////////////////
                jsonArray = jsonobj.optJSONArray("Hotspot");

                for (int h = 0; h < jsonArray.length(); h++) {
                    j = jsonArray.getJSONObject(h);

                    Model_Hotspot model = new Model_Hotspot();
                    model.setHotspot_id(j.optString("hotspot_id"));
                    // The hotspot's city id comes from the "city" key, not "city_id" as in the
                    // City array.
                    model.setCity_id(j.optString("city"));
                    model.setHotspot_name(j.optString("hotspot_name"));
                    model.setCity_name(j.optString("city_name"));
                    hotspot_model.add(model);
                    copy_hotspot_model.add(model);
                }
                //////////////////////////////////////////////////////////////////////////////////

                cityListAdapter = new City_List_Adapter(activity, city_model);
                // Both adapters are rebuilt only on success and wrap the static lists themselves,
                // so later changes to those lists show through them.
                hotspotListAdapter = new Hotspot_List_Adapter(activity, hotspot_model);

            } else {

                Toast.makeText(activity, jObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }

            // Calling dismiss again is harmless once the dialog is already gone, which covers
            // every earlier dismiss path.
            progress.dismiss();
        } catch (Exception e) {

            // An exception partway through leaves the lists holding whatever had been added before
            // it, and the adapters are not rebuilt.
            progress.dismiss();

            Log.e("Error Parsing Result", " : WS_City_Hotspot " + e);
        }
    }
}
