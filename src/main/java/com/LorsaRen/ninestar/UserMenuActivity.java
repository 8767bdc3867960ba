/*
 * Hosts the signed-in user's screens in one activity, swapping fragments in container_body under a
 * left sliding menu. onCreate fills static fields that other classes reach through the static
 * displayView and toggleMenu, so it has to run before either is called. It loads city and hotspot
 * data when online, attaches the menu with MenuUser, and shows the dashboard. displayView maps a
 * position to a fragment and a title, and saves that position in preferences as menu_no.
 * onBackPressed reads menu_no, and submenu_no where needed, to choose the screen to go back to. On
 * the dashboard it asks for a second press within two seconds before it leaves.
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
import com.LorsaRen.ninestar.Fragment.ChangePasswordUser;
import com.LorsaRen.ninestar.Fragment.City;
import com.LorsaRen.ninestar.Fragment.Dashboard;
import com.LorsaRen.ninestar.Fragment.Hotspot;
import com.LorsaRen.ninestar.Fragment.MenuUser;
import com.LorsaRen.ninestar.Fragment.MyProperty;
import com.LorsaRen.ninestar.Fragment.ProfileUser;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.PropertyListeningRequest;
import com.LorsaRen.ninestar.Fragment.Property_Detail;
import com.LorsaRen.ninestar.Fragment.SoldOutProperty;
import com.LorsaRen.ninestar.Fragment.Wishlist;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class UserMenuActivity extends AppCompatActivity{
	/**
	 * These statics are null until onCreate runs. displayView and toggleMenu read them without
	 * checks.
	 */
	public static Activity ac;
	public static FragmentManager fragmentManager;
	/**
	 * Set by the first back press on the dashboard and cleared 2000 ms later by the Handler in
	 * onBackPressed.
	 */
	private boolean doubleBackToExitPressedOnce;
	public static SharedPreferences pref;
	public static ImageView Menu_img,Search_img;
	public static SlidingMenu menu;
	public static SimpleTextView Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ac=this;
		fragmentManager=getSupportFragmentManager();
		pref=getSharedPreferences(Config.pref_name,MODE_PRIVATE);
		Menu_img=(ImageView)findViewById(R.id.Menu_img);
		Search_img=(ImageView)findViewById(R.id.Search_img);
		Title=(SimpleTextView)findViewById(R.id.Title);
		Menu_img.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View v) {
				toggleMenu();
			
				
			}
		});
		// Offline, only an alert is shown and WS_City_Hotspot is not run; the activity still
		// finishes its setup below.
		if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
			Config.showAlertForValidation(ac,getResources().getString(R.string.no_internet_connection));
		}
		else{
			
			new WS_City_Hotspot(ac).execute();
			
		}
		
				// customize the SlidingMenu
				menu = new SlidingMenu(this);
				// Fullscreen touch mode lets a swipe anywhere on the content open the menu.
				// displayView turns this off for some screens.
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				menu.setShadowWidth(16);
				menu.setBehindOffset(200);
				menu.setFadeDegree(0.35f);
				menu.setMode(SlidingMenu.LEFT);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				menu.setMenu(R.layout.fragment_menu);
				// The menu layout must be set first, since it contains menu_frame, where MenuUser
				// is placed.
				getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, MenuUser.newInstance()).commit();
				
			
		// Runs last because it uses menu, Search_img and Title, which are all assigned above.
		displayView(0);
	}
	
	// Dash Board = 0
	// City = 2
	// Hotspot = 3
	// Any unhandled position shows the logout confirmation
	
	public static void displayView(int position) {

		// An open menu is closed first, so picking an item from it also hides it.
		if(menu.isMenuShowing())
		{
			toggleMenu();
		}
		// Hidden on every switch; no case here makes it visible again.
		Search_img.setVisibility(View.GONE);
		// Swiping is reset to fullscreen here. Positions 2, 3, 5, 6, 12, 13 and 14 then set it to
		// none, so only the menu icon opens the menu on those screens.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		Fragment fragment = null;
		String title = "";
		
		switch (position) {
		
		case 0:
			title=ac.getString(R.string.Dashboard);
			fragment = new Dashboard();
			break;
			
			
			
		case 2:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.City);
			fragment = new City();
			break;
			
		
		case 3:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.Hotspot);
			fragment = new Hotspot();
			break;
			
			
			
		case 4:
			// The title comes from preferences and is empty when nothing is stored under
			// Property_add_update.
			title=pref.getString(Config.Property_add_update, "");
			fragment = new AddUpdate_Property();
			break;
			
			
			
			
			
		case 5:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.PropertyForSale);
			fragment = new PropertyFor_Sale();
			break;
			
			
			
		case 6:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.PropertyForRent);
			fragment = new PropertyFor_Rent();
			break;
			
			
				
		case 7:
			title=ac.getString(R.string.PropertyListeningRequest);
			fragment = new PropertyListeningRequest();
			break;
				
				
				
			
		case 8:
			title=ac.getString(R.string.SoldOutProperty);
			fragment = new SoldOutProperty();
			break;
				
				
				
		
		case 9:
			title=ac.getString(R.string.Users);
			fragment = new PropertyFor_Rent();
			break;
				
		
				
			
		case 10:
			title=ac.getString(R.string.Profile);
			fragment = new ProfileUser();
			break;
			
			
			
		
		case 11:
			title=ac.getString(R.string.ChangePassword);
			fragment = new ChangePasswordUser();
			break;
				
				
				
		case 12:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.PropertyDetail);
			fragment = new Property_Detail();
			break;
				
				
				
		case 13:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.Wishlist);
			fragment = new Wishlist();
			break;
				
				
				
		case 14:
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			title=ac.getString(R.string.MyProperty);
			fragment = new MyProperty();
			break;
		
			
                   
                   
		// Leaves fragment null, so position 1 or any unlisted number opens the logout confirmation
		// instead of a screen.
		default:
			
			
			break;
		}
		if (fragment != null) {
			// Only a position that opens a screen is saved as menu_no, so after the logout
			// confirmation onBackPressed still goes by the screen shown.
			pref.edit().putInt(Config.menu_no, position).apply();
			
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			// No addToBackStack, so the system back stack stays empty and onBackPressed alone
			// decides where back leads.
			fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            
			Title.setText(title);
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
			View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);
			
			BoldTextView Title,TextMsg,Yes,No;
			
		    Title=(BoldTextView)alertView.findViewById(R.id.Title);
		    TextMsg=(BoldTextView)alertView.findViewById(R.id.TextMsg);
		    Yes=(BoldTextView)alertView.findViewById(R.id.Yes);
		    No=(BoldTextView)alertView.findViewById(R.id.No);
		    
		    Title.setText(ac.getString(R.string.Logout));
		    TextMsg.setText(ac.getString(R.string.LogoutMsg));
		    
		    Yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both flags are cleared before LoginActivity starts; each edit is applied on
					// its own.
					pref.edit().putBoolean(Config.Is_login, false).apply();
					pref.edit().putBoolean(Config.Api_call, false).apply();
					
					Intent i=new Intent(ac,LoginActivity.class);
					ac.startActivity(i);
					// Finishing removes this activity, so back from the login screen does not
					// return here.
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
		    
            alertDialog.setView(alertView, 0, 0, 0, 0);
       	    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.show();  
		}

	}
	
	
	
	
	public static void toggleMenu() {
		menu.toggle();
	}
	
	@Override
	public void onBackPressed() {
		// From the detail screen (12), back goes to the screen stored in submenu_no: 0 goes to the
		// dashboard, and 5, 6, 7, 8, 13 or 14 reopen that screen. For example, with submenu_no 7,
		// displayView(7) stores menu_no 7, so the next back goes to the dashboard. Any other
		// submenu_no value does nothing.
		if(pref.getInt(Config.menu_no, 0)==12)
		{
			if (pref.getInt(Config.submenu_no, 0)==0)
			{
				displayView(0);
			}
			else if (pref.getInt(Config.submenu_no, 0)==7)
			{
				displayView(7);
			}
			
			
			else if (pref.getInt(Config.submenu_no, 0)==8)
			{
				displayView(8);
			}
			
			
			else if (pref.getInt(Config.submenu_no, 0)==5)
			{
				displayView(5);
			}
			
			
			else if (pref.getInt(Config.submenu_no, 0)==6)
			{
				displayView(6);
			}
			
			else if (pref.getInt(Config.submenu_no, 0)==13)
			{
				displayView(13);
			}
			
			else if (pref.getInt(Config.submenu_no, 0)==14)
			{
				displayView(14);
			}
			
		}
		
		else if(pref.getInt(Config.menu_no, 0)==4)
		{
			// From add/update (4), back returns to sale (5) or rent (6) and then clears submenu_no
			// to 0. Any other value goes to the dashboard and leaves submenu_no as it is.
			if (pref.getInt(Config.submenu_no, 0)==5)
            {
				displayView(5);
				pref.edit().putInt(Config.submenu_no, 0).apply();
				
            }
			
			else if (pref.getInt(Config.submenu_no, 0)==6)
            {
				displayView(6);
				pref.edit().putInt(Config.submenu_no, 0).apply();
				
            }
			
			else{
				displayView(0);
			}
			
		}
		
		
		else if(pref.getInt(Config.menu_no, 0)==2 ||pref.getInt(Config.menu_no, 0)==3|| pref.getInt(Config.menu_no, 0)==5||
				pref.getInt(Config.menu_no, 0)==6||pref.getInt(Config.menu_no, 0)==7 ||pref.getInt(Config.menu_no, 0)==8||
				pref.getInt(Config.menu_no, 0)==9||pref.getInt(Config.menu_no, 0)==10||pref.getInt(Config.menu_no, 0)==11 ||
				pref.getInt(Config.menu_no, 0)==13||pref.getInt(Config.menu_no, 0)==14)
		{
			
			displayView(0);
			
			
		}
		
		else if(pref.getInt(Config.menu_no, 0)==0)
		{
			// The second press within the 2000 ms window sends the user to the home screen and
			// finishes this activity, instead of going to an earlier activity.
			if (doubleBackToExitPressedOnce) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();
				return;
			}
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

			// After 2000 ms the flag resets, so a later single press only shows the toast again.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
			
		}
		
		
		
		
	}


}
