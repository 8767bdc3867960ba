/*
 * Shows a splash animation, then either sends a logged-in user to a menu screen or reveals the
 * login and forgot-password forms that share the same layout. onCreate resets menu and API flags
 * in shared preferences, builds a local broadcast receiver for push registration and messages when
 * a connection exists, wires the form buttons to WS_Login and WS_ForgotPassword, and opens
 * SignUpActivity. The end of the fade-out animation picks the route from the stored Is_login and
 * Role values. Each onResume registers the receiver for two actions, clears notifications and
 * starts WS_CheckVersion.
 */
package com.LorsaRen.ninestar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleButton;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.Notification.NotificationUtils;
import com.LorsaRen.ninestar.WebService.WS_CheckVersion;
import com.LorsaRen.ninestar.WebService.WS_ForgotPassword;
import com.LorsaRen.ninestar.WebService.WS_Login;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends AppCompatActivity {

    private ImageView splash_logo;
    /**
     * Static so other classes can reach these layouts; they hold views of the latest instance and
     * are replaced on each onCreate.
     */
    public static LinearLayout Splash_layout,login_layout,ForgotPassword_layout;
    private Animation anim;
    private SimpleEditTextView ContactNo,Password,ForgotPassword_ContactNo;
    private SharedPreferences pref;
    private SimpleButton Login_btn,Send_btn;
    private BoldTextView ForgotPassword,SignUp,BacktoLogin;
    /**
     * Copy of the stored Firebase id, used here only for logging; the login call reads the
     * preference directly.
     */
    private String regId;

    /**
     * Stays null when there is no connection at startup, which onResume checks before registering.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        pref = getSharedPreferences(Config.pref_name, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // PackageName goes to the Config.pref_name file here and to the default preferences file
        // in onResume; these are separate stores.
        editor.putString(Config.PackageName, getApplicationContext().getPackageName());

        // Menu and submenu indexes go back to 0 and Api_call to true each time this screen is
        // created, before any navigation.
        editor.putInt(Config.menu_no,0);
        editor.putInt(Config.submenu_no,0);
        editor.putBoolean(Config.Api_call, true);
        editor.apply();

        if (!CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
            Config.showAlertForValidation(SplashActivity.this, getString(R.string.no_internet_connection));

        } else {
            // Broadcast receiver for registration & push notifications
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // checking for type intent filter
                    if (intent.getAction().equals(Config.REGISTRATION_COMPLETE)) {
                        // now subscribe to `global` topic to receive app wide notifications
                        FirebaseMessaging.getInstance().subscribeToTopic(Config.TOPIC_GLOBAL);
                        displayFirebaseRegId();
                    } else if (intent.getAction().equals(Config.PUSH_NOTIFICATION)) {
                        // new push notification is received
                        String message = intent.getStringExtra("message");
                        Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                    }
                }
            };
            // Fetching the firebase registration id from shared preferences
            displayFirebaseRegId();
        }

        splash_logo=(ImageView)findViewById(R.id.splash_logo);
        Splash_layout=(LinearLayout)findViewById(R.id.Splash_layout);
        login_layout=(LinearLayout)findViewById(R.id.login_layout);
        ForgotPassword_layout=(LinearLayout)findViewById(R.id.ForgotPassword_layout);

        ContactNo=(SimpleEditTextView)findViewById(R.id.ContactNo);
        Password=(SimpleEditTextView)findViewById(R.id.Password);
        ForgotPassword_ContactNo=(SimpleEditTextView)findViewById(R.id.ForgotPassword_ContactNo);

        Login_btn=(SimpleButton)findViewById(R.id.Login);
        Send_btn=(SimpleButton)findViewById(R.id.Send);
        ForgotPassword=(BoldTextView)findViewById(R.id.ForgotPassword);
        SignUp=(BoldTextView)findViewById(R.id.SignUp);
        BacktoLogin=(BoldTextView)findViewById(R.id.BacktoLogin);

        ContactNo.addTextChangedListener(new MyTextWatcher(ContactNo));
        Password.addTextChangedListener(new MyTextWatcher(Password));

        // The fade-out is kept in a field because its listener drives navigation; the logo and
        // login animations only play.
        anim = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        splash_logo.setAnimation(AnimationUtils.loadAnimation(this,R.anim.translate_right_in));
        Splash_layout.setAnimation(anim);
        login_layout.setAnimation(AnimationUtils.loadAnimation(this,R.anim.topbottom));

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The role is compared ignoring case, so "User" also opens UserMenuActivity; an
                // empty or any other role opens MenuActivity. When not logged in, hiding the
                // splash uncovers the login form.
                if (pref.getBoolean(Config.Is_login, false)) {
                    Intent i;
                    if (pref.getString(Config.Role, "").equalsIgnoreCase("user")) {
                        i = new Intent(SplashActivity.this, UserMenuActivity.class);
                    }
                    else {
                        i = new Intent(SplashActivity.this, MenuActivity.class);
                    }
                    startActivity(i);
                    // finish stops back from the menu returning to the splash.
                    finish();
                } else {
                    Splash_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A logged-in user never sees the login form; it is hidden before the animation ends and
        // navigation happens.
        if(pref.getBoolean(Config.Is_login, false)){
            login_layout.setVisibility(View.GONE);
        }

        Login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short-circuits, so the password is checked only once the contact number passes
                // and focus goes to the first failing field.
                if (check_ContactNo() && check_Password()) {
                    if (!CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
                        Config.showAlertForValidation(SplashActivity.this, getResources().getString(R.string.no_internet_connection));

                    } else {
                        // Passes the trimmed contact and password plus the stored regId, which is
                        // empty when none is saved.
                        new WS_Login(SplashActivity.this).execute(ContactNo.getText().toString().trim(),Password.getText().toString().trim(),pref.getString(Config.regId,""));
                    }
                }
            }
        });

        ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The forms are swapped in place; the splash layout stays gone.
            login_layout.setVisibility(View.GONE);
            ForgotPassword_layout.setVisibility(View.VISIBLE);
            }
        });

        Send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check_ForgotPassword_ContactNo()){
                    if (!CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
                        Config.showAlertForValidation(SplashActivity.this, getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_ForgotPassword(SplashActivity.this).execute(ForgotPassword_ContactNo.getText().toString().trim());
                    }
                }
            }
        });

        BacktoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPassword_layout.setVisibility(View.GONE);
                login_layout.setVisibility(View.VISIBLE);
            }
        });

        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SplashActivity.this,SignUpActivity.class);
                // No finish here, so back from sign-up returns to this screen.
                startActivity(i);
            }
        });
    }

    /**
     * Checks only that the trimmed number is not empty; no format is checked.
     */
    private boolean check_ForgotPassword_ContactNo() {
        String mobile = ForgotPassword_ContactNo.getText().toString().trim();

        if (mobile.isEmpty()) {
            ForgotPassword_ContactNo.setError(getString(R.string.err_msg_ContactNo));
            requestFocus(ForgotPassword_ContactNo);
            return false;
        } else {
            ForgotPassword_ContactNo.setError(null);
        }

        return true;
    }

    private boolean check_ContactNo() {
        String mobile = ContactNo.getText().toString().trim();

        if (mobile.isEmpty()) {
            ContactNo.setError(getString(R.string.err_msg_ContactNo));
            requestFocus(ContactNo);
            return false;
        } else {
            ContactNo.setError(null);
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

    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Logs the stored id at error level so it shows under default log filters.
     */
    private void displayFirebaseRegId()
    {
        regId= pref.getString(Config.regId, "");
        Log.e(SplashActivity.class.getSimpleName(), "Firebase reg id: " + regId);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so broadcasts are received only while the
        // screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRegistrationBroadcastReceiver != null) {
            // Registered once per filter; both actions reach the same onReceive, which dispatches
            // on the action.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(Config.REGISTRATION_COMPLETE));
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(Config.PUSH_NOTIFICATION));
        }
        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
        // This local pref hides the field and is the default preferences file, not
        // Config.pref_name.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.edit()
                .putString(Config.PackageName, getApplicationContext().getPackageName())
                .apply();

        // The version check runs on every resume, both at first start and when coming back from
        // sign-up.
        new WS_CheckVersion(SplashActivity.this).execute();
    }

    /**
     * Watches only the login contact and password fields; the forgot-password number is checked
     * only when Send is pressed.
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
