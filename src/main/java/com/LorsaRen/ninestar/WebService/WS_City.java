/*
 * Runs one city action on the server and rebuilds the city list screen from the reply. execute
 * takes an action name, a city name and an id, posted as Action, CityName and Id to Config.url +
 * Config.City behind a non-cancelable progress dialog. When Error[0].Status is "1", the City array
 * replaces the contents of the static lists on WS_City_Hotspot; their adapter is attached to
 * City.City_record, and either the list or the no-record view is shown. Both status branches toast
 * the server's Message, and a missing reply shows the no-internet alert.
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
import com.LorsaRen.ninestar.Fragment.City;
import com.LorsaRen.ninestar.Model.Model_City;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_City extends AsyncTask<String,Void,String> {

    private String action_type;
    private Activity ac;
    private HttpResponse res;
    private ProgressDialog progress;
    private StringBuilder sb = new StringBuilder();
    /**
     * j is reused for each City entry in the loop in onPostExecute.
     */
    private JSONObject jsonobj,j;
    private JSONArray jsonArray;
    private SharedPreferences pref;

    public WS_City(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Blocks the screen until onPostExecute dismisses it; every path there calls dismiss.
        progress= new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = ac.getSharedPreferences(Config.pref_name,Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... params) {

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // CALL WEB SERVICE
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        String url="";
        try{
            url = Config.url + Config.City;
            HttpClient hc=new DefaultHttpClient();
            HttpPost hp=new HttpPost(url);
            List<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();

            // onPostExecute handles the reply the same way whatever the action is: a Status "1"
            // reply without a City array makes length() throw after both lists have already been
            // cleared.
            action_type = params[0];

            nameValuePairs.add(new BasicNameValuePair("Action",action_type));
            nameValuePairs.add(new BasicNameValuePair("CityName",params[1]));
            // All three parameters are required; fewer make an index read throw here, res stays
            // null, and the no-internet alert follows.
            nameValuePairs.add(new BasicNameValuePair("Id",params[2]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Logged in query-string form only for reading; the values are actually sent in the
            // POST body.
            Log.e("Url"," : WS_City => " + url + "?Action="+params[0] + "&CityName="+params[1]+"&Id="+params[2]);
            res=hc.execute(hp);

        }catch(Exception e){
            progress.dismiss();
            Log.e("Fail"," : WS_City " +e);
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

            Log.e("Result", " : WS_City => " + _Response);
            // jsonobj stays null on any earlier failure, which onPostExecute reports as no
            // internet connection.
            jsonobj = new JSONObject(_Response);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_City " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try{
            progress.dismiss();

            if(jsonobj == null)
            {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // Result status and message come from the first object of the Error array; if the
            // array is absent, the chained call throws and the catch only logs it.
            JSONObject j_err = jsonobj.optJSONArray("Error").optJSONObject(0);
            if(j_err.getString("Status").equals("1"))
            {
                // Both lists are cleared before refilling, so a successful reply replaces the list
                // rather than appending; if the loop throws partway, the lists stay partly filled.
                WS_City_Hotspot.city_model.clear();
                WS_City_Hotspot.copy_city_model.clear();

                jsonArray = jsonobj.optJSONArray("City");

                for (int i = 0; i < jsonArray.length(); i++) {
                    j = jsonArray.getJSONObject(i);
                    Model_City c = new Model_City();

                    c.setCity_id(j.optString("city_id"));
                    c.setCity_name(j.optString("city_name"));

                    // The same Model_City object goes into both lists, so changing an entry
                    // through one list changes it in the other too; copy_city_model is a second
                    // list of the same objects.
                    WS_City_Hotspot.city_model.add(c);
                    WS_City_Hotspot.copy_city_model.add(c);

                }

                // For example, a reply with two cities gives size 2 and shows the list; an empty
                // City array gives 0, hides the list and shows City.norecord.
                if(WS_City_Hotspot.city_model.size()>0)
                {
                    WS_City_Hotspot.cityListAdapter.notifyDataSetChanged();
                    // The adapter is attached again each time, so City_record shows these lists
                    // even if no adapter was set on it before.
                    City.City_record.setAdapter(WS_City_Hotspot.cityListAdapter);

                    City.City_record.setVisibility(View.VISIBLE);
                    City.norecord.setVisibility(View.GONE);
                }
                else {
                    City.City_record.setVisibility(View.GONE);
                    City.norecord.setVisibility(View.VISIBLE);
                }

                Toast.makeText(ac,j_err.getString("Message"), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(ac,j_err.getString("Message"), Toast.LENGTH_SHORT).show();
            }

            // The dialog was already dismissed at the top of this block; calling dismiss on a
            // dialog that is not showing does nothing.
            progress.dismiss();
        }
        catch (Exception e)
        {
            progress.dismiss();
            Log.e("Error Parsing Result", " : WS_City " + e);
        }
    }
}
