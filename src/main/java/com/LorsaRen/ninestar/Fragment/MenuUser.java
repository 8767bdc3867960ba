/*
 * Builds a user side menu with three collapsible groups, each opened by a header (the user-detail
 * group by its arrow image), and each group's arrow rotates as it opens or closes. Before a header
 * opens its group, it collapses any other group that is visible. An item click calls Reset to hide
 * every selection marker, collapses the item's group, shows the item's own marker, may write
 * preference flags, and then calls UserMenuActivity.displayView with the item's code. expand and
 * collapse animate the group's height and its arrow. The static User_Detail flag is set just
 * before one of these calls and cleared by it, and it picks a 180-degree turn instead of 90. All
 * view fields are assigned in onCreateView, so Reset and the close methods need it to have run
 * first.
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
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.UserMenuActivity;

public class MenuUser extends Fragment
{
    private LinearLayout Profile_layout, ChangePassword_layout, Logout_layout;
    private LinearLayout Wishlist_layout, AddNewListing_layout;
    private LinearLayout MyProperty_layout, PropertyForSale_layout, PropertyForRent_layout;
    private LinearLayout PropertyList_layout, MyPropertyList_layout;
    /**
     * Containers that open and close; the click handlers test whether each is VISIBLE (collapse
     * leaves it GONE) to decide whether to open or close it.
     */
    private LinearLayout UserDetail_sub_menu, PropertyList_sub_menu, MyPropertyList_sub_menu;
    private ImageView UserDetail_submenu_img, PropertyList_sub_menu_img, MyProperty_sub_menu_img;
    /**
     * Selection markers, one per item; Reset hides them all and each item click shows only its
     * own.
     */
    private View Profile_View, ChangePassword_View, Logout_View;
    private View Wishlist_View, AddNewListing_View;
    private View MyProperty_View, PropertyForSale_View, PropertyForRent_View;
    /**
     * Shows the name stored under Config.user_full_name; because it is static, it refers to the
     * view of the most recently created instance.
     */
    public static BoldTextView UserName;
    private SharedPreferences pref;
    /**
     * Tells expand and collapse to rotate the arrow by 180 degrees (user-detail arrow) instead of
     * 90. The click handler and closeUserDetailMenu set it just before the call and the animation
     * clears it, so it covers exactly one expand or collapse.
     */
    private static Boolean User_Detail=false;

    public static MenuUser newInstance() {
        return new MenuUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu_user, container, false);
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        // The flag is static and survives across fragment instances; clearing it here stops a
        // leftover true from turning the first arrow 180 degrees.
        User_Detail=false;

        UserName=(BoldTextView)view.findViewById(R.id.UserName);
        Profile_layout=(LinearLayout)view.findViewById(R.id.Profile_layout);
        ChangePassword_layout=(LinearLayout)view.findViewById(R.id.ChangePassword_layout);
        Logout_layout=(LinearLayout)view.findViewById(R.id.Logout_layout);

        PropertyList_layout=(LinearLayout)view.findViewById(R.id.PropertyList_layout);
        PropertyForSale_layout=(LinearLayout)view.findViewById(R.id.PropertyForSale_layout);
        PropertyForRent_layout=(LinearLayout)view.findViewById(R.id.PropertyForRent_layout);

        MyPropertyList_layout=(LinearLayout)view.findViewById(R.id.MyPropertyList_layout);
        AddNewListing_layout=(LinearLayout)view.findViewById(R.id.AddNewListing_layout);
        MyProperty_layout=(LinearLayout)view.findViewById(R.id.MyProperty_layout);

        Wishlist_layout=(LinearLayout)view.findViewById(R.id.Wishlist_layout);

        UserDetail_sub_menu=(LinearLayout)view.findViewById(R.id.UserDetail_sub_menu);
        PropertyList_sub_menu=(LinearLayout)view.findViewById(R.id.PropertyList_sub_menu);
        MyPropertyList_sub_menu=(LinearLayout)view.findViewById(R.id.MyPropertyList_sub_menu);

        UserDetail_submenu_img=(ImageView)view.findViewById(R.id.UserDetail_submenu_img);
        PropertyList_sub_menu_img=(ImageView)view.findViewById(R.id.PropertyList_sub_menu_img);
        MyProperty_sub_menu_img=(ImageView)view.findViewById(R.id.MyProperty_sub_menu_img);

        Profile_View=view.findViewById(R.id.Profile_View);
        ChangePassword_View=view.findViewById(R.id.ChangePassword_View);
        Logout_View=view.findViewById(R.id.Logout_View);

        PropertyForSale_View=view.findViewById(R.id.PropertyForSale_View);
        PropertyForRent_View=view.findViewById(R.id.PropertyForRent_View);

        AddNewListing_View=view.findViewById(R.id.AddNewListing_View);
        MyProperty_View=view.findViewById(R.id.MyProperty_View);

        Wishlist_View=view.findViewById(R.id.Wishlist_View);

        UserName.setText(pref.getString(Config.user_full_name,""));

        PropertyList_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Closes the other two groups if they are open, then toggles this one;
                // closeUserDetailMenu has already cleared User_Detail, so expand turns this arrow
                // 90 degrees.
                if(UserDetail_sub_menu.getVisibility()== View.VISIBLE)
                    closeUserDetailMenu();
                if(MyPropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closeMyPropertyListMenu();
                if(PropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closePropertyMenu();
                else
                    expand(PropertyList_sub_menu,PropertyList_sub_menu_img);
            }
        });

        PropertyForSale_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset must run before this marker is shown, or the previous item's marker stays
                // visible; Api_call true makes the next screen reload from the web service, as
                // MyProperty does when it reads this flag.
                Reset();
                closePropertyMenu();
                PropertyForSale_View.setVisibility(View.VISIBLE);
                pref.edit().putBoolean(Config.Api_call,true).apply();
                UserMenuActivity.displayView(5);
            }
        });

        PropertyForRent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the sale item, but with the rent marker and code 6.
                Reset();
                closePropertyMenu();
                PropertyForRent_View.setVisibility(View.VISIBLE);
                pref.edit().putBoolean(Config.Api_call,true).apply();
                UserMenuActivity.displayView(6);
            }
        });

        MyPropertyList_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Same toggle pattern as the property-list header, applied to the my-property-list
                // group.
                if(UserDetail_sub_menu.getVisibility()== View.VISIBLE)
                    closeUserDetailMenu();
                if(PropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closePropertyMenu();
                if(MyPropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closeMyPropertyListMenu();
                else
                    expand(MyPropertyList_sub_menu,MyProperty_sub_menu_img);
            }
        });

        AddNewListing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the AddProperty text under Property_add_update for the screen shown next;
                // unlike its neighbours, it does not set Api_call.
                Reset();
                closeMyPropertyListMenu();
                AddNewListing_View.setVisibility(View.VISIBLE);
                pref.edit().putString(Config.Property_add_update,getString(R.string.AddProperty)).apply();
                UserMenuActivity.displayView(4);
            }
        });

        MyProperty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Api_call true makes MyProperty call WS_Select_Property instead of showing the
                // list it loaded before.
                Reset();
                closeMyPropertyListMenu();
                MyProperty_View.setVisibility(View.VISIBLE);
                pref.edit().putBoolean(Config.Api_call,true).apply();
                UserMenuActivity.displayView(14);
            }
        });

        Wishlist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the my-property-list group like the items above and writes no
                // preference flag.
                Reset();
                closeMyPropertyListMenu();
                Wishlist_View.setVisibility(View.VISIBLE);
                UserMenuActivity.displayView(13);
            }
        });

        // Only this group sets User_Detail (here and in closeUserDetailMenu), before closing or
        // expanding, so its arrow turns 180 degrees and the others turn 90.
        UserDetail_submenu_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(PropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closePropertyMenu();
                if(MyPropertyList_sub_menu.getVisibility()==View.VISIBLE)
                    closeMyPropertyListMenu();
                // Setting User_Detail matters for the expand branch; on the close branch
                // closeUserDetailMenu sets it again anyway.
                if(UserDetail_sub_menu.getVisibility()== View.VISIBLE){
                    User_Detail=true;
                    closeUserDetailMenu();
                }
                else{
                    User_Detail=true;
                    expand(UserDetail_sub_menu,UserDetail_submenu_img);

                }
            }
        });

        Profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Profile and change-password go through closeUserDetailMenu, so the arrow turns
                // back through the 180-degree path.
                Reset();
                closeUserDetailMenu();
                Profile_View.setVisibility(View.VISIBLE);
                UserMenuActivity.displayView(10);
            }
        });

        ChangePassword_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Reset();
                closeUserDetailMenu();
                ChangePassword_View.setVisibility(View.VISIBLE);
                UserMenuActivity.displayView(11);
            }
        });

        Logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other items, no marker is shown after Reset, so no item looks
                // selected.
                Reset();
                closeUserDetailMenu();
                UserMenuActivity.displayView(1);
            }
        });
        return view;
    }
    /**
     * INVISIBLE rather than GONE keeps each marker's space, so the rows do not shift when the
     * selection changes.
     */
    public void Reset()
    {
        PropertyForSale_View.setVisibility(View.INVISIBLE);
        PropertyForRent_View.setVisibility(View.INVISIBLE);

        Profile_View.setVisibility(View.INVISIBLE);
        ChangePassword_View.setVisibility(View.INVISIBLE);
        Logout_View.setVisibility(View.INVISIBLE);

        AddNewListing_View.setVisibility(View.INVISIBLE);
        MyProperty_View.setVisibility(View.INVISIBLE);
        Wishlist_View.setVisibility(View.INVISIBLE);
    }
    /**
     * Always sets User_Detail before collapsing, because this group's arrow turned 180 degrees
     * when it opened; collapse clears the flag again.
     */
    public void closeUserDetailMenu()
    {
        User_Detail=true;
        collapse(UserDetail_sub_menu,UserDetail_submenu_img);
    }
    public void closeMyPropertyListMenu(){
        collapse(MyPropertyList_sub_menu,MyProperty_sub_menu_img);
    }
    public void closePropertyMenu(){
        collapse(PropertyList_sub_menu,PropertyList_sub_menu_img);
    }
    /**
     * Measures at the parent's exact width and unbounded height to get the group's natural height
     * even while it is GONE.
     */
    public static void expand(final View v,final View img) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With targetHeight 300px at density 2.0, both the height and arrow animations below last
        // 150 ms; a zero-height group gets a zero duration.
        final int targetHeight = v.getMeasuredHeight();

        // Height 1 is set before the view becomes visible, so it does not appear at full size for
        // a frame before the animation starts.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly, e.g. 300px target at interpolatedTime 0.5 gives 150px; the last
                // frame uses WRAP_CONTENT so the group resizes if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

        RotateAnimation rotate;
        // Reads and clears the one-shot flag: the user-detail arrow turns 0 to 180, any other
        // arrow 0 to 90.
        if(User_Detail==true){
            User_Detail=false;
            rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        else
            rotate = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // Fill-after holds the arrow at its end angle, because a view animation does not change
        // the image's real rotation.
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        img.startAnimation(rotate);
    }


    /**
     * Starts from the last measured height, which after expand is the group's full height; nothing
     * is measured again here.
     */
    public static void collapse(final View v,final View img)
    {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Shrinks linearly, e.g. 300px at interpolatedTime 0.25 becomes 225px; the last
                // frame sets GONE instead of height 0, so the layout height keeps its last value
                // until expand sets it again.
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

        // collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

        RotateAnimation rotate;

        // 180 to 360 returns the user-detail arrow to the same look as 0 degrees; other arrows go
        // from 90 back to 0.
        if(User_Detail)
        {
            User_Detail=false;
            rotate = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        }
        else{
            rotate = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        img.startAnimation(rotate);

    }
}
