/*
 * Compares the installed versionName with the version the server reports, then either asks the
 * user to update or takes a logged-in user past the splash screen. doInBackground posts an empty
 * form to Config.url + Config.CheckVersion and parses the reply into jobj, and onPostExecute reads
 * Version[0].Version. A mismatch shows a non-cancelable dialog whose button opens the store
 * listing for the package name kept in preferences. A match, or any exception including no reply,
 * checks the saved login flag; if it is set, the task starts UserMenuActivity for role "user" or
 * MenuActivity otherwise and finishes this activity. Without the flag nothing more happens.
 */
package com.LorsaRen.ninestar.WebService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.MenuActivity;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.SplashActivity;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_CheckVersion extends AsyncTask<String,Void,String> {

    private Activity ac;
    HttpResponse res;
    private ProgressDialog progress;
    private StringBuilder sb = new StringBuilder();
    private JSONObject j,jobj;
    JSONArray jaray;
    /**
     * Filled with the default shared preferences, not the Config.pref_name file the other tasks
     * here open, so Is_login, Role and PackageName are read from that default store.
     */
    SharedPreferences pref;
    InputStream in;
    String response;

    public WS_CheckVersion(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress= new ProgressDialog(ac,R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    protected String doInBackground(String... params) {

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // CALL WEB SERVICE
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        String url = "";
        try {
            url = Config.url + Config.CheckVersion;
            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The form has no fields; the endpoint alone determines the reply.
            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            Log.e("Url", " : WS_CheckVersion => " + url);
            // If execute throws, res stays null, the next block fails on getEntity, and jobj stays
            // null.
            res = hc.execute(hp);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", " : WS_CheckVersion " + e);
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

            Log.e("Result", " : WS_CheckVersion => " + _Response);
            // A null jobj leads to a NullPointerException at the version comparison, which falls
            // into the catch and still routes a logged-in user onward.
            jobj = new JSONObject(_Response);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_CheckVersion " + e);
        }

        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            progress.dismiss();
            // Flags 0 request only the basic package fields, which include versionName.
            PackageInfo pInfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0);
            System.err.println("versionName " + pInfo.versionName);
            System.err.println("PackageName " + pref.getString(Config.PackageName,""));

            // A plain string equality test, so any difference counts as out of date: server "1.2"
            // against installed "1.2.0" opens the dialog, and so does a server version older than
            // the installed one.
            if (!jobj.optJSONArray("Version").optJSONObject(0).getString("Version").equals(pInfo.versionName)) {
                final Dialog dialog = new Dialog(ac);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                // Back does not close this dialog; only the update button dismisses it, after it
                // has launched the store intent.
                dialog.setCancelable(false);

                TextView msg = (TextView) dialog.findViewById(R.id.msg);
                msg.setText("Please Update Application");

                Button dialogButton = (Button) dialog.findViewById(R.id.update);
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pref.getString(Config.PackageName,"")));
                        ac.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            else if(pref.getBoolean(Config.Is_login,false))
            {
                // login_layout is a static view on SplashActivity; it is hidden before the menu
                // activity starts so the login form does not show during the switch.
                SplashActivity.login_layout.setVisibility(View.GONE);
                Intent i;
                // The role match ignores case, so "User" or "USER" also open the user menu, and
                // any other role, including an empty one, opens MenuActivity.
                if(pref.getString(Config.Role,"").equalsIgnoreCase("user"))
                {
                    i = new Intent(ac,UserMenuActivity.class);
                }
                else {
                    i = new Intent(ac, MenuActivity.class);
                }
                ac.startActivity(i);
                // Finishing removes this activity from the back stack, so Back from the menu does
                // not return to it.
                ac.finish();
            }
        } catch (Exception e) {
            progress.dismiss();

            // Repeats the logged-in routing so that a failed request, an unparsable reply or a
            // missing Version entry does not block a logged-in user; only the update prompt is
            // skipped.
            if(pref.getBoolean(Config.Is_login,false))
            {
                SplashActivity.login_layout.setVisibility(View.GONE);
                Intent i;
                if(pref.getString(Config.Role,"").equalsIgnoreCase("user"))
                {
                    i = new Intent(ac,UserMenuActivity.class);
                }
                else {
                    i = new Intent(ac, MenuActivity.class);
                }
                ac.startActivity(i);
                ac.finish();
            }
            Log.e("Error Parsing Result", " : WS_CheckVersion " + e);
        }
    }


}
