/*
 * Saves a user's edited full name and additional contact number to the user-profile endpoint and,
 * on success, copies them into shared preferences and the user menu header. doInBackground keeps
 * the sent values in fields so onPostExecute stores what was submitted, since the reply is only
 * checked for its status. Success also returns UserMenuActivity to view 0 through its static
 * displayView.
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

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Fragment.MenuUser;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.UserMenuActivity;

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
import org.json.JSONObject;

public class WS_ProfileUser extends AsyncTask<String, Void, String>
{
    private Activity ac;
    private StringBuilder sb = new StringBuilder();
    private HttpResponse res;
    /**
     * Set on the background thread from params[0] and params[1] and stored only when the reply
     * reports success.
     */
    private String ContactNo,FullName;

    private JSONObject jobj;
    private ProgressDialog progress;
    private SharedPreferences pref;

    public WS_ProfileUser(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url =  Config.url + Config.ProfileUser;

            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("additional_contact", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_full_name", params[1]));
            nameValuePairs.add(new BasicNameValuePair("u_id", params[2]));
            ContactNo = params[0];
            FullName = params[1];

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            Log.e("Url" , " : WS_ProfileUser => " + url + "?additional_contact="+params[0]+"&user_full_name="+params[1]+"&u_id="+params[2]);

            res = hc.execute(hp);
        } catch (Exception e) {
            // A failed request leaves res null, so the following read throws as well and jobj
            // stays null.
            progress.dismiss();
            Log.e("Fail"," : WS_ProfileUser "+ e);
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
            Log.e("Result" , " : WS_ProfileUser => " + responce);

            // A body that is not a JSON object throws here and ends in the no-internet alert.
            jobj = new JSONObject(responce);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result"," : WS_ProfileUser "+ e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            progress.dismiss();
            // Null means either the request or the parsing failed; both show the same alert.
            if (jobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            JSONObject j = jobj.optJSONArray("Error").optJSONObject(0);

            // Status is compared as the string "1"; any other value only toasts the server's
            // Message.
            if (j.getString("Status").equals("1")) {
                Toast.makeText(ac, j.getString("Message"), Toast.LENGTH_SHORT).show();
                UserMenuActivity.displayView(0);

                // ContactNo is stored under additional_contact, the same key the login task fills,
                // so later reads see the edited number.
                pref.edit().putString(Config.user_full_name,FullName).apply();
                pref.edit().putString(Config.additional_contact,ContactNo).apply();
                // Read back after apply, which has already updated the in-memory preferences, so
                // the header shows the new name.
                MenuUser.UserName.setText(pref.getString(Config.user_full_name,""));
            } else {
                Toast.makeText(ac, j.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the static view updates are only logged; the dialog
            // is dismissed again.
            progress.dismiss();
            Log.e("Error Parsing Result"," : WS_ProfileUser "+ e);
        }
    }
}
