/*
 * Posts an empty form to the URL passed as the first execute argument and parses the reply as JSON
 * on the background thread. On the UI thread it then reads the first result's geometry location.
 * The coordinates go into the static lat and lng fields and into AddUpdate_Property.Lat_lng as one
 * "lat,lng" string, so callers read the outcome from those statics; the task's return value is
 * always null. Failures at any stage are only logged, and the statics then keep their earlier
 * values.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.AddUpdate_Property;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_Address extends AsyncTask<String,Void,String> {

    private Activity ac;
    private HttpResponse res;
    /**
     * Collects the whole response body, and as an instance field it ties one body to one task
     * object; AsyncTask lets each instance run only once anyway.
     */
    private StringBuilder sb = new StringBuilder();
    private JSONObject jobj, jobj_results, jobj_geometry, jobj_location;
    private JSONArray j_results;
    private SharedPreferences pref;
    /**
     * Public and static, so the last coordinates outlive this task and any class can read them;
     * both stay empty strings until a reply with status "OK" is parsed.
     */
    public static String lat ="", lng="";

    public WS_Address(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pref = ac.getSharedPreferences(Config.pref_name,Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(String... params) {

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // CALL WEB SERVICE
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        String url = "";
        try {
            // params[0] must be the full request URL; with no arguments this index throws, the
            // catch logs it, and res stays null.
            url = params[0];
            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The form has no fields, so everything the server needs has to be in the URL itself.
            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            Log.e("Url", " : WS_Address => " + url);
            // res is a field so the second try block can read it; if execute throws, res stays
            // null, and reading its entity throws a NullPointerException that the next catch only
            // logs.
            res = hc.execute(hp);

        } catch (Exception e) {
            Log.e("Fail", " : WS_Address " + e);
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // GET RESULT FROM WEB SERVICE
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            String line;
            while ((line = br.readLine()) != null) {
                sb = sb.append(line);
            }
            is.close();
            String _Response = sb.toString();

            Log.e("Result", " : WS_Address => " + _Response);
            // If the body is not a JSON object, jobj stays null, and onPostExecute then throws on
            // its first getString and only logs it.
            jobj = new JSONObject(_Response);


        } catch (Exception e) {
            Log.e("Error Converting Result", " : WS_Address " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            System.err.println(jobj.getString("status"));
            // Only an exact, case-sensitive "OK" is handled; any other status leaves lat, lng and
            // Lat_lng unchanged.
            if (jobj.getString("status").equals("OK")) {

                j_results = jobj.optJSONArray("results");
                // Only the first result is used; if results is missing or empty, optJSONObject
                // returns null, the next call throws, and the catch logs it before anything is
                // assigned.
                jobj_results = j_results.optJSONObject(0);

                jobj_geometry = jobj_results.optJSONObject("geometry");
                jobj_location = jobj_geometry.optJSONObject("location");

                // optString returns an empty string for an absent key, so a location without lat
                // gives "" rather than an exception.
                lat = jobj_location.optString("lat");
                lng = jobj_location.optString("lng");

                // For example, lat "12.97" and lng "77.59" give AddUpdate_Property.Lat_lng =
                // "12.97,77.59".
                AddUpdate_Property.Lat_lng = lat + "," + lng;
                System.err.println(AddUpdate_Property.Lat_lng);

            }

        } catch (Exception e) {
            Log.e("Error Parsing Result", " : WS_Address " + e);
        }
    }
}
