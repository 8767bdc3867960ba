/*
 * Hosts the main screen: a left SlidingMenu filled with the Menu fragment, and a container whose
 * fragment displayView swaps by position number. The menu, views, fragment manager, activity and
 * preferences sit in static fields so displayView and toggleMenu can be called statically. They
 * are usable only after onCreate has assigned them. displayView stores each shown position under
 * Config.menu_no, and onBackPressed reads that value together with Config.submenu_no to pick the
 * screen to return to. Positions with no screen open a logout confirmation instead.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Fragment.AddUpdate_Property;
import com.LorsaRen.ninestar.Fragment.ChangePassword;
import com.LorsaRen.ninestar.Fragment.City;
import com.LorsaRen.ninestar.Fragment.Dashboard;
import com.LorsaRen.ninestar.Fragment.Hotspot;
import com.LorsaRen.ninestar.Fragment.Menu;
import com.LorsaRen.ninestar.Fragment.MyProperty;
import com.LorsaRen.ninestar.Fragment.Profile;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.PropertyListeningRequest;
import com.LorsaRen.ninestar.Fragment.Property_Detail;
import com.LorsaRen.ninestar.Fragment.SoldOutProperty;
import com.LorsaRen.ninestar.Fragment.Wishlist;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MenuActivity extends AppCompatActivity {
    /**
     * Set by the first back press on the Dashboard and cleared by a Handler two seconds later. A
     * second press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * These statics are overwritten whenever onCreate runs, so the static methods always act on
     * the most recently created instance.
     */
    public static SlidingMenu menu;
    public static ImageView Menu_img, Search_img;
    public static FragmentManager fragmentManager;

    public static SimpleTextView Title;
    public static Activity ac;
    public static SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // ac is assigned first because the network alert, WS_City_Hotspot and displayView all use
        // it as their context.
        ac = this;

        fragmentManager = getSupportFragmentManager();
        pref = getSharedPreferences(Config.pref_name, MODE_PRIVATE);

        Menu_img = (ImageView) findViewById(R.id.Menu_img);
        Search_img = (ImageView) findViewById(R.id.Search_img);

        Title = (SimpleTextView) findViewById(R.id.Title);

        Menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        // Without a connection only the alert is shown, and the web service is not retried
        // anywhere in this class.
        if (CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
            new WS_City_Hotspot(ac).execute();
        } else {
            Config.showAlertForValidation(ac, getResources().getString(R.string.no_internet_connection));
        }

        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        // Full-screen touch lets a swipe anywhere open the menu. displayView resets this on every
        // call, and some positions then turn it off.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidth(16);
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.fragment_menu);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, Menu.newInstance()).commit();
        // Startup shows the Dashboard and stores menu_no 0, so a back press right away goes to the
        // double-press exit branch.
        displayView(0);
    }

    /**
     * Closes the menu if it is open, hides the search icon and restores full-screen swipe, then
     * lets the switch choose the fragment and title. Positions 2, 3, 5, 6, 12, 13 and 14 turn
     * swiping off, so there the menu opens only through Menu_img. For example, displayView(5)
     * disables swipe, shows PropertyFor_Sale with its title and stores 5.
     */
    public static void displayView(int position) {
        if (menu.isMenuShowing()) {
            toggleMenu();
        }

        Search_img.setVisibility(View.GONE);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        Fragment fragment = null;
        String title = "";

        switch (position) {

            case 0:
                title = ac.getString(R.string.Dashboard);
                fragment = new Dashboard();
                break;

            case 2:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.City);
                fragment = new City();
                break;

            case 3:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.Hotspot);
                fragment = new Hotspot();
                break;

            case 4:
                // This title comes from preferences rather than resources, and is blank when
                // Config.Property_add_update was never stored.
                title = pref.getString(Config.Property_add_update, "");
                fragment = new AddUpdate_Property();
                break;

            case 5:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.PropertyForSale);
                fragment = new PropertyFor_Sale();
                break;

            case 6:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.PropertyForRent);
                fragment = new PropertyFor_Rent();
                break;

            case 7:
                title = ac.getString(R.string.PropertyListeningRequest);
                fragment = new PropertyListeningRequest();
                break;

            case 8:
                title = ac.getString(R.string.SoldOutProperty);
                fragment = new SoldOutProperty();
                break;

            case 9:
                title = ac.getString(R.string.Users);
                fragment = new PropertyFor_Rent();
                break;

            case 10:
                title = ac.getString(R.string.Profile);
                fragment = new Profile();
                break;

            case 11:
                title = ac.getString(R.string.ChangePassword);
                fragment = new ChangePassword();
                break;

            case 12:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.PropertyDetail);
                fragment = new Property_Detail();
                break;

            case 13:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.Wishlist);
                fragment = new Wishlist();
                break;

            case 14:
                menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                title = ac.getString(R.string.MyProperty);
                fragment = new MyProperty();
                break;

            default:
                break;
        }

        // A null fragment means the position had no case, such as 1 or anything above 14. That
        // path shows the logout confirmation instead of changing screens, and keeps the stored
        // position of the screen still shown, which onBackPressed goes by.
        if (fragment != null) {
            // The position is saved before the transaction. apply() updates the in-memory
            // preferences at once, so a later onBackPressed read sees the new value.
            pref.edit().putInt(Config.menu_no, position).apply();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            Title.setText(title);
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();

            View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);
            // This local Title shadows the static toolbar field and refers to the dialog's own
            // title view.
            BoldTextView Title = (BoldTextView) alertView.findViewById(R.id.Title);
            BoldTextView TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
            BoldTextView Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
            BoldTextView No = (BoldTextView) alertView.findViewById(R.id.No);

            Title.setText(ac.getString(R.string.Logout));
            TextMsg.setText(ac.getString(R.string.LogoutMsg));

            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logging out clears both flags with two separate apply() calls, then opens
                    // LoginActivity and finishes this activity before dismissing the dialog.
                    pref.edit().putBoolean(Config.Is_login, false).apply();
                    pref.edit().putBoolean(Config.Api_call, false).apply();

                    Intent i = new Intent(ac, LoginActivity.class);
                    ac.startActivity(i);
                    ac.finish();

                    alertDialog.dismiss();
                }
            });

            No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Zero spacing lets the inflated layout fill the dialog. The window animation is set
            // before show() so it applies when the dialog appears.
            alertDialog.setView(alertView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            alertDialog.show();
        }
    }

    public static void toggleMenu() {
        menu.toggle();
    }

    /**
     * The stored menu_no and submenu_no decide the target. For example, menu_no 12 with submenu_no
     * 7 calls displayView(7). With menu_no 12 and a submenu value not listed below, the press does
     * nothing.
     */
    @Override
    public void onBackPressed() {

        if (pref.getInt(Config.menu_no, 0) == 12) {

            if (pref.getInt(Config.submenu_no, 0) == 0) {
                displayView(0);
            } else if (pref.getInt(Config.submenu_no, 0) == 7) {
                displayView(7);
            } else if (pref.getInt(Config.submenu_no, 0) == 8) {
                displayView(8);
            } else if (pref.getInt(Config.submenu_no, 0) == 5) {
                displayView(5);
            } else if (pref.getInt(Config.submenu_no, 0) == 6) {
                displayView(6);
            } else if (pref.getInt(Config.submenu_no, 0) == 13) {
                displayView(13);
            } else if (pref.getInt(Config.submenu_no, 0) == 14) {
                displayView(14);
            }

        } else if (pref.getInt(Config.menu_no, 0) == 4) {

            // From position 4, a submenu value of 5 or 6 returns to that list and then resets
            // submenu_no to 0. Any other value goes to the Dashboard.
            if (pref.getInt(Config.submenu_no, 0) == 5) {
                displayView(5);
                pref.edit().putInt(Config.submenu_no, 0).apply();
            } else if (pref.getInt(Config.submenu_no, 0) == 6) {
                displayView(6);
                pref.edit().putInt(Config.submenu_no, 0).apply();
            } else {
                displayView(0);
            }

        } else if (pref.getInt(Config.menu_no, 0) == 2 || pref.getInt(Config.menu_no, 0) == 3 || pref.getInt(Config.menu_no, 0) == 5 || pref.getInt(Config.menu_no, 0) == 6 || pref.getInt(Config.menu_no, 0) == 7 || pref.getInt(Config.menu_no, 0) == 8 || pref.getInt(Config.menu_no, 0) == 9 || pref.getInt(Config.menu_no, 0) == 10 || pref.getInt(Config.menu_no, 0) == 11 || pref.getInt(Config.menu_no, 0) == 13 || pref.getInt(Config.menu_no, 0) == 14) {
            // Each top-level screen in the list above goes back to the Dashboard rather than
            // leaving the app.
            displayView(0);
        } else {

            // Among the positions displayView stores, only 0 reaches this branch. A stored value
            // outside 0 and 2–14 makes the press do nothing.
            if (pref.getInt(Config.menu_no, 0) == 0) {
                if (doubleBackToExitPressedOnce) {
                    // Starting the home launcher in a new task sends the user to the home screen,
                    // and finish() then closes this activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // After 2000 ms the flag resets, so two presses more than two seconds apart each
                // only show the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);

            }
        }
    }
}
