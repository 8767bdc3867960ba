/*
 * Builds the side navigation menu: it inflates fragment_menu, connects click handlers that open
 * and close three collapsible sub-menus (user detail, location, property list), and asks
 * MenuActivity.displayView to show a screen by index. Item handlers usually call Reset to hide
 * every highlight view, collapse their parent sub-menu, show their own highlight and sometimes
 * write a flag to shared preferences before switching screens. expand and collapse animate a
 * sub-menu's height and rotate its arrow image. The static User_Detail flag picks the arrow's
 * rotation and is cleared after each arrow animation, so it must be set just before the expand or
 * collapse call it is meant for.
 */
package com.LorsaRen.ninestar.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.MenuActivity;
import com.LorsaRen.ninestar.R;

/*Fragment for Menu class*/
public class Menu extends Fragment {

    private LinearLayout Location_layout;
    private LinearLayout PropertyList_layout;
    /**
     * Public and static, so other classes can change the shown name; it always points at the text
     * view of the most recently created menu view.
     */
    public static BoldTextView UserName;
    private LinearLayout Profile_layout;
    private LinearLayout ChangePassword_layout;
    private LinearLayout Logout_layout;
    /**
     * This is static because expand and collapse are static and read it. The user-detail handler
     * and closeUserDetailMenu set it true, and it is cleared after each arrow animation. It is
     * reset in onCreateView so that a value left from a previous view does not carry over.
     */
    private static Boolean User_Detail = false;
    private LinearLayout UserDetail_sub_menu;
    private LinearLayout Location_sub_menu;
    private LinearLayout PropertyList_sub_menu;
    /**
     * This and the other *_View fields are highlight markers: an item handler makes its own marker
     * VISIBLE after Reset has hidden them all.
     */
    private View Profile_View;
    private View ChangePassword_View;
    private View Logout_View;
    private ImageView UserDetail_submenu_img;
    private View City_View;
    private View Hotspot_View;
    private LinearLayout AddNewListing_layout;
    private LinearLayout PropertyForSale_layout;
    private LinearLayout PropertyForRent_layout;
    private LinearLayout Users_layout;
    private LinearLayout MyProperty_layout;
    private LinearLayout Wishlist_layout;
    private LinearLayout Dashboard_layout;
    private View AddNewListing_View;
    private View PropertyForSale_View;
    private View PropertyForRent_View;
    private ImageView Location_sub_menu_img;
    private ImageView PropertyList_sub_menu_img;
    private LinearLayout City_layout;
    private LinearLayout Hotspot_layout;
    private View Wishlist_View;
    private LinearLayout PropertyListeningRequest_layout;
    private LinearLayout SoldOutProperty_layout;
    private SharedPreferences pref;

    /**
     * No arguments are put in a Bundle, so the menu gets all its state in onCreateView.
     */
    public static Menu newInstance() {
        return new Menu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container,
                false);

        // Needs the fragment to be attached, since getActivity supplies the context for the
        // preferences file named by Config.pref_name.
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
        User_Detail=false;
        UserName = (BoldTextView) rootView.findViewById(R.id.UserName);
        Profile_layout = (LinearLayout) rootView.findViewById(R.id.Profile_layout);
        ChangePassword_layout = (LinearLayout) rootView.findViewById(R.id.ChangePassword_layout);
        Logout_layout = (LinearLayout) rootView.findViewById(R.id.Logout_layout);
        Dashboard_layout = (LinearLayout) rootView.findViewById(R.id.Dashboard_layout);
        Location_layout = (LinearLayout) rootView.findViewById(R.id.Location_layout);
        City_layout = (LinearLayout) rootView.findViewById(R.id.City_layout);
        Hotspot_layout = (LinearLayout) rootView.findViewById(R.id.Hotspot_layout);
        PropertyList_layout = (LinearLayout) rootView.findViewById(R.id.PropertyList_layout);
        AddNewListing_layout = (LinearLayout) rootView.findViewById(R.id.AddNewListing_layout);
        PropertyForSale_layout = (LinearLayout) rootView.findViewById(R.id.PropertyForSale_layout);
        PropertyForRent_layout = (LinearLayout) rootView.findViewById(R.id.PropertyForRent_layout);
        PropertyListeningRequest_layout = (LinearLayout) rootView.findViewById(R.id.PropertyListeningRequest_layout);
        SoldOutProperty_layout = (LinearLayout) rootView.findViewById(R.id.SoldOutProperty_layout);
        Users_layout = (LinearLayout) rootView.findViewById(R.id.Users_layout);
        Wishlist_layout = (LinearLayout) rootView.findViewById(R.id.Wishlist_layout);
        MyProperty_layout = (LinearLayout) rootView.findViewById(R.id.MyProperty_layout);

        UserDetail_sub_menu = (LinearLayout) rootView.findViewById(R.id.UserDetail_sub_menu);
        Location_sub_menu = (LinearLayout) rootView.findViewById(R.id.Location_sub_menu);
        PropertyList_sub_menu = (LinearLayout) rootView.findViewById(R.id.PropertyList_sub_menu);

        UserDetail_submenu_img = (ImageView) rootView.findViewById(R.id.UserDetail_submenu_img);
        Location_sub_menu_img = (ImageView) rootView.findViewById(R.id.Location_sub_menu_img);
        PropertyList_sub_menu_img = (ImageView) rootView.findViewById(R.id.PropertyList_sub_menu_img);

        Profile_View = rootView.findViewById(R.id.Profile_View);
        ChangePassword_View = rootView.findViewById(R.id.ChangePassword_View);
        Logout_View = rootView.findViewById(R.id.Logout_View);
        City_View = rootView.findViewById(R.id.City_View);
        Hotspot_View = rootView.findViewById(R.id.Hotspot_View);
        AddNewListing_View = rootView.findViewById(R.id.AddNewListing_View);
        PropertyForSale_View = rootView.findViewById(R.id.PropertyForSale_View);
        PropertyForRent_View = rootView.findViewById(R.id.PropertyForRent_View);
        Wishlist_View = rootView.findViewById(R.id.Wishlist_View);

        // Shows an empty name when no user name has been saved under Config.UserName.
        UserName.setText(pref.getString(Config.UserName,""));
        // The shown code never makes this row visible again, so its click handler only runs if the
        // row is shown from outside.
        MyProperty_layout.setVisibility(View.GONE);

        //Dashboard
        Dashboard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the item handlers, this one neither calls Reset nor collapses any
                // sub-menu before switching to screen 0.
                MenuActivity.displayView(0);
            }
        });

        //Location fragment
        Location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open sub-menus are collapsed first, so opening the location sub-menu leaves the
                // user-detail and property sub-menus closed.
                if(UserDetail_sub_menu.getVisibility() == View.VISIBLE){
                    closeUserDetailMenu();
                }
                if(PropertyList_sub_menu.getVisibility() == View.VISIBLE){
                    closePropertyMenu();
                }
                // Acts as a toggle: a second tap on the header collapses the sub-menu it opened.
                if(Location_sub_menu.getVisibility() == View.VISIBLE){
                    closeLocationMenu();
                }else {
                    expand(Location_sub_menu,Location_sub_menu_img);
                }
            }
        });

        //City fragment
        City_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset runs before this item's marker is shown, so only one highlight stays
                // visible. The location sub-menu is collapsed with no visibility check, because
                // this row is only reachable while that sub-menu is open.
                Reset();
                closeLocationMenu();
                City_View.setVisibility(View.VISIBLE);
                MenuActivity.displayView(2);

            }
        });

        //Hotspot fragment
        Hotspot_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closeLocationMenu();
                Hotspot_View.setVisibility(View.VISIBLE);
                MenuActivity.displayView(3);
            }
        });

        //Property List fragment
        PropertyList_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserDetail_sub_menu.getVisibility() == View.VISIBLE){
                    closeUserDetailMenu();
                }
                if(Location_sub_menu.getVisibility() == View.VISIBLE){
                    closeLocationMenu();
                }
                if(PropertyList_sub_menu.getVisibility() == View.VISIBLE){
                    closePropertyMenu();
                }else {
                    expand(PropertyList_sub_menu,PropertyList_sub_menu_img);
                }


            }
        });

        //AddNewListing fragment
        AddNewListing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closePropertyMenu();
                AddNewListing_View.setVisibility(View.VISIBLE);
                // apply updates the in-memory preferences at once, so the AddProperty value stored
                // under Config.Property_add_update is in place before screen 4 is created by
                // displayView.
                pref.edit().putString(Config.Property_add_update,getString(R.string.AddProperty)).apply();
                MenuActivity.displayView(4);
            }
        });

        //PropertyForSale fragment
        PropertyForSale_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closePropertyMenu();
                PropertyForSale_View.setVisibility(View.VISIBLE);
                // Sets Config.Api_call to true before screen 5 is shown. The rent, request,
                // sold-out and my-property items write the same flag.
                pref.edit().putBoolean(Config.Api_call,true).apply();
                MenuActivity.displayView(5);
            }
        });

        //PropertyForRent fragment
        PropertyForRent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closePropertyMenu();
                PropertyForRent_View.setVisibility(View.VISIBLE);
                pref.edit().putBoolean(Config.Api_call,true).apply();
                MenuActivity.displayView(6);
            }
        });

        //Wishlist fragment
        Wishlist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closePropertyMenu();
                Wishlist_View.setVisibility(View.VISIBLE);
                MenuActivity.displayView(13);
            }
        });
        //PropertyListening-Request fragment
        PropertyListeningRequest_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                // These rows have no highlight marker of their own, so Reset only clears the
                // others. The property sub-menu is collapsed only when it is visible.
                if(PropertyList_sub_menu.getVisibility() == View.VISIBLE){
                    closePropertyMenu();
                }
                pref.edit().putBoolean(Config.Api_call,true).apply();
                MenuActivity.displayView(7);
            }
        });
        //SoldOutProperty fragment
        SoldOutProperty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                if(PropertyList_sub_menu.getVisibility() == View.VISIBLE){
                    closePropertyMenu();
                }
                pref.edit().putBoolean(Config.Api_call,true).apply();
                MenuActivity.displayView(8);
            }
        });

        //Users fragment
        Users_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        //MyProperty fragment
        MyProperty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither Reset nor any collapse runs here, so highlights and open sub-menus stay
                // as they were.
                pref.edit().putBoolean(Config.Api_call,true).apply();
                MenuActivity.displayView(14);
            }
        });
        // The arrow image, not a row, toggles the user-detail sub-menu.
        UserDetail_submenu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other sub-menus are closed before User_Detail is set. If the flag were set
                // first, the first collapse would use it up, rotating the wrong arrow by 180
                // degrees and leaving this arrow at 90.
                if(PropertyList_sub_menu.getVisibility() == View.VISIBLE){
                    closePropertyMenu();
                }
                if(Location_sub_menu.getVisibility() == View.VISIBLE){
                    closeLocationMenu();
                }
                if(UserDetail_sub_menu.getVisibility() == View.VISIBLE){
                    // closeUserDetailMenu sets the flag as well, so this assignment has the same
                    // effect on the arrow.
                    User_Detail = true;
                    closeUserDetailMenu();
                }else {
                    // With the flag set, expand turns the arrow by 180 degrees rather than 90 and
                    // then clears the flag.
                    User_Detail = true;
                    expand(UserDetail_sub_menu,UserDetail_submenu_img);
                }
            }
        });

        //Profile fragment
        Profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                // Collapses with no visibility check, since the profile row sits inside the
                // user-detail sub-menu.
                closeUserDetailMenu();
                Profile_View.setVisibility(View.VISIBLE);
                MenuActivity.displayView(10);
            }
        });

        //ChangePassword fragment
        ChangePassword_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closeUserDetailMenu();
                ChangePassword_View.setVisibility(View.VISIBLE);
                MenuActivity.displayView(11);
            }
        });

        //Logout fragment
        Logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset();
                closeUserDetailMenu();
                // Screen 1 is shown without making Logout_View visible, so after Reset no marker
                // is highlighted.
                MenuActivity.displayView(1);
            }
        });

        return rootView;
    }

    /**
     * INVISIBLE, not GONE, keeps each marker's space in the layout, so rows do not shift when
     * highlights change.
     */
    public void Reset() {
        City_View.setVisibility(View.INVISIBLE);
        Hotspot_View.setVisibility(View.INVISIBLE);
        AddNewListing_View.setVisibility(View.INVISIBLE);
        PropertyForSale_View.setVisibility(View.INVISIBLE);
        PropertyForRent_View.setVisibility(View.INVISIBLE);
        Profile_View.setVisibility(View.INVISIBLE);
        ChangePassword_View.setVisibility(View.INVISIBLE);
        Logout_View.setVisibility(View.INVISIBLE);
        Wishlist_View.setVisibility(View.INVISIBLE);
    }
    /**
     * Sets the flag so that collapse turns the user-detail arrow from 180 to 360 degrees instead
     * of using the 90-degree path.
     */
    public void closeUserDetailMenu(){
        User_Detail=true;
        collapse(UserDetail_sub_menu,UserDetail_submenu_img);
    }
    /**
     * Leaves User_Detail as it is, so the arrow turns from 90 back to 0 unless the flag is still
     * set from an earlier call.
     */
    public void closeLocationMenu(){
        collapse(Location_sub_menu,Location_sub_menu_img);
    }
    public void closePropertyMenu(){
        collapse(PropertyList_sub_menu,PropertyList_sub_menu_img);
    }
    /*Method for Expand Animation*/
    public static void expand(final View v,final View view) {
        // The sub-menu is measured before it becomes visible, at its parent's width and with no
        // height limit, so targetHeight is its full natural height.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 1 pixel before the view becomes visible, so the first layout after
        // setVisibility draws it nearly closed rather than at full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame sets the height to a fraction of the measured total: with
                // targetHeight 300 and interpolatedTime 0.5 the height is 150. On the last frame
                // it becomes WRAP_CONTENT, so later content changes can still resize the sub-menu.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true marks the animation as one that changes the view's bounds, which
                // matches the height changes made each frame.
                return true;
            }
        };
        // Duration in milliseconds equals the height in density-independent pixels. For example,
        // 300 px at density 2.0 gives 150 ms, and an empty sub-menu of height 0 gets a zero-length
        // animation.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
       RotateAnimation animation = null;
       // The flag chooses a 180-degree turn for the user-detail arrow or a 90-degree turn for the
       // others, and it is cleared here so the next expand uses 90 unless it is set again.
       if (User_Detail){
           animation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
           User_Detail=false;
       }else {
           animation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
       }
        
        // A RotateAnimation only changes how the image is drawn, not its rotation property.
        // Fill-after keeps the final angle on screen once the animation ends.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /*Method for Collapse Animation*/
    public static void collapse(final View v,final View view) {
        // Starts from the height of the last measure pass. With 200 px and interpolatedTime 0.25
        // the frame sets the height to 200 - 50 = 150.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden with GONE instead of height 0. Its layout
                // height keeps the last frame's small value, and the next expand overwrites it
                // with 1 anyway.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Uses the same rule as expand, so a 200 px sub-menu at density 2.0 closes in 100 ms.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
        RotateAnimation animation = null;
        if (User_Detail){
            // Turning 180 to 360 ends at the same look as 0 degrees, but the arrow keeps spinning
            // forward instead of turning back. The flag is cleared here as in expand.
            animation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            User_Detail=false;
        }else {
            // Reverses the 0-to-90 turn made by expand for the location and property arrows.
            animation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        // Uses the same duration as the height animation, so the arrow finishes turning when the
        // sub-menu finishes closing.
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
