/*
 * Central constants and small helpers shared across the app. Holds the web API, geocoding and
 * image base addresses (each overridable by a system property), the SharedPreferences file and key
 * names, web script names and push notification identifiers. Callers such as the wishlist adapter
 * combine these with their own data. The static helpers show a one-button validation alert, format
 * numbers for the en-IN locale, hash passwords with SHA-256 and mask password values in JSON
 * replies.
 */
package com.LorsaRen.ninestar.Custom;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.LorsaRen.ninestar.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds no instance state; every member is static.
 */
public class Config {

    public static final String font_name = "fonts/Lato-Regular.ttf";
    // The web API's addresses are settings: the system properties below point them at another host.
    public static final String url = System.getProperty("ninestar.url", "https://realty-site.example/Api/");
    public static final String url_address_lat_long = System.getProperty("ninestar.url_address_lat_long", "https://maps.google.com/maps/api/geocode/json?sensor=false&address=");
    /**
     * pref_name is the SharedPreferences file name the wishlist adapter opens in private mode.
     */
    public static String pref_name = "pref_name",Ftp_Host="realty-site.example",Ftp_Username="ftpuser@realty-site.example",Ftp_PASSWORD="FTP_PASSWORD_PLACEHOLDER";
    public static String OTP = "OTP", OTPTime = "OTPTime";
    public static String Is_login = "Is_login";
    /**
     * These strings are SharedPreferences keys, not values; the adapter reads Role, Admin_ID and
     * u_id and writes menu_no's value under submenu_no and the row under position.
     */
    public static String menu_no = "menu_no";
    public static String submenu_no = "submenu_no";
    public static String position = "position";
    public static String UserName = "UserName";
    public static String Admin_ID = "Admin_ID";
    public static String Admin_Username = "Admin_Username";
    public static String Admin_Password = "Admin_Password";
    public static String Property_add_update = "Property_add_update";
    public static String Dashboard_property_for = "Dashboard_property_for";
    public static String Api_call = "Api_call";
    public static String PackageName = "PackageName";

    public static String u_id = "u_id";
    public static String Role = "Role";
    public static String user_password = "user_password";
    public static String user_full_name = "user_full_name";
    public static String user_email = "user_email";
    public static String user_contact = "user_contact";
    public static String additional_contact = "additional_contact";
    public static String oauth_provider = "oauth_provider";
    public static String oauth_uid = "oauth_uid";
    public static String regId = "regId";
    public static String OnApp = "OnApp";

    /**
     * PHP script file names for the web API's endpoints.
     */
    public static String Login = "Login.php";
    public static String ForgotPassword = "ForgotPassword.php";
    public static String CityHotspot = "CityHotspot.php";
    public static String City = "City.php";
    public static String HotSpot = "HotSpot.php";
    public static String ChangePassword = "ChangePassword.php";
    public static String Profile = "Profile.php";
    public static String SelectProperty = "SelectProperty.php";
    public static String Property = "Property.php";
    public static String Enquiry = "Enquiry.php";
    public static String Wishlist = "Wishlist.php";
    public static String DashBoard = "DashBoard.php";
    public static String CheckVersion = "CheckVersion.php";
    public static String ChangePasswordUser = "ChangePasswordUser.php";
    public static String ProfileUser = "ProfileUser.php";
    public static String SignUp = "SignUp.php";
    public static String SMS = "SMS.php";

    public static final String TOPIC_GLOBAL = "global";
    /**
     * The wishlist adapter adds an image file name straight after this prefix, so the trailing
     * slash matters.
     */
    public static final String Image_url = System.getProperty("ninestar.Image_url", "https://realty-site.example/images/");

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    // id to handle the notification in the notification tray
    public static String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * The alert cannot be cancelled by back or outside taps; only OK closes it.
     */
    public static void showAlertForValidation(Activity ac, String message) {
        // A local, not a static field, so the dialog and its screen can be freed once closed.
        AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        // The button is fetched only after show(), since AlertDialog creates its buttons when
        // shown; the null check keeps the default color if none exists.
        Button btnAccept = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnAccept != null) {
            btnAccept.setTextColor(ac.getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Currency format for en-IN, so the locale's currency symbol is added; trim drops any
     * surrounding spaces the formatter adds.
     */
    public static String convertDouble(Double Val){
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        return nf.format(Val).trim();
    }

    /**
     * Plain grouped number with no currency symbol, using en-IN grouping rules; the adapter puts
     * its own rupee symbol in front. Example: 1500 gives "1,500".
     */
    public static String convert(Long Val){
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "IN"));
        return nf.format(Val).trim();
    }

    /** The form a password is kept in on the device: its SHA-256 in hex, never the password itself. */
    public static String hash(String password) {
        try {
            // BigInteger(1, …) reads the 32-byte digest as positive. %064x pads it back to 64 hex
            // digits, so a digest whose first byte is zero still yields full-length text.
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Any failure, including a null password reaching getBytes, surfaces as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** A web reply as it may be logged: the value of each "..._password" key shows as ****. */
    public static String maskPasswords(String reply) {
        // Matches only a quoted string value placed directly after the colon; escaped quotes
        // inside are skipped. Example: {"user_password":"a\"b"} becomes {"user_password":"****"}.
        // Matching is case-sensitive, and number or null values are left alone.
        return reply.replaceAll("(_password\":)\"(\\\\.|[^\"\\\\])*\"", "$1\"****\"");
    }
}
