/*
 * Shows each property as a swipeable card in a RecyclerView and turns taps on the card and its
 * swipe-revealed buttons into screen changes, wishlist changes, status updates and inquiries.
 * Binding reads the menu number and role from the app's SharedPreferences to choose which buttons,
 * badges and heart icons appear. A card tap stores the submenu, position and listing type in those
 * preferences, then asks MenuActivity or UserMenuActivity to show screen 12; Edit does the same
 * for screen 4. The delete, approve, reject and sold buttons first copy menu_no into submenu_no,
 * then open a confirmation dialog that looks the property up by position in static lists held by
 * WS_Select_Property or WS_Wishlist and, on Yes, starts a WS_Property_delete_approve_sold request.
 * The inquiry dialog validates four fields with the check methods before starting a WS_Inquiry
 * request.
 */
package com.LorsaRen.ninestar.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorsaRen.ninestar.Custom.AppController;
import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.FeedImageView;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleTextView;
import com.LorsaRen.ninestar.Fragment.MyProperty;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.PropertyListeningRequest;
import com.LorsaRen.ninestar.Fragment.SoldOutProperty;
import com.LorsaRen.ninestar.Fragment.Wishlist;
import com.LorsaRen.ninestar.MenuActivity;
import com.LorsaRen.ninestar.Model.Model_Property;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.UserMenuActivity;
import com.LorsaRen.ninestar.WebService.WS_Inquiry;
import com.LorsaRen.ninestar.WebService.WS_Property_delete_approve_sold;
import com.LorsaRen.ninestar.WebService.WS_Select_Property;
import com.LorsaRen.ninestar.WebService.WS_Wishlist;
import com.android.volley.toolbox.ImageLoader;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class Property_List_Adapter extends RecyclerView.Adapter<Property_List_Adapter.MyViewHolder> {

    /**
     * Host activity: it inflates the dialogs, resolves strings and dimensions, supplies the
     * preferences and the window that requestFocus changes, and is the context handed to every
     * web-service object created here.
     */
    private Activity ac;
    /**
     * Set by each dialog from the shared static lists in WS_Select_Property (WS_Wishlist for
     * menu 13), not from this adapter's list. A Yes button reads this field when it is pressed,
     * so the last dialog built decides which property the request is about.
     */
    private Model_Property p;
    /**
     * Rows are bound and counted from this list. The dialogs ignore it and index the static lists
     * instead, so a position names the same property in both only when both lists hold the same
     * order.
     */
    private ArrayList<Model_Property> model_property;

    /**
     * Shared Volley ImageLoader taken from the AppController singleton; every row's FeedImageView
     * loads through it.
     */
    private ImageLoader imageLoader;
    private SharedPreferences pref;

    /**
     * Keeps each SwipeRevealLayout's open or closed state keyed by property id, so a recycled
     * holder shows the state of the property it now displays. The swipe locks set during binding
     * are kept here too.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    private String pic = "";

    /**
     * Input fields of the most recent inquiry dialog. InterestedDialog reassigns them on each call
     * and the check methods read them, so they refer to the last dialog built.
     */
    private SimpleEditTextView Name, EmailId, PhoneNo, Message;
    /**
     * Text views of the most recent info dialog, reassigned by each InfoDialog call.
     */
    private SimpleTextView User_Name, User_ContactNo, User_Email, Owner_Name, Owner_ContactNo, Owner_Email;


    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up once the
     * adapter is notified.
     */
    public Property_List_Adapter(Activity ac, ArrayList<Model_Property> model_property) {
        this.ac = ac;
        this.model_property = model_property;

        // The menu number, role and ids read during binding and in the click handlers all come
        // from this file.
        pref = ac.getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);
        imageLoader = AppController.getInstance().getImageLoader();
    }

    /**
     * Inflates graphics_property_list without attaching it to parent, because RecyclerView
     * attaches item views itself. MyViewHolder then looks up every child view once.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_property_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Binds one row in three stages: text fields, then a per-menu choice of visible buttons and
     * icons, then the image, margins, swipe state and click listeners. Each listener captures p
     * and position as they were at this bind. Views that a menu branch leaves untouched keep the
     * visibility from the layout or from the row the holder showed before.
     */
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Model_Property p = model_property.get(position);

        // Every child view gets the row position as its id, replacing the layout id. For row 3,
        // l1, Info, like and the rest all get id 3.
        holder.l1.setId(position);
        holder.swipe_layout.setId(position);
        holder.Info.setId(position);
        holder.Edit.setId(position);
        holder.Delete.setId(position);
        holder.inquiry.setId(position);
        holder.approve.setId(position);
        holder.not_approve.setId(position);
        holder.Sold.setId(position);
        holder.like.setId(position);
        holder.like_full.setId(position);
        holder.Property_Image.setId(position);
        holder.Property_Title.setId(position);
        holder.Compare.setId(position);
        holder.Beds.setId(position);
        holder.Baths.setId(position);
        holder.Sqft.setId(position);
        holder.Price.setId(position);
        holder.Sold_view.setId(position);
        holder.Status.setId(position);

        holder.Property_Title.setText(p.getProperty_name());
        holder.Beds.setText(p.getBedrooms());
        holder.Baths.setText(p.getBathrooms());
        // Area and unit are joined with one space, e.g. "1200" and "sq.ft" give "1200 sq.ft".
        holder.Sqft.setText(p.getSuper_built_area() + " " + p.getSuper_built_area_unit());
        // Long.valueOf throws NumberFormatException unless the expected price is whole-number text
        // such as "4500000"; an empty string or "45.5" makes the bind fail. The result of
        // Config.convert follows the rupee symbol and a space.
        holder.Price.setText(ac.getString(R.string.RupeeSymbol) + " " + Config.convert(Long.valueOf(p.getExpected_price())));

        // 0 is also the value read when no menu was ever stored. Locking the swipe by property id
        // stops the card from opening, so its buttons stay out of reach.
        if (pref.getInt(Config.menu_no, 0) == 0) {
            binderHelper.lockSwipe(p.getProperty_id());
        } else if (pref.getInt(Config.menu_no, 0) == 7) {
            // Menu 7 shows Info, approve and reject and hides edit, inquiry, delete and both
            // hearts; Sold and Status are not set in this branch.
            holder.Info.setVisibility(View.VISIBLE);
            holder.Edit.setVisibility(View.GONE);
            holder.inquiry.setVisibility(View.GONE);
            holder.Delete.setVisibility(View.GONE);
            holder.approve.setVisibility(View.VISIBLE);
            holder.not_approve.setVisibility(View.VISIBLE);

            holder.like.setVisibility(View.GONE);
            holder.like_full.setVisibility(View.GONE);
        } else if (pref.getInt(Config.menu_no, 0) == 8) {
            // Menu 8 locks the swipe as menu 0 does, hides both hearts and makes Info visible.
            binderHelper.lockSwipe(p.getProperty_id());

            holder.like.setVisibility(View.GONE);
            holder.like_full.setVisibility(View.GONE);
            holder.Info.setVisibility(View.VISIBLE);
        } else if (pref.getInt(Config.menu_no, 0) == 14) {
            // Menu 14 shows a Status label. Only the statuses Pending (green) and Sold (dark red),
            // compared case-insensitively, set its text and colour and hide the hearts.
            holder.approve.setVisibility(View.GONE);
            holder.not_approve.setVisibility(View.GONE);
            holder.Sold.setVisibility(View.GONE);

            holder.Status.setVisibility(View.VISIBLE);
            if (p.getProperty_status().equalsIgnoreCase("Pending")) {
                holder.Status.setText(p.getProperty_status());
                holder.Status.setBackgroundResource(R.color.DashBoardGreen);

                holder.like.setVisibility(View.GONE);
                holder.like_full.setVisibility(View.GONE);
            } else if (p.getProperty_status().equalsIgnoreCase("Sold")) {
                holder.Status.setText(p.getProperty_status());
                holder.Status.setBackgroundResource(R.color.DashBoardDarkRed);

                holder.like.setVisibility(View.GONE);
                holder.like_full.setVisibility(View.GONE);
            }

        } else {
            // Every other menu: a Sold property shows the Sold_view overlay and has its swipe
            // locked by property id. This adapter never calls unlockSwipe, so that lock stays on
            // the id for as long as the adapter's binderHelper lives.
            if (p.getProperty_status().equalsIgnoreCase("Sold")) {
                holder.Sold_view.setVisibility(View.VISIBLE);
                binderHelper.lockSwipe(p.getProperty_id());
            } else {
                holder.Sold_view.setVisibility(View.GONE);
            }

            // Admins get every swipe button; other users get only the inquiry button.
            if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                holder.Info.setVisibility(View.VISIBLE);
                holder.Edit.setVisibility(View.VISIBLE);
                holder.inquiry.setVisibility(View.VISIBLE);
                holder.Delete.setVisibility(View.VISIBLE);
                holder.Sold.setVisibility(View.VISIBLE);
            } else {
                holder.Info.setVisibility(View.GONE);
                holder.Edit.setVisibility(View.GONE);
                holder.inquiry.setVisibility(View.VISIBLE);
                holder.Delete.setVisibility(View.GONE);
                holder.Sold.setVisibility(View.GONE);
            }

            // A wish_id that is empty or the text "null" means the property is not on the
            // wishlist: the outline heart shows and its tap sends an insert. Any other value shows
            // the filled heart, whose tap sends a delete.
            if (p.getWish_id().equalsIgnoreCase("") || p.getWish_id().equalsIgnoreCase("null")) {
                holder.like.setVisibility(View.VISIBLE);
                holder.like_full.setVisibility(View.GONE);
            } else {
                holder.like.setVisibility(View.GONE);
                holder.like_full.setVisibility(View.VISIBLE);
            }
            // Approve and reject belong to menu 7 only, so they are hidden here.
            holder.approve.setVisibility(View.GONE);
            holder.not_approve.setVisibility(View.GONE);
        }

        // The image field can hold the text "null" as well as an empty string. If it is either of
        // these, the default image is shown, so a recycled row does not keep another row's image.
        if (!p.getProperty_image().equals("") && !p.getProperty_image().equals("null")) {
            // Image paths are joined with "@#"; only the first file name is shown
            String[] pic_name = p.getProperty_image().split("@#");
            String single_img = "", image_path = "";
            // Only the first "@#" segment is kept for display: its text after the last "/", with
            // spaces turned into %20. For example "uploads/my house.jpg@#b.jpg" gives single_img
            // "my%20house.jpg".
            for (int j = 0; j < pic_name.length; j++) {
                if (j == 0) {
                    single_img = pic_name[j].substring(pic_name[j].lastIndexOf("/") + 1).replaceAll(" ", "%20");
                } else if (j == 1) {
                    image_path = single_img + pic_name[j].substring(pic_name[j].lastIndexOf("/") + 1);
                    image_path = image_path.replaceAll(" ", "%20");
                } else {
                    image_path = image_path + pic_name[j].substring(pic_name[j].lastIndexOf("/") + 1);
                    image_path = image_path.replaceAll(" ", "%20");
                }
            }

            System.err.println(Config.Image_url + single_img);

            // Setting the drawable first clears any picture left from the holder's earlier row
            // before the new URL is requested.
            holder.Property_Image.setImageResource(R.drawable.default_property_image);
            holder.Property_Image.setErrorImageResId(R.drawable.default_property_image);
            holder.Property_Image.setDefaultImageResId(R.drawable.default_property_image);
            holder.Property_Image.setImageUrl(Config.Image_url + single_img, imageLoader);
        } else {
            holder.Property_Image.setDefaultImageResId(R.drawable.default_property_image);
            holder.Property_Image.setImageUrl(null, imageLoader);
        }

        // getDimension returns pixels as a float and the cast truncates, so 13.5 becomes 13.
        int margin = (int) ac.getResources().getDimension(R.dimen.width5);

        // The first card gets a top margin and the last card a bottom margin; a one-item list
        // gets both. New layout params replace any margins the XML set on swipe_layout.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, margin, 0, position == (model_property.size() - 1) ? margin : 0);
            holder.swipe_layout.setLayoutParams(layoutParams);
        } else if (position == (model_property.size() - 1)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, margin);
            holder.swipe_layout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.swipe_layout.setLayoutParams(layoutParams);
        }

        // bind ties this holder's layout to the property id and restores that id's open, closed or
        // locked state. setOpenOnlyOne(true) closes any other open card when one is opened.
        binderHelper.bind(holder.swipe_layout, p.getProperty_id());
        binderHelper.setOpenOnlyOne(true);

        // Closes the card first. For menus 5, 6, 7, 8, 13 and 14 it then stores the first fully
        // visible row in that fragment's static PropertyPosition. Those static RecyclerView fields
        // must already be set and use a LinearLayoutManager, or the call or cast fails; the method
        // gives -1 (NO_POSITION) when no row is fully visible.
        holder.l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());

                if (pref.getInt(Config.menu_no, 0) == 5) {
                    PropertyFor_Sale.PropertyPosition = ((LinearLayoutManager) PropertyFor_Sale.property_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                } else if (pref.getInt(Config.menu_no, 0) == 6) {
                    PropertyFor_Rent.PropertyPosition = ((LinearLayoutManager) PropertyFor_Rent.property_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                } else if (pref.getInt(Config.menu_no, 0) == 7) {
                    PropertyListeningRequest.PropertyPosition = ((LinearLayoutManager) PropertyListeningRequest.pending_property_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                } else if (pref.getInt(Config.menu_no, 0) == 8) {
                    SoldOutProperty.PropertyPosition = ((LinearLayoutManager) SoldOutProperty.sold_property_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                } else if (pref.getInt(Config.menu_no, 0) == 13) {
                    Wishlist.PropertyPosition = ((LinearLayoutManager) Wishlist.wish_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                } else if (pref.getInt(Config.menu_no, 0) == 14) {
                    MyProperty.PropertyPosition = ((LinearLayoutManager) MyProperty.my_property_record.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                }

                // Sold_view is only set for menus other than 0, 7, 8 and 14, so in those four
                // menus this test depends on the layout default or the holder's previous row. The
                // three values share one editor, and apply() puts them in memory at once, so they
                // are readable before displayView(12) runs.
                if (holder.Sold_view.getVisibility() == View.GONE) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0));
                    editor.putInt(Config.position, position);
                    editor.putString(Config.Dashboard_property_for, p.getProperty_for());
                    editor.apply();

                    if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                        MenuActivity.displayView(12);
                    } else {
                        UserMenuActivity.displayView(12);
                    }
                }
            }
        });

        // Ignored while the sold overlay is visible. Otherwise, after a connection check, it sends
        // an insert with the property id and the admin id for admins or the user id for others; a
        // missing id is sent as an empty string.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.Sold_view.getVisibility() == View.GONE) {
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
            }
        });

        // Same checks and ids as the outline heart, but sends delete.
        holder.like_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.Sold_view.getVisibility() == View.GONE) {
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
            }
        });

        // Saves the bind-time position, then InfoDialog takes the property at that position from
        // the static list chosen by menu_no.
        holder.Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());

                pref.edit().putInt(Config.position, position).apply();

                InfoDialog(position);
            }
        });

        // Each of the three values goes through its own editor; apply() updates memory
        // immediately, so all three are readable before displayView(4) runs.
        holder.Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());

                pref.edit().putInt(Config.position, position).apply();
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                pref.edit().putString(Config.Property_add_update, ac.getString(R.string.UpdateProperty)).apply();

                if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                    MenuActivity.displayView(4);
                } else {
                    UserMenuActivity.displayView(4);
                }
            }
        });

        // Passes the property number, not the id; the inquiry dialog sends it with the request.
        holder.inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());
                InterestedDialog(p.getProperty_no());
            }
        });

        // submenu_no must be written before DeleteDialog runs, because the dialog chooses its
        // source list from it; apply() makes the new value readable at once.
        holder.Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                DeleteDialog(position);
            }
        });

        // Same order as Delete, although ApproveDialog always reads the pending list.
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                ApproveDialog(position);
            }
        });

        holder.not_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                Not_ApproveDialog(position);
            }
        });

        // SoldDialog picks its source list from submenu_no, so it is written first.
        holder.Sold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binderHelper.closeLayout(p.getProperty_id());
                pref.edit().putInt(Config.submenu_no, pref.getInt(Config.menu_no, 0)).apply();
                SoldDialog(position);
            }
        });
    }

    /**
     * Counts the adapter's own list, not the static lists the dialogs read.
     */
    @Override
    public int getItemCount() {
        return model_property.size();
    }

    /**
     * Looks up each child view once per inflated row. The casts must match the view types in
     * graphics_property_list, or construction throws ClassCastException; the adapter can read the
     * private fields because it encloses this class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout l1;
        private SwipeRevealLayout swipe_layout;

        private ImageView Info, Edit, Delete, inquiry, approve, not_approve, Sold, like, like_full;
        private FeedImageView Property_Image;
        private BoldTextView Property_Title, Compare, Status;
        private SimpleTextView Beds, Baths, Sqft, Price;
        private FrameLayout Sold_view;

        MyViewHolder(View view) {
            super(view);

            l1 = (LinearLayout) itemView.findViewById(R.id.l1);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);

            Info = (ImageView) itemView.findViewById(R.id.Info);
            Edit = (ImageView) itemView.findViewById(R.id.Edit);
            Delete = (ImageView) itemView.findViewById(R.id.Delete);
            inquiry = (ImageView) itemView.findViewById(R.id.inquiry);
            approve = (ImageView) itemView.findViewById(R.id.approve);
            not_approve = (ImageView) itemView.findViewById(R.id.not_approve);
            Sold = (ImageView) itemView.findViewById(R.id.Sold);
            like = (ImageView) itemView.findViewById(R.id.like);
            like_full = (ImageView) itemView.findViewById(R.id.like_full);

            Property_Image = (FeedImageView) itemView.findViewById(R.id.Property_Image);
            Property_Title = (BoldTextView) itemView.findViewById(R.id.Property_Title);
            Compare = (BoldTextView) itemView.findViewById(R.id.Compare);
            Beds = (SimpleTextView) itemView.findViewById(R.id.Beds);
            Baths = (SimpleTextView) itemView.findViewById(R.id.Baths);
            Sqft = (SimpleTextView) itemView.findViewById(R.id.Sqft);
            Price = (SimpleTextView) itemView.findViewById(R.id.Price);
            Sold_view = (FrameLayout) itemView.findViewById(R.id.Sold_view);
            Status = (BoldTextView) itemView.findViewById(R.id.Status);

        }
    }

    /**
     * Asks for confirmation and then sets the property's status to Deactive. pos indexes the
     * static list chosen by submenu 5, 6, 8, 13 or 14. For any other submenu, p keeps whatever an
     * earlier dialog set, and stays null if no dialog has run yet.
     */
    private void DeleteDialog(final int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title, TextMsg, Yes, No;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.DeleteProperty));

        if (pref.getInt(Config.submenu_no, 0) == 5) {
            p = WS_Select_Property.property_model_sale.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 6) {
            p = WS_Select_Property.property_model_rent.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 8) {
            p = WS_Select_Property.property_model_sold.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 13) {
            p = WS_Wishlist.wishlist_model.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 14) {
            p = WS_Select_Property.my_property_model.get(pos);
        }

        // If no branch above matched and p is still null, this line throws NullPointerException.
        TextMsg.setText(ac.getString(R.string.DeleteMsg) + "\n" + p.getProperty_title() + "?");

        // Dismisses first, then, if a connection is available, asks for p's status to become
        // Deactive, sending the admin id for admins and the user id for others. Connectivity is
        // only checked when Yes is pressed, not when the dialog opens.
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    if (pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
                        new WS_Property_delete_approve_sold(ac).execute("Status", "Deactive", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                    } else {
                        new WS_Property_delete_approve_sold(ac).execute("Status", "Deactive", p.getProperty_id(), pref.getString(Config.u_id, ""));
                    }
                }
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Zero spacing lets the custom layout fill the dialog; the animation style is put into the
        // window attributes before show so it applies when the dialog appears.
        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Asks for confirmation and sets a pending property to Active. pos always indexes
     * WS_Select_Property.property_model_pending whatever the menu, and the request always carries
     * Admin_ID.
     */
    private void ApproveDialog(int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title, TextMsg, Yes, No;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.ApproveProperty));

        p = WS_Select_Property.property_model_pending.get(pos);

        TextMsg.setText(ac.getString(R.string.ApproveMsg) + "\n" + p.getProperty_title() + "?");

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    new WS_Property_delete_approve_sold(ac).execute("Status", "Active", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                }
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

    /**
     * Same dialog as approval with the NotApproveMsg question; Yes sets the pending property at
     * pos to Deactive, the status DeleteDialog also sends.
     */
    private void Not_ApproveDialog(int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title, TextMsg, Yes, No;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.ApproveProperty));

        p = WS_Select_Property.property_model_pending.get(pos);

        TextMsg.setText(ac.getString(R.string.NotApproveMsg) + "\n" + p.getProperty_title() + "?");

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    new WS_Property_delete_approve_sold(ac).execute("Status", "Deactive", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                }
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

    /**
     * Source list only for submenus 5, 6 and 13, where the Sold button can be shown. For any other
     * submenu, p keeps an earlier value.
     */
    private void SoldDialog(int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_confirmation, null);

        BoldTextView Title, TextMsg, Yes, No;

        Title = (BoldTextView) alertView.findViewById(R.id.Title);
        TextMsg = (BoldTextView) alertView.findViewById(R.id.TextMsg);
        Yes = (BoldTextView) alertView.findViewById(R.id.Yes);
        No = (BoldTextView) alertView.findViewById(R.id.No);

        Title.setText(ac.getString(R.string.SoldProperty));

        if (pref.getInt(Config.submenu_no, 0) == 5) {
            p = WS_Select_Property.property_model_sale.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 6) {
            p = WS_Select_Property.property_model_rent.get(pos);
        } else if (pref.getInt(Config.submenu_no, 0) == 13) {
            p = WS_Wishlist.wishlist_model.get(pos);
        }

        TextMsg.setText(ac.getString(R.string.SoldMsg) + "\n" + p.getProperty_title() + "?");

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                } else {
                    // Always sends Admin_ID; within this adapter the Sold button is only made
                    // visible in the admin branch.
                    new WS_Property_delete_approve_sold(ac).execute("Status", "Sold", p.getProperty_id(), pref.getString(Config.Admin_ID, ""));
                }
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


    /**
     * Builds the inquiry form for one property number. Users who are not admins get name, email
     * and phone filled from the stored profile values. The form fields go into adapter fields so
     * the check methods can read them.
     */
    private void InterestedDialog(final String Property_No) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_interested, null);

        BoldTextView SendMail, Cancel;

        Name = (SimpleEditTextView) alertView.findViewById(R.id.Name);
        EmailId = (SimpleEditTextView) alertView.findViewById(R.id.EmailId);
        PhoneNo = (SimpleEditTextView) alertView.findViewById(R.id.PhoneNo);
        Message = (SimpleEditTextView) alertView.findViewById(R.id.Message);

        SendMail = (BoldTextView) alertView.findViewById(R.id.SendMail);
        Cancel = (BoldTextView) alertView.findViewById(R.id.Cancel);

        if (!pref.getString(Config.Role, "").equalsIgnoreCase("Admin")) {
            Name.setText(pref.getString(Config.user_full_name, ""));
            EmailId.setText(pref.getString(Config.user_email, ""));
            PhoneNo.setText(pref.getString(Config.user_contact, ""));
        }

        SendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, email, phone, message, and the nested ifs stop at
                // the first failure, which marks and focuses that field. A request is only
                // attempted, and the dialog only closed, once all four pass. Trimmed values are
                // sent, so "  hello " goes out as "hello".
                if (check_Name()) {
                    if (check_EmailId()) {
                        if (check_phno()) {
                            if (check_Message()) {
                                if (!CheckNetworkConnection.isConnectionAvailable(ac.getApplicationContext())) {
                                    Config.showAlertForValidation(ac, ac.getResources().getString(R.string.no_internet_connection));
                                } else {
                                    new WS_Inquiry(ac).execute("insert", Name.getText().toString().trim(), EmailId.getText().toString().trim(), PhoneNo.getText().toString().trim(), Property_No, Message.getText().toString().trim());
                                }

                                alertDialog.dismiss();
                            }
                        }
                    }
                }

                // Runs after every tap, including failed checks. HIDE_IMPLICIT_ONLY only hides a
                // keyboard that was not opened explicitly.
                InputMethodManager imm = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                InputMethodManager imm = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Fills the contact fields from the static list for menu 5, 6, 7, 8 or 13. For other menus, p
     * keeps an earlier value or stays null. The dialog has no buttons and is closed from outside.
     */
    private void InfoDialog(int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ac).create();
        View alertView = View.inflate(ac, R.layout.dialog_info, null);

        User_Name = (SimpleTextView) alertView.findViewById(R.id.User_Name);
        User_ContactNo = (SimpleTextView) alertView.findViewById(R.id.User_ContactNo);
        User_Email = (SimpleTextView) alertView.findViewById(R.id.User_Email);
        Owner_Name = (SimpleTextView) alertView.findViewById(R.id.Owner_Name);
        Owner_ContactNo = (SimpleTextView) alertView.findViewById(R.id.Owner_ContactNo);
        Owner_Email = (SimpleTextView) alertView.findViewById(R.id.Owner_Email);

        if (pref.getInt(Config.menu_no, 0) == 5) {
            p = WS_Select_Property.property_model_sale.get(pos);
        } else if (pref.getInt(Config.menu_no, 0) == 6) {
            p = WS_Select_Property.property_model_rent.get(pos);
        } else if (pref.getInt(Config.menu_no, 0) == 7) {
            p = WS_Select_Property.property_model_pending.get(pos);
        } else if (pref.getInt(Config.menu_no, 0) == 8) {
            p = WS_Select_Property.property_model_sold.get(pos);
        } else if (pref.getInt(Config.menu_no, 0) == 13) {
            p = WS_Wishlist.wishlist_model.get(pos);
        }

        // Throws NullPointerException if p is still null when no menu branch matched.
        User_Name.setText(p.getOwner_name());
        User_ContactNo.setText(p.getOwner_number());
        User_Email.setText(p.getOwner_email());

        Owner_Name.setText(p.getOwner_name());
        Owner_ContactNo.setText(p.getOwner_number());
        Owner_Email.setText(p.getOwner_email());

        alertDialog.setView(alertView, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();
    }

    /**
     * Trimming makes whitespace-only input count as empty. A failure sets the error and asks for
     * focus; a pass clears any earlier error.
     */
    private boolean check_Name() {
        String Name_Val = Name.getText().toString().trim();

        if (Name_Val.isEmpty()) {
            Name.setError(ac.getString(R.string.err_msg_username));
            requestFocus(Name);
            return false;
        } else {
            Name.setError(null);
        }

        return true;
    }

    private boolean check_EmailId() {
        String EmailId_Val = EmailId.getText().toString().trim();

        if (EmailId_Val.isEmpty()) {
            EmailId.setError(ac.getString(R.string.err_msg_email));
            requestFocus(EmailId);
        } else {
            if (!isValidEmailId(EmailId_Val)) {
                EmailId.setError(ac.getString(R.string.err_msg_email1));
                requestFocus(EmailId);
            } else {
                EmailId.setError(null);
                return true;
            }
        }

        return false;
    }

    /**
     * TextUtils.isEmpty also returns true for null; the callers only pass trimmed, non-empty text.
     */
    private static boolean isValidEmailId(String Email) {
        return (!TextUtils.isEmpty(Email) && Patterns.EMAIL_ADDRESS.matcher(Email).matches());
    }

    /**
     * Same structure as check_EmailId. For example "98765 43210" passes Patterns.PHONE, while "12"
     * and "abc" fail it.
     */
    private boolean check_phno() {
        String PhoneNo_Val = PhoneNo.getText().toString().trim();

        if (PhoneNo_Val.isEmpty()) {
            PhoneNo.setError(ac.getString(R.string.err_msg_phno));
            requestFocus(PhoneNo);
        } else {
            if (!isValidMobileNo(PhoneNo_Val)) {
                PhoneNo.setError(ac.getString(R.string.err_msg_owner_phno1));
                requestFocus(PhoneNo);
            } else {
                PhoneNo.setError(null);
                return true;
            }
        }

        return false;
    }

    /**
     * Works like check_Name: whitespace-only text fails and a pass clears the earlier error.
     */
    private boolean check_Message() {
        String Message_Val = Message.getText().toString().trim();

        if (Message_Val.isEmpty()) {
            Message.setError(ac.getString(R.string.err_msg_message));
            requestFocus(Message);
            return false;
        } else {
            Message.setError(null);
        }

        return true;
    }

    /**
     * Patterns.PHONE allows an optional + country part and a bracketed area code, with spaces,
     * dashes or dots between digits, and needs at least three characters in the final number
     * group.
     */
    private static boolean isValidMobileNo(String PhNo) {
        return (!TextUtils.isEmpty(PhNo) && Patterns.PHONE.matcher(PhNo).matches());
    }

    /**
     * Only when the view accepts focus is the soft-input mode changed. The mode is set on the
     * activity's window, not the dialog's, and nothing here resets it after the dialog closes.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            ac.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
