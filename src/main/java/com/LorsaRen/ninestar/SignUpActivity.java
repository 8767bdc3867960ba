/*
 * Runs a two-step sign-up screen: a form for name, email, contact number, an optional extra number
 * and a password with its confirmation, then a one-time code step shown in place of the form. Each
 * check_ method validates one field, sets or clears that field's inline error and moves focus to
 * the field when it fails. A text watcher reruns the matching check on every edit, and the Sign Up
 * button needs all five checks to pass. On success it makes a code and an expiry time, saves both
 * in shared preferences, sends them to the contact number through WS_SignUpConfirmation and swaps
 * the layouts. Submit reads the code and expiry back and calls WS_SignUp only when the entered
 * code matches and the expiry has not passed.
 */
package com.LorsaRen.ninestar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleButton;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.WebService.WS_SignUp;
import com.LorsaRen.ninestar.WebService.WS_SignUpConfirmation;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Form inputs; AdditionalContactNumber has no watcher and no check, so it may be left empty.
     */
    private SimpleEditTextView FullName, Email, ContactNumber, AdditionalContactNumber, Password, ConfirmPasswords, OTP;
    private SimpleButton SignUp,Submit;
    private BoldTextView Login;
    /**
     * MainLayout holds the form and OTPLayout the code entry; SignUp and onBackPressed switch them
     * so that one is shown and the other is gone.
     */
    private LinearLayout MainLayout,OTPLayout;
    /**
     * Links the two buttons: the code and expiry that SignUp writes here are what Submit reads
     * back, so both must use the Config.pref_name file.
     */
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        pref=getSharedPreferences(Config.pref_name, MODE_PRIVATE);

        MainLayout=(LinearLayout)findViewById(R.id.MainLayout);
        OTPLayout=(LinearLayout)findViewById(R.id.OTPLayout);

        FullName=(SimpleEditTextView)findViewById(R.id.FullName);
        Email=(SimpleEditTextView)findViewById(R.id.Email);
        ContactNumber=(SimpleEditTextView)findViewById(R.id.ContactNumber);
        AdditionalContactNumber=(SimpleEditTextView)findViewById(R.id.AdditionalContactNumber);
        Password=(SimpleEditTextView)findViewById(R.id.Password);
        ConfirmPasswords=(SimpleEditTextView)findViewById(R.id.ConfirmPasswords);
        OTP=(SimpleEditTextView)findViewById(R.id.OTP);

        SignUp=(SimpleButton)findViewById(R.id.SignUp);
        Submit=(SimpleButton)findViewById(R.id.Submit);
        Login=(BoldTextView)findViewById(R.id.Login);

        FullName.addTextChangedListener(new MyTextWatcher(FullName));
        Email.addTextChangedListener(new MyTextWatcher(Email));
        ContactNumber.addTextChangedListener(new MyTextWatcher(ContactNumber));
        Password.addTextChangedListener(new MyTextWatcher(Password));
        ConfirmPasswords.addTextChangedListener(new MyTextWatcher(ConfirmPasswords));

        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // && short-circuits, so the checks run in this order and stop at the first
                // failure; the error and focus land on the earliest bad field.
                if( check_Name() &&
                    check_Email() &&
                    check_ContactNo() &&
                    check_Password() &&
                    check_ConfirmPasswords()){
                    if (!CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
                        Config.showAlertForValidation(SignUpActivity.this, getResources().getString(R.string.no_internet_connection));

                    } else {
                        Random rand = new SecureRandom();
                        long ONE_MINUTE_IN_MILLIS=60000;//millisecs

                        Calendar date = Calendar.getInstance();
                        long t= date.getTimeInMillis();
                        // Expiry is now plus 15 × 60000 = 900000 ms; a request at 10:00:00 gives a
                        // code valid until 10:15:00.
                        Date afterAddingFifteenMins=new Date(t + (15*ONE_MINUTE_IN_MILLIS));
                        // Submit parses the stored string with this same pattern, so the two must
                        // change together; it has no zone field, so the device's default zone is
                        // used on both sides.
                        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                        // nextInt(10000) gives 0 to 9999, so the code can be shorter than four
                        // digits, for example 42, and it is later compared as that unpadded
                        // decimal string.
                        int otp = rand.nextInt(10000);
                        String otpTime = ft.format(afterAddingFifteenMins);

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(Config.OTP, otp);
                        editor.putString(Config.OTPTime, otpTime);
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so a later Submit reads the new code.
                        editor.apply();

                        String Message="Your 9 Star Property OTP is " + otp + ". This OTP is valid till " + otpTime + ".";

                        // The trimmed contact number and the message text are passed to the web
                        // service by position.
                        new WS_SignUpConfirmation(SignUpActivity.this).execute(ContactNumber.getText().toString().trim(),Message);

                        // The layouts are swapped right after the request starts, without waiting
                        // for its result.
                        MainLayout.setVisibility(View.GONE);
                        OTPLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
                    Config.showAlertForValidation(SignUpActivity.this, getResources().getString(R.string.no_internet_connection));

                } else {
                    // The stored int is turned into a string and compared with the trimmed input;
                    // stored 42 matches "42" but not "0042", and when no code is saved the default
                    // 0 is used.
                    if(OTP.getText().toString().trim().equals(String.valueOf(pref.getInt(Config.OTP,0)))){
                        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        Date now = new Date(System.currentTimeMillis());
                        try {

                            // The stored expiry is parsed with the pattern it was written with; if
                            // nothing is stored, parsing "" throws ParseException, and the catch
                            // below only prints the stack trace, so no message appears.
                            Date date1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(pref.getString(Config.OTPTime,""));
                            // Formatting and then parsing the current time drops the milliseconds,
                            // so both dates have whole-second precision when compared.
                            Date date2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(ft.format(now));

                            // before is strict, so a submit in the exact expiry second counts as
                            // expired.
                            if(date2.before(date1)){

                                // WS_SignUp takes its arguments by position: name, email, contact,
                                // additional contact, password, two empty strings, the stored
                                // regId (empty if none) and the entered code.
                                new WS_SignUp(SignUpActivity.this).execute(
                                        FullName.getText().toString().trim(),
                                        Email.getText().toString().trim(),
                                        ContactNumber.getText().toString().trim(),
                                        AdditionalContactNumber.getText().toString().trim(),
                                        Password.getText().toString().trim(),
                                        "",
                                        "",
                                        pref.getString(Config.regId,""),
                                        OTP.getText().toString().trim());
                            }
                            else {
                                Toast.makeText(SignUpActivity.this,"Code Is Expire Now.",Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(SignUpActivity.this,"Please insert Valid OTP",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SignUpActivity.this,LoginActivity.class);
                startActivity(i);
                // finish removes this screen, so pressing back on the login screen does not return
                // here.
                finish();
            }
        });
    }

    /**
     * Whitespace-only input trims to empty and fails, like an empty field.
     */
    private boolean check_Name() {
        String name = FullName.getText().toString().trim();

        if (name.isEmpty()) {
            FullName.setError(getString(R.string.err_msg_fullname));
            requestFocus(FullName);
            return false;
        } else {
            FullName.setError(null);
        }

        return true;
    }

    /**
     * Two failures give different messages: empty text first, then text that fails the platform
     * email pattern.
     */
    private boolean check_Email() {
        String email = Email.getText().toString().trim();

        if (email.isEmpty()) {
            Email.setError(getString(R.string.err_msg_email));
            requestFocus(Email);
            return false;
        } else if (!isValidEmail(email)) {
            Email.setError(getString(R.string.err_msg_email1));
            requestFocus(Email);
            return false;
        } else {
            Email.setError(null);
        }

        return true;
    }

    private boolean check_ContactNo() {
        String mobile = ContactNumber.getText().toString().trim();

        if (mobile.isEmpty()) {
            ContactNumber.setError(getString(R.string.err_msg_ContactNo));
            requestFocus(ContactNumber);
            return false;
        } else {
            ContactNumber.setError(null);
        }

        return true;
    }

    private boolean check_Password() {
        String password = Password.getText().toString().trim();

        if (password.isEmpty()) {
            Password.setError(getString(R.string.err_msg_password));
            requestFocus(Password);
            return false;
        } else {
            Password.setError(null);
        }

        return true;
    }

    /**
     * Both values are trimmed before comparing, so "abc " confirms "abc"; an empty confirmation
     * gets its own message before the mismatch check.
     */
    private boolean check_ConfirmPasswords() {
        String NewPassword_txt = Password.getText().toString().trim();
        String ConfirmPassword_txt = ConfirmPasswords.getText().toString().trim();

        if(ConfirmPassword_txt.length()==0){
            ConfirmPasswords.setError(getString(R.string.err_msg_ConfirmPassword));
            requestFocus(ConfirmPasswords);
            return false;
        }
        else if (!ConfirmPassword_txt.equals(NewPassword_txt)) {
            ConfirmPasswords.setError(getString(R.string.err_msg_ConfirmPassword1));
            requestFocus(ConfirmPasswords);
            return false;
        } else {
            ConfirmPasswords.setError(null);
        }
        return true;
    }

    /**
     * Returns false for null or empty text, otherwise requires the whole string to match
     * Patterns.EMAIL_ADDRESS, not just part of it.
     */
    private static boolean isValidEmail(String EmailId) {
        return !TextUtils.isEmpty(EmailId) && Patterns.EMAIL_ADDRESS.matcher(EmailId).matches();
    }

    /**
     * The keyboard is set to always show for this window only when the view actually took focus.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // From the code step, back returns to the form with the entered values kept; only from the
        // form does it close the screen.
        if(OTPLayout.getVisibility()==View.VISIBLE){
            MainLayout.setVisibility(View.VISIBLE);
            OTPLayout.setVisibility(View.GONE);
        }
        else {
            this.finish();
        }
    }

    /**
     * One watcher per field, dispatched by view id, so each edit revalidates only that field and
     * its error appears or clears while typing.
     */
    private class MyTextWatcher implements TextWatcher {
        private View v;
        private MyTextWatcher(View view) {
            v = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable editable) {
            switch (v.getId()) {
                case R.id.FullName:
                    check_Name();
                    break;
                case R.id.Email:
                    check_Email();
                    break;
                case R.id.ContactNumber:
                    check_ContactNo();
                    break;
                case R.id.Password:
                    check_Password();
                    break;
                case R.id.ConfirmPasswords:
                    check_ConfirmPasswords();
                    break;
            }
        }
    }
}
