/*
 * Posts a phone number and a message text as a UTF-8 form to the address made from Config.url plus
 * Config.SMS. It then reads the reply into one string only to log it. All the work runs in
 * doInBackground. Nothing reaches the UI, since the method always returns null.
 */
package com.LorsaRen.ninestar.WebService;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.LorsaRen.ninestar.Custom.Config;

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

/**
 * Sends a text message through the SMS gateway: params[0] is the phone number, params[1] the text.
 * Callers move on at once, so there is no progress dialog and the reply is only logged.
 */
public class WS_SignUpConfirmation extends AsyncTask<String, Void, String> {

    private Activity ac;
    /**
     * Set only when execute returns. If the request throws, res stays null and the read step below
     * fails into its own catch, so both failures end as log lines.
     */
    private HttpResponse res;
    /**
     * Starts empty for each task. An AsyncTask can run only once, so replies never pile up across
     * calls.
     */
    private StringBuilder sb = new StringBuilder();

    public WS_SignUpConfirmation(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String url = Config.url + Config.SMS;

            HttpClient hc = new DefaultHttpClient();
            HttpPost hp = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params must hold at least two entries. A shorter array throws here and is caught,
            // leaving only the failure log.
            nameValuePairs.add(new BasicNameValuePair("number", params[0]));
            nameValuePairs.add(new BasicNameValuePair("message", params[1]));

            hp.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // The text carries an OTP or a password, so only its size is logged
            Log.e("Url", " : SignUpConfirmation => " + url + "?number=" + params[0] + "&message=(" + params[1].length() + " chars)");

            res = hc.execute(hp);
        } catch (Exception e) {
            Log.e("Fail", " : SignUpConfirmation " + e);
        }

        try {
            HttpEntity he = res.getEntity();
            InputStream is = he.getContent();

            BufferedReader br = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8), 8);
            String line = null;
            // readLine drops line breaks, so a reply of several lines is logged as one joined
            // string.
            while ((line = br.readLine()) != null) {
                sb = sb.append(line);
            }
            is.close();

            Log.e("Result", " : SignUpConfirmation => " + sb.toString());
        } catch (Exception e) {
            Log.e("Error Converting Result", " : SignUpConfirmation " + e);
        }

        return null;
    }
}
