/*
 * Signs in with a user name, password and registration id, stores the returned account in shared
 * preferences and opens the menu that matches the account type. doInBackground posts the
 * credentials and parses the reply into jobj, and onPostExecute reads the first Error entry for
 * the status. On success, the presence of a role key in the first Login row selects the user
 * fields and UserMenuActivity; without it, the admin fields and MenuActivity. Either way Is_login
 * is set, the editor applied, the next activity started and the login activity finished, which
 * removes it from the back stack.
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
import com.LorsaRen.ninestar.MenuActivity;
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

public class WS_Login extends AsyncTask<String, Void, String>
{
    private Activity ac;
    private StringBuilder sb = new StringBuilder();
    private HttpResponse res;

    /**
     * Parsed reply, read in onPostExecute; null means the request or the parsing failed.
     */
    private JSONObject jobj;
    private ProgressDialog progress;
    private SharedPreferences pref;

    public WS_Login(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        // Loaded here on the UI thread because onPostExecute writes the login result through it.
        pref = ac.getSharedPreferences(Config.pref_name,Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url =  Config.url + Config.Login;

            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("UserName", params[0]));
            nameValuePairs.add(new BasicNameValuePair("Password", params[1]));
            nameValuePairs.add(new BasicNameValuePair("regid", params[2]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // Only this log line hides the password; the form body carries the real value.
            Log.e("Url" , " : Login => " + url + "?UserName="+params[0]+"&Password=****"+"&regid="+params[2] );

            res = hc.execute(hp);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail"," : Login "+ e);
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
            // Unlike the other tasks here, the raw reply is passed through Config.maskPasswords
            // before logging.
            Log.e("Result" , " : Login => " + Config.maskPasswords(responce));

            jobj = new JSONObject(responce);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result"," : Login "+ e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            progress.dismiss();
            if (jobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The first Error entry decides the outcome; Status "1" means success and Message is
            // shown either way.
            JSONObject j = jobj.optJSONArray("Error").optJSONObject(0);

            if (j.getString("Status").equals("1")) {
                Toast.makeText(ac, j.getString("Message"), Toast.LENGTH_SHORT).show();

                // j is reused for the first Login row, which holds the account fields stored
                // below.
                j = jobj.optJSONArray("Login").optJSONObject(0);
                Intent i = null;
                SharedPreferences.Editor editor = pref.edit();
                // The role key alone picks the branch: a row with "role" is stored as a user, any
                // other row as an admin, with admin_role saved as Role.
                if(j.has("role")){

                    editor.putString(Config.u_id, j.optString("u_id"));
                    editor.putString(Config.user_full_name, j.optString("user_full_name"));
                    editor.putString(Config.user_email, j.optString("user_email"));
                    editor.putString(Config.user_contact, j.optString("user_contact"));
                    editor.putString(Config.additional_contact, j.optString("additional_contact"));
                    // What is stored is whatever Config.hash returns for the password, not the
                    // value as received.
                    editor.putString(Config.user_password, Config.hash(j.optString("user_password")));
                    editor.putString(Config.oauth_provider, j.optString("oauth_provider"));
                    editor.putString(Config.oauth_uid, j.optString("oauth_uid"));
                    editor.putString(Config.Role, j.optString("role"));

                    i = new Intent(ac,UserMenuActivity.class);

                }else{

                    editor.putString(Config.Admin_ID,j.optString("admin_id"));
                    editor.putString(Config.UserName,j.optString("name"));
                    editor.putString(Config.Admin_Username,j.optString("admin_username"));
                    editor.putString(Config.Admin_Password,Config.hash(j.optString("admin_password")));
                    editor.putString(Config.Role,j.optString("admin_role"));

                     i = new Intent(ac,MenuActivity.class);
                }

                // apply updates the in-memory preferences at once and writes to disk later, so the
                // activity started next already sees the new values.
                editor.putBoolean(Config.Is_login,true);
                editor.apply();

                // i is set in both branches, so it is never null here.
                ac.startActivity(i);
                ac.finish();

            } else {
                Toast.makeText(ac, j.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply without a Login array throws above and is only logged; the user stays on the
            // login screen.
            progress.dismiss();
            Log.e("Error Parsing Result"," : Login "+ e);
        }
    }
}
