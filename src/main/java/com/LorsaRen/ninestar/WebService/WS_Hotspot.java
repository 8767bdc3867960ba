/*
 * Sends a hotspot action to the hotspot endpoint off the UI thread and rebuilds the shared hotspot
 * lists from the reply. onPreExecute shows a progress dialog the user cannot cancel and loads
 * preferences. doInBackground posts the four form fields and parses the body into jsonobj.
 * onPostExecute checks the Error status, refills WS_City_Hotspot.hotspot_model and
 * copy_hotspot_model, and for insert, update or delete also refreshes the Hotspot fragment's list
 * or its empty view. Fields carry the reply and the action type from the background step to the UI
 * step, and an AsyncTask runs only once, so each request needs a new instance.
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

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.Hotspot;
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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_Hotspot extends AsyncTask<String, Void, String>
{
    private Activity ac;
    /**
     * Collects the response body; readLine strips line breaks and the lines are joined without
     * separators, which JSON parsing tolerates.
     */
    private StringBuilder sb = new StringBuilder();
    private HttpResponse res;

    private JSONObject jsonobj,jobj,j;
    private JSONArray jsonArray;
    private ProgressDialog progress;
    private SharedPreferences pref;
    /**
     * Taken from params[0] in doInBackground and read in onPostExecute to decide whether the
     * on-screen list and toast are updated.
     */
    private String action_type;

    public WS_Hotspot(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shown on the UI thread before the request starts and made non-cancelable, so the screen
        // stays blocked until onPostExecute dismisses it.
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url =  Config.url + Config.HotSpot;

            HttpClient hc = new DefaultHttpClient();
            HttpPost hp  = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            action_type = params[0];
            nameValuePairs.add(new BasicNameValuePair("Action", action_type));
            nameValuePairs.add(new BasicNameValuePair("CityId", params[1]));
            nameValuePairs.add(new BasicNameValuePair("HotSpotName", params[2]));
            nameValuePairs.add(new BasicNameValuePair("Id", params[3]));

            // The fields travel URL-encoded as UTF-8 in the POST body; the log line below only
            // mirrors them in query-string form.
            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            Log.e("Url" , " : WS_Hotspot => " + url + "?Action="+params[0]+"&CityId="+params[1]+"&HotSpotName="+params[2]+"&Id="+params[3]);

            res = hc.execute(hp);
        } catch (Exception e) {
            // On failure res stays null, so res.getEntity() in the next block throws and is caught
            // there too, leaving jsonobj null for onPostExecute to report.
            progress.dismiss();
            Log.e("Fail"," : WS_Hotspot "+ e);
        }

        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8), 8);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb = sb.append(line);
            }
            is.close();

            String responce = sb.toString();
            Log.e("Result" , " : WS_Hotspot => " + responce);

            // A body that is not a JSON object throws here, which also leaves jsonobj null.
            jsonobj = new JSONObject(responce);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result"," : WS_Hotspot "+ e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            progress.dismiss();
            // A null jsonobj covers both a failed request and an unparsable reply; both show the
            // no-internet alert.
            if (jsonobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The reply must carry an Error array whose first object holds Status and Message; a
            // missing array yields null, the next call throws, and the outer catch only logs it.
            jsonArray = jsonobj.optJSONArray("Error");
            jobj = jsonArray.optJSONObject(0);

            if (jobj.getString("Status").equals("1")) {
                // Both lists are cleared first, so the reply replaces rather than extends them;
                // each new Model_Hotspot is added to both lists, so the two share the same item
                // objects.
                WS_City_Hotspot.hotspot_model.clear();
                WS_City_Hotspot.copy_hotspot_model.clear();
                jsonArray = jsonobj.optJSONArray("Hotspot");

                for (int i = 0; i < jsonArray.length(); i++) {

                    j = jsonArray.getJSONObject(i);
                    Model_Hotspot c = new Model_Hotspot();
                    c.setHotspot_id(j.optString("hotspot_id"));
                    c.setCity_id(j.optString("city"));
                    c.setHotspot_name(j.optString("hotspot_name"));
                    c.setCity_name(j.optString("city_name"));

                    WS_City_Hotspot.hotspot_model.add(c);
                    WS_City_Hotspot.copy_hotspot_model.add(c);
                }

                // Matching ignores case; for any other action the lists are still refilled, but no
                // view is changed and no toast appears.
                if(action_type.equalsIgnoreCase("insert") || action_type.equalsIgnoreCase("update") || action_type.equalsIgnoreCase("delete")) {

                    // With an empty list the record view is hidden and the norecord view shown
                    // instead.
                    if (WS_City_Hotspot.hotspot_model.size() > 0) {
                        WS_City_Hotspot.hotspotListAdapter.notifyDataSetChanged();
                        Hotspot.Hotspot_record.setAdapter(WS_City_Hotspot.hotspotListAdapter);
                        Hotspot.Hotspot_record.setVisibility(View.VISIBLE);
                        Hotspot.norecord.setVisibility(View.GONE);
                    } else {
                        Hotspot.Hotspot_record.setVisibility(View.GONE);
                        Hotspot.norecord.setVisibility(View.VISIBLE);
                    }

                    Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }

            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Parsing Result"," : WS_Hotspot "+ e);
        }
    }
}
