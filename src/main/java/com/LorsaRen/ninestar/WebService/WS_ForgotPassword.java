/*
 * Asks the server for the password tied to a contact number and passes it on. doInBackground posts
 * user_contact and parses the reply into jobj. onPostExecute checks the "Error" status, builds a
 * message from the returned user_password, starts WS_SignUpConfirmation with the contact and that
 * message, and swaps SplashActivity from its forgot-password layout to its login layout. A failed
 * request or unparseable reply shows the no-internet alert, and a non-success status shows the
 * server's Message in a Toast.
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
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.SplashActivity;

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

public class WS_ForgotPassword extends AsyncTask<String, Void, String> {

    private Activity ac;
    private HttpResponse res;
    private StringBuilder sb = new StringBuilder();
    private ProgressDialog progress;
    private SharedPreferences pref;
    private JSONObject jobj;
    /**
     * Set in doInBackground so that onPostExecute can pass the same number to
     * WS_SignUpConfirmation.
     */
    private String ContactNo="";


    public WS_ForgotPassword(Activity ac) {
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

        String url = "";

        try {

            url = Config.url + Config.ForgotPassword;

            HttpClient hc = new DefaultHttpClient();

            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // params[0] must be supplied. Without it the catch below runs and res stays null.
            ContactNo = params[0];

            nameValuePairs.add(new BasicNameValuePair("user_contact", ContactNo));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            Log.e("Url", " : Login => " + url + "?user_contact="+ContactNo);

            res = hc.execute(hp);

        } catch (Exception e) {

            progress.dismiss();

            Log.e("Fail", " : Login " + e);
        }

        try {

            // When the request failed, res is null and this throws, which leaves jobj null for
            // onPostExecute.
            HttpEntity he = res.getEntity();

            InputStream is = he.getContent();

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"), 8);

            String line = null;

            while ((line = br.readLine()) != null) {

                sb = sb.append(line);

            }

            is.close();

            String response = sb.toString();

            // The response carries the user's password, so only its size is logged
            Log.e("Result", " : Login => " + response.length() + " chars");

            jobj = new JSONObject(response);

        } catch (Exception e) {

            progress.dismiss();

            Log.e("Error Converting Result", " : Login " + e);

        }
        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {


                progress.dismiss();

                if (jobj == null) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                    return;
                }
                // Status comes from the first object of the "Error" array. If that array is
                // missing, a NullPointerException lands in the catch.
                JSONObject j = jobj.optJSONArray("Error").optJSONObject(0);

                if (j.getString("Status").equals("1")) {

                    // Only the first "ForgotPassword" entry is used. If its "user_password" key is
                    // missing, optString returns "", so the message is built with an empty value.
                    j = jobj.optJSONArray("ForgotPassword").optJSONObject(0);

                    String Message = "Your Harbor Realty Password is " + j.optString("user_password") +".";

                    // Started from onPostExecute, on the UI thread, as AsyncTask requires for
                    // execute.
                    new WS_SignUpConfirmation(ac).execute(ContactNo, Message);

                    SplashActivity.ForgotPassword_layout.setVisibility(View.GONE);
                    SplashActivity.login_layout.setVisibility(View.VISIBLE);

                } else {

                    // getString throws if "Message" is absent. That goes to the catch, which logs
                    // it and shows no Toast.
                    Toast.makeText(ac, j.getString("Message"), Toast.LENGTH_SHORT).show();

                }


        } catch (Exception e) {

            progress.dismiss();

            Log.e("Error Parsing Result", " : Login " + e);

        }


    }
}
