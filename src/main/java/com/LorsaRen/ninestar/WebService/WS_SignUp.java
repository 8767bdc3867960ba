/*
 * Registers a new account by posting nine strings as form fields to the sign-up endpoint on a
 * background thread. onPreExecute shows the progress dialog and loads preferences, and
 * doInBackground leaves the parsed reply in jsonResult. On success, onPostExecute stores the
 * returned profile in shared preferences, marks the user as logged in and replaces the calling
 * activity with UserMenuActivity; on failure it shows the server's message.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.Config;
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

public class WS_SignUp extends AsyncTask<String, Void, String> {
    private SharedPreferences pref;
    private ProgressDialog progress;
    /**
     * Appended to without reset, so each instance serves a single execute, which AsyncTask also
     * enforces.
     */
    private StringBuilder sb = new StringBuilder();
    private HttpResponse httpResponse;
    private JSONObject jsonResult;
    private Activity ac;

    /**
     * The activity hosts the dialog and toasts, and it is finished and replaced when sign-up
     * succeeds.
     */
    public WS_SignUp(Activity a) {
        this.ac = a;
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
            String url = Config.url + Config.SignUp;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("user_full_name", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_email", params[1]));
            nameValuePairs.add(new BasicNameValuePair("user_contact", params[2]));
            nameValuePairs.add(new BasicNameValuePair("additional_contact", params[3]));
            nameValuePairs.add(new BasicNameValuePair("user_password", params[4]));
            nameValuePairs.add(new BasicNameValuePair("oauth_provider", params[5]));
            nameValuePairs.add(new BasicNameValuePair("oauth_uid", params[6]));
            nameValuePairs.add(new BasicNameValuePair("regid", params[7]));
            nameValuePairs.add(new BasicNameValuePair("user_otp", params[8]));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // password and OTP are masked so they never reach the log
            Log.e("Url", " : SignUp => " + url + "?user_full_name=" + params[0] + "&user_email=" + params[1] + "&user_contact=" + params[2] + "&additional_contact=" + params[3] + "&user_password=****" + "&oauth_provider=" + params[5] + "&oauth_uid=" + params[6] + "&regid=" + params[7] + "&user_otp=****");
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", " : SignUp " + e);
        }

        /* for get json data */
        try {
            // Throws when the request failed and httpResponse is null, which leaves jsonResult
            // null.
            HttpEntity httpentity = httpResponse.getEntity();
            InputStream is = httpentity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);

            String line = null;
            while ((line = reader.readLine()) != null)
                sb = sb.append(line);

            is.close();

            String result = sb.toString();
            // Only the logged copy passes through Config.maskPasswords; jsonResult is parsed from
            // the unchanged text.
            Log.e("Result", " : SignUp => " + Config.maskPasswords(result));

            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : SignUp " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            progress.dismiss();
            if (jsonResult == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }

            // Takes the first object of the "Error" array. If that array is absent, the chained
            // call throws and the catch only logs, so the user sees no message.
            JSONObject jsonObjectError = jsonResult.optJSONArray("Error").optJSONObject(0);
            // getString returns a number value as its text, so a status sent as 1 or "1" both take
            // the success path.
            if (jsonObjectError.getString("Status").equals("1")) {
                Toast.makeText(ac, jsonObjectError.getString("Message"), Toast.LENGTH_SHORT).show();

                // Profile fields come from the first object of "SignUp"; optString stores an empty
                // string for any absent field.
                JSONObject jsonObjectSignUp = jsonResult.optJSONArray("SignUp").optJSONObject(0);

                SharedPreferences.Editor editor = pref.edit();
                editor.putString(Config.u_id, jsonObjectSignUp.optString("u_id"));
                editor.putString(Config.user_full_name, jsonObjectSignUp.optString("user_full_name"));
                editor.putString(Config.user_email, jsonObjectSignUp.optString("user_email"));
                editor.putString(Config.user_contact, jsonObjectSignUp.optString("user_contact"));
                editor.putString(Config.additional_contact, jsonObjectSignUp.optString("additional_contact"));
                // The password from the reply is stored only after passing through Config.hash.
                editor.putString(Config.user_password, Config.hash(jsonObjectSignUp.optString("user_password")));
                editor.putString(Config.oauth_provider, jsonObjectSignUp.optString("oauth_provider"));
                editor.putString(Config.oauth_uid, jsonObjectSignUp.optString("oauth_uid"));
                editor.putString(Config.Role, jsonObjectSignUp.optString("role"));

                // Written in the same editor as the profile, so the login flag and the profile
                // fields are applied together.
                editor.putBoolean(Config.Is_login, true);
                editor.apply();

                Intent intent = new Intent(ac, UserMenuActivity.class);
                ac.startActivity(intent);
                // Finishing the calling activity keeps the sign-up screen out of the back stack
                // after UserMenuActivity opens.
                ac.finish();
            } else {
                // A non-success status keeps the user on the current screen with the server's
                // message.
                Toast.makeText(ac, jsonObjectError.getString("Message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Parsing Result", " : SignUp " + e);
        }
    }
}
