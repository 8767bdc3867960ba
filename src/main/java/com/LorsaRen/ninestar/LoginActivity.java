/*
 * Shows a login form with contact-number and password fields, each required to be non-empty after
 * trimming. The check runs both as the user types and when Login is tapped. When both pass and a
 * network connection is available, it starts WS_Login with the two trimmed values and a string
 * read from shared preferences; otherwise it shows an alert. A failed check puts an error on the
 * field, moves focus there and forces the soft keyboard visible. Tapping sign-up opens
 * SignUpActivity and closes this screen.
 */
package com.LorsaRen.ninestar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleButton;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.WebService.WS_Login;

public class LoginActivity extends AppCompatActivity {

    private Animation anim;

    private SimpleButton Login_btn;

    private SimpleEditTextView ContactNo, Password;
    private BoldTextView ForgotPassword, SignUp;

    private SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Preferences are opened before any listener is set, because the Login click handler reads
        // Config.regId from them.
        pref = getSharedPreferences(Config.pref_name, MODE_PRIVATE);

        ContactNo = (SimpleEditTextView) findViewById(R.id.ContactNo);
        Password = (SimpleEditTextView) findViewById(R.id.Password);

        Login_btn = (SimpleButton) findViewById(R.id.Login);

        ForgotPassword = (BoldTextView) findViewById(R.id.ForgotPassword);
        SignUp = (BoldTextView) findViewById(R.id.SignUp);

        // Each watcher re-runs its field's check after every edit. An error left by a failed login
        // clears once the field holds non-whitespace text, and comes back if the field is emptied
        // again.
        ContactNo.addTextChangedListener(new MyTextWatcher(ContactNo));
        Password.addTextChangedListener(new MyTextWatcher(Password));

        anim = AnimationUtils.loadAnimation(LoginActivity.this,
                R.anim.fadeout);

        Login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure, so when both fields are
                // empty only the contact number gets the error and the focus.
                if (!check_ContactNo()) {
                    return;
                } else if (!check_Password()) {
                    return;
                } else {
                    if (CheckNetworkConnection.isConnectionAvailable(LoginActivity.this.getApplicationContext())) {
                        // Both inputs are trimmed, so "  555 " is sent as "555". The third
                        // argument is the stored Config.regId value, or "" if none was ever saved.
                        new WS_Login(LoginActivity.this).execute(ContactNo.getText().toString().trim(), Password.getText().toString().trim(), pref.getString(Config.regId, ""));
                    } else {
                        Config.showAlertForValidation(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.no_internet_connection));
                    }

                }
            }
        });

        ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(i);
                // Finishing here removes the login screen from the back stack, so pressing back on
                // the sign-up screen does not return to it.
                finish();

            }
        });
    }

    /**
     * Returns false and flags the field when the trimmed text is empty, as with "   ". Otherwise
     * it clears any earlier error and returns true.
     */
    private boolean check_ContactNo() {
        if (ContactNo.getText().toString().trim().isEmpty()) {
            ContactNo.setError(getString(R.string.err_msg_ContactNo));
            requestFocus(ContactNo);
            return false;
        } else {
            ContactNo.setError(null);
        }
        return true;
    }

    private boolean check_Password() {
        if (Password.getText().toString().trim().isEmpty()) {
            Password.setError(getString(R.string.err_msg_password));
            requestFocus(Password);
            return false;
        } else {
            Password.setError(null);
        }
        return true;
    }

    /**
     * The soft input mode is only changed when the view actually accepts focus.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each watcher is bound to one view, and afterTextChanged picks the check by that view's id. A
     * view with any other id is ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        private View v;

        private MyTextWatcher(View v) {
            this.v = v;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            switch (v.getId()) {
                case R.id.ContactNo:
                    check_ContactNo();
                    break;
                case R.id.Password:
                    check_Password();
                    break;

            }
        }
    }
}
