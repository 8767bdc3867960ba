/*
 * Sends an admin password change to the server and reports the result. execute takes three
 * strings, the current password, the admin id and the new password, and posts them as form fields
 * to Config.url + Config.ChangePassword while a non-cancelable progress dialog is shown. The JSON
 * reply is parsed in the background into jobj. onPostExecute reads the first entry of the Error
 * array: Status "1" shows the message, switches MenuActivity to view 0 and saves the hashed new
 * password in preferences. Any other status only shows the message.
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
import com.LorsaRen.ninestar.MenuActivity;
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
import org.json.JSONObject;

public class WS_ChangePassword extends AsyncTask<String,Void,String> {

    private Activity ac;
    private HttpResponse res;
    private ProgressDialog progress;
    /**
     * Keeps the new password from doInBackground so onPostExecute can store its hash once the
     * server accepts the change.
     */
    private String pwd;
    private StringBuilder sb = new StringBuilder();
    private JSONObject jobj;
    private SharedPreferences pref;

    public WS_ChangePassword(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shown before the request starts; each path through onPostExecute dismisses it, including
        // the catch.
        progress= new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        // Opened here because onPostExecute writes the new password hash through these
        // preferences.
        pref = ac.getSharedPreferences(Config.pref_name,Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... params) {

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // CALL WEB SERVICE
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        String url="";
        try{
            url = Config.url + Config.ChangePassword;
            HttpClient hc=new DefaultHttpClient();
            HttpPost hp=new HttpPost(url);
            List<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();

            // Fewer than three execute arguments make one of these reads throw inside this try, so
            // res stays null and the user ends up with the no-internet alert.
            nameValuePairs.add(new BasicNameValuePair("admin_password",params[0]));
            nameValuePairs.add(new BasicNameValuePair("admin_id",params[1]));
            nameValuePairs.add(new BasicNameValuePair("NewPassword",params[2]));
            // Set only after all three parameters have been read, so pwd stays null whenever that
            // read fails.
            pwd = params[2];

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            // Only the URL and the admin id are logged; neither password is written to the log.
            Log.e("Url"," : WS_ChangePassword => " + url + "?admin_id="+params[1]);
            res=hc.execute(hp);

        }catch(Exception e){
            progress.dismiss();
            Log.e("Fail"," : WS_ChangePassword " +e);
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

            Log.e("Result", " : WS_ChangePassword => " + _Response);
            // jobj stays null if the request failed or the body was not a JSON object;
            // onPostExecute checks for exactly that.
            jobj = new JSONObject(_Response);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", " : WS_ChangePassword " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try{

            progress.dismiss();
            // A failed request and an unparsable body both arrive here as null, so both are shown
            // as the no-internet alert.
            if(jobj == null)
            {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The server puts its result in an array named Error whose first object has Status and
            // Message; if that array is absent, optJSONArray returns null, the chained call
            // throws, and the catch only logs it.
            JSONObject j = jobj.optJSONArray("Error").optJSONObject(0);

            if(j.getString("Status").equals("1"))
            {
                Toast.makeText(ac,j.getString("Message"), Toast.LENGTH_SHORT).show();
                // A static call on MenuActivity that switches the menu to view index 0 after a
                // successful change.
                MenuActivity.displayView(0);
                // Stores what Config.hash returns for the new password under
                // Config.Admin_Password, only after Status "1", so a rejected change keeps the old
                // stored value; apply writes in the background.
                pref.edit().putString(Config.Admin_Password,Config.hash(pwd)).apply();
            }
            else {
                Toast.makeText(ac,j.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            progress.dismiss();
            Log.e("Error Parsing Result", " : WS_ChangePassword " + e);
        }
    }
}
