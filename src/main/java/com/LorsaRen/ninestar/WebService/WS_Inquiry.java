/*
 * Submits an enquiry form to the enquiry endpoint in the background and shows the server's message
 * as a toast. onPreExecute blocks the screen with a non-cancelable progress dialog, doInBackground
 * posts the six form fields and parses the reply into jsonobj, and onPostExecute reads the first
 * Error entry to pick the toast. The static inquiry_model list is cleared on every parsed reply.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.Config;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class WS_Inquiry extends AsyncTask<String, Void, String>
{
    private Activity ac;

    private StringBuilder sb = new StringBuilder();
    private HttpResponse res;

    private JSONObject jsonobj,j;
    private JSONArray jsonArray;
    private ProgressDialog progress;

    /**
     * Shared static list; onPostExecute clears it on every parsed reply and nothing here adds to
     * it.
     */
    public static ArrayList<Model_City> inquiry_model = new ArrayList<>();

    public WS_Inquiry(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url =  Config.url + Config.Enquiry;

            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Action", params[0]));
            nameValuePairs.add(new BasicNameValuePair("name", params[1]));
            nameValuePairs.add(new BasicNameValuePair("email", params[2]));
            nameValuePairs.add(new BasicNameValuePair("phn", params[3]));
            nameValuePairs.add(new BasicNameValuePair("property_no", params[4]));
            nameValuePairs.add(new BasicNameValuePair("msg", params[5]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            Log.e("Url" , " : WS_Inquiry => " + url + "?Action="+params[0]+"&name="+params[1]+"&email="+params[2]+"&phn="+params[3]+"&property_no="+params[4]+"&msg="+params[5]);

            res = hc.execute(hp);
        } catch (Exception e) {
            // A failed request leaves res null, so the read block below throws as well and jsonobj
            // stays null.
            progress.dismiss();
            Log.e("Fail"," : WS_Inquiry "+ e);
        }

        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();

            // Decoded as UTF-8 to match the request encoding; the 8 is the reader's buffer size in
            // characters.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8), 8);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb = sb.append(line);
            }
            is.close();

            String responce = sb.toString();
            Log.e("Result" , " : WS_Inquiry => " + responce);

            // A reply that is not a JSON object throws here and ends in the no-internet alert.
            jsonobj = new JSONObject(responce);


        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result"," : WS_Inquiry "+ e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            progress.dismiss();
            // Null here means the request or the parsing failed; the alert replaces any server
            // message.
            if (jsonobj == null) {
                Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                return;
            }
            // Cleared before the status check, so even a reply reporting failure empties the list.
            inquiry_model.clear();
            JSONObject jobj = jsonobj.optJSONArray("Error").optJSONObject(0);

            // Status is compared as the string "1"; both branches toast the server's Message.
            if (jobj.getString("Status").equals("1")) {
                jsonArray = jsonobj.optJSONArray("Enquiry");

                // If the Enquiry array is absent, jsonArray is null, length() throws, and the
                // catch below logs it without showing any toast.
                for (int i = 0; i < jsonArray.length(); i++) {

                    j = jsonArray.getJSONObject(i);
                }

                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ac, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }

            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Parsing Result"," : WS_Inquiry "+ e);
        }
    }
}
