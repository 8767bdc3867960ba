/*
 * Fills a RecyclerView with wishlisted properties and turns taps into navigation or wishlist web
 * requests. Each bind reads one Model_Property from the list given to the constructor. It writes
 * the title, beds, baths, area and a rupee price, loads the first listed image through the shared
 * Volley ImageLoader, and shows the outline or filled heart depending on whether the item has a
 * wish id. The tap handlers use the SharedPreferences file named by Config.pref_name: the stored
 * role picks the admin or user menu for the detail screen, and picks which stored id goes with the
 * insert or delete request sent through WS_Wishlist.
 */
package com.LorsaRen.ninestar.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.AppController;
import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.FeedImageView;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Fragment.Wishlist;
import com.LorsaRen.ninestar.MenuActivity;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.UserMenuActivity;
import com.LorsaRen.ninestar.WebService.WS_Wishlist;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class Wish_List_Adapter extends RecyclerView.Adapter<Wish_List_Adapter.MyViewHolder> {

    private SharedPreferences pref;
    private String pic = "";
    private SimpleEditTextView EmailId, Name, Message, PhoneNo;
    private Activity ac;
    /**
     * Held by reference, not copied, so getItemCount and each bind see later changes to the
     * caller's list; RecyclerView redraws only after the adapter is notified.
     */
    private ArrayList<Model_Property> model_property;
    private Model_Property p;
    private ImageLoader imageLoader;

    /**
     * Looks up the child views of one graphics_property_wishlist row once per inflated row; l1 is
     * the container that takes row clicks and the edge margins.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout l1;
        private ImageView like,like_full;
        private BoldTextView Compare, Property_Title;
        private FeedImageView Property_Image;
        private SimpleTextView Price, Beds, Baths, Sqft;

        MyViewHolder(View view) {
            super(view);
            l1 = view.findViewById(R.id.l1);
            like = view.findViewById(R.id.like);
            like_full = view.findViewById(R.id.like_full);
            Property_Image =  view.findViewById(R.id.Property_Image);
            Property_Title = view.findViewById(R.id.Property_Title);
            Compare = view.findViewById(R.id.Compare);
            Beds = view.findViewById(R.id.Beds);
            Baths = view.findViewById(R.id.Baths);
            Sqft = view.findViewById(R.id.Sqft);
            Price = view.findViewById(R.id.Price);
        }
    }


    /**
     * The preferences and the app-wide ImageLoader are fetched once here and reused for every row.
     */
    public Wish_List_Adapter(Activity ac, ArrayList<Model_Property> model_property) {

        this.ac = ac;
        this.model_property = model_property;
        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
        imageLoader = AppController.getInstance().getImageLoader();
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own LayoutParams be built.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_property_wishlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // This local shadows the p field; the click listeners below capture it, so each listener
        // acts on its own row's property.
        final Model_Property p = model_property.get(position);

        holder.l1.setId(position);
        holder.like.setId(position);
        holder.like_full.setId(position);
        holder.Property_Image.setId(position);
        holder.Property_Title.setId(position);
        holder.Compare.setId(position);
        holder.Beds.setId(position);
        holder.Baths.setId(position);
        holder.Sqft.setId(position);
        holder.Price.setId(position);

        holder.Property_Title.setText(p.getProperty_title());
        holder.Beds.setText(p.getBedrooms());
        holder.Baths.setText(p.getBathrooms());
        holder.Sqft.setText(p.getSuper_built_area()+" "+ p.getSuper_built_area_unit());

        // A sale price wins; when it is empty or the text "null", the rent is shown instead.
        // Whichever is used must be whole-number text, or Long.valueOf throws. Example:
        // expected_price "2500000" shows the rupee sign, a space, then the en-IN formatted number.
        if (!p.getExpected_price().equalsIgnoreCase("") && !p.getExpected_price().equalsIgnoreCase("null")) {
            holder.Price.setText(ac.getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));
        } else {
            holder.Price.setText(ac.getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_rent())));
        }

        if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {
            // Entries are separated by "@#". Only single_img, the first entry's file name after
            // its last slash with spaces turned into %20, goes into the request. Example: "up/a
            // b.jpg@#up/c.jpg" gives single_img "a%20b.jpg" and loads Config.Image_url +
            // "a%20b.jpg".
            String[] property_image = p.getProperty_image().split("@#");

            String url = "", single_img = "";
            for (int j = 0; j < property_image.length; j++) {
                if (j == 0) {
                    single_img = property_image[j].substring(property_image[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                } else if (j == 1) {
                    url = single_img + property_image[j].substring(property_image[j].lastIndexOf("/") + 1);
                    url = url.replaceAll(" ", "%20");
                } else {
                    url = url + property_image[j].substring(property_image[j].lastIndexOf("/") + 1);
                    url = url.replaceAll(" ", "%20");
                }

            }
            // The placeholder, error and default images are the same drawable, so it shows while
            // loading and again if the load fails.
            holder.Property_Image.setImageResource(R.drawable.default_property_image);
            holder.Property_Image.setErrorImageResId(R.drawable.default_property_image);
            holder.Property_Image.setDefaultImageResId(R.drawable.default_property_image);
            holder.Property_Image.setImageUrl(Config.Image_url + single_img, imageLoader);

        } else {
            // With no image text, the default drawable is set and a null URL is passed in place of
            // an address.
            holder.Property_Image.setDefaultImageResId(R.drawable.default_property_image);
            holder.Property_Image.setImageUrl(null, imageLoader);
        }

        // An empty or "null" wish id shows the outline heart (tap to add); any other value shows
        // the filled heart (tap to remove).
        if(p.getWish_id().equalsIgnoreCase("") || p.getWish_id().equalsIgnoreCase("null")) {
            holder.like.setVisibility(View.VISIBLE);
            holder.like_full.setVisibility(View.GONE);
        }
        else{
            holder.like.setVisibility(View.GONE);
            holder.like_full.setVisibility(View.VISIBLE);
        }

        // Only the first row gets a top margin and only the last a bottom margin. The margin is
        // cleared in every other case because holders are reused. A single item gets both.
        int margin = (int) ac.getResources().getDimension(R.dimen.width5);
        if (position == 0) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, margin, 0, position == model_property.size() - 1 ? margin : 0);
            holder.l1.setLayoutParams(llp);
        } else {
            if (position == model_property.size() - 1) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 0, 0, margin);
                holder.l1.setLayoutParams(llp);
            } else {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 0, 0, 0);
                holder.l1.setLayoutParams(llp);
            }
        }

        holder.l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before switching screens, stores the first fully visible row in the static
                // Wishlist.PropertyPosition. The cast needs Wishlist.wish_record to be set and to
                // use a LinearLayoutManager.
                Wishlist.PropertyPosition = ((LinearLayoutManager) Wishlist.wish_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Copies the current menu_no into submenu_no and saves this row's position, both
                // through separate apply calls, before displayView(12) runs.
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                pref.edit().putInt(Config.position, position).apply();
                System.err.println(pref.getString(Config.Role, ""));
                // Role is compared ignoring case; any value other than "Admin", including a
                // missing one, takes the user menu.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    MenuActivity.displayView(12);
                } else {
                    UserMenuActivity.displayView(12);
                }
            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection, only the alert shows and no request is made. Otherwise an
                // "insert" request carries the property id and Admin_ID for admins or u_id for
                // everyone else, defaulting to "" when the key is missing.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                        Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_Wishlist(ac).execute("insert", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                    }
                } else {
                    if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                        Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_Wishlist(ac).execute("insert", p.getProperty_id(), pref.getString(Config.u_id, ""));
                    }
                }
            }
        });

        holder.like_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the like handler but sends "delete"; the heart icons are not switched
                // here, only at the next bind.
                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                        Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_Wishlist(ac).execute("delete", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                    }
                } else {
                    if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                        Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                    } else {
                        new WS_Wishlist(ac).execute("delete", p.getProperty_id(), pref.getString(Config.u_id, ""));
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count always tracks the live list held in model_property.
        return model_property.size();
    }
}
