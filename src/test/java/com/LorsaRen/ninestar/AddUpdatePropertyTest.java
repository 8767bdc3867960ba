/*
 * Drives the property add and edit screens end to end under Robolectric. Each test logs in by
 * writing the login preferences, opens a screen through the menu fragment, fills or changes the
 * form and submits. It then reads the saved record back over HTTP from the SelectProperty endpoint
 * to check what the app sent. Image uploads are checked by building PNG bytes, returning them as
 * the picker's result and comparing them with the bytes fetched from Config.Image_url. Clicks are
 * followed by idling the main looper, and StandIn.waitFor polls for conditions that depend on
 * network replies, so the steps must run in the order shown.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.FeedImageView;
import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen 4 (Fragment/AddUpdate_Property): adding and updating a property, as the admin and as a user. */
@RunWith(RobolectricTestRunner.class)
public class AddUpdatePropertyTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The tests expect seeded rows such as Green Park Residency for
        // the admin and Law Garden Studios for user 2, and they expect record() to return null for
        // names never added, so a record left over by another test would break them.
        StandIn.fresh();
    }

    @Test
    public void adminAddsASalePropertyWithImagesThatShowsActiveInTheSaleList() throws Exception {
        Activity a = logIn(true);
        menu(a, R.id.AddNewListing_layout);
        assertEquals("Add Property", title(a));
        // City spinner index 1 with its first hotspot is expected to save as city "2", hotspot "3"
        // and that hotspot's coordinates "21.1702,72.8311", as asserted below.
        fill(a, 1, "Riverside Heights", "7 Canal Road", "4200000");

        click(a, R.id.ChooseImages);
        // ChooseImages must start an activity for result. The test takes that pending intent so it
        // can answer it itself with prepared files.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        byte[] one = png(7, 5), two = png(9, 3);
        Intent data = new Intent();
        // Several picks come back as ClipData items, one Uri each; the single-image test below
        // uses setData instead, so both return shapes are covered.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file("one.png", one)));
        clip.addItem(new ClipData.Item(Uri.fromFile(file("two.png", two))));
        data.setClipData(clip);
        // Delivers the result to the activity as if the picker had returned, and the count label
        // must then read "2 images chosen".
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        assertEquals("2 images chosen", text(a, R.id.ImageCount));

        submit(a, "Property added successfully");
        JSONObject p = record("1", "Riverside Heights");
        assertEquals("Active", p.getString("property_status"));
        assertEquals("21.1702,72.8311", p.getString("property_lat_lang"));
        assertEquals("2", p.getString("city"));
        assertEquals("3", p.getString("hotspot"));
        // Several image names are stored in one field joined by "@#". Two picks therefore split
        // into two names, and each file fetched under Config.Image_url must match the PNG bytes
        // sent.
        String[] images = p.getString("property_image").split("@#");
        assertEquals(2, images.length);
        assertArrayEquals(one, get(Config.Image_url + images[0]));
        assertArrayEquals(two, get(Config.Image_url + images[1]));

        menu(a, R.id.PropertyForSale_layout);
        View row = row(a, "Riverside Heights");
        // find searches depth first and returns the first FeedImageView in the row.
        FeedImageView image = (FeedImageView) find(row, v -> v instanceof FeedImageView);
        // Volley's ImageLoader hands the bitmap over 100 ms later, so the clock is moved on too.
        StandIn.waitFor(() -> {
            // Each poll moves the main looper clock on 100 ms. Width 7 can only come from png(7,
            // 5), so the row shows the first chosen image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7;
        });
    }

    @Test
    public void userAddsARentPropertyWithOneImageThatBecomesAListingRequest() throws Exception {
        Activity a = logIn(false);
        menu(a, R.id.AddNewListing_layout);
        assertEquals("Add Property", title(a));
        ((Spinner) a.findViewById(R.id.PropertyFor_spinner)).setSelection(1);
        fill(a, 2, "Lake View Homes", "3 Race Course Road", "25000");

        click(a, R.id.ChooseImages);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        byte[] only = png(6, 4);
        // A single pick is returned with setData and no ClipData. The stored property_image then
        // holds one name with no "@#", so it is fetched whole.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("only.png", only))));
        assertEquals("1 images chosen", text(a, R.id.ImageCount));

        // A user's submission shows a different toast from the admin's and is saved as "Pending"
        // rather than "Active".
        submit(a, "Property sent for approval");
        JSONObject p = record("2", "Lake View Homes");
        assertEquals("Pending", p.getString("property_status"));
        assertEquals("Rent", p.getString("property_for"));
        assertEquals("22.3072,73.1812", p.getString("property_lat_lang"));
        assertArrayEquals(only, get(Config.Image_url + p.getString("property_image")));

        menu(a, R.id.MyProperty_layout);
        assertTrue(StandIn.texts(row(a, "Lake View Homes")).contains("Pending"));
        // A second activity logs in as the admin by rewriting the same preferences. row() returns
        // only once the pending listing shows in the admin's listing-request screen.
        Activity admin = logIn(true);
        menu(admin, R.id.PropertyListeningRequest_layout);
        row(admin, "Lake View Homes");
    }

    @Test
    public void adminEditsARowAndTheSaleListShowsTheChange() throws Exception {
        Activity a = logIn(true);
        menu(a, R.id.PropertyForSale_layout);
        // The edit control is found by its drawable, the ImageView created from
        // R.drawable.action_edit.
        find(row(a, "Green Park Residency"), editButton()).performClick();
        idle();
        assertEquals("Update Property", title(a));
        // The update form opens pre-filled from the stored record, including the hotspot spinner's
        // selection.
        assertEquals("6500000", text(a, R.id.ExpectedPrice));
        assertEquals("Satellite", ((Spinner) a.findViewById(R.id.Hotspot_spinner)).getSelectedItem());

        ((EditText) a.findViewById(R.id.ExpectedPrice)).setText("6900000");
        ((EditText) a.findViewById(R.id.ProjectName)).setText("Green Park Towers");
        submit(a, "Property updated successfully");
        // The lookup uses the new project name, so a match proves the rename was saved.
        // property_id "1" shows the same record changed rather than a new one added.
        JSONObject p = record("1", "Green Park Towers");
        assertEquals("1", p.getString("property_id"));
        assertEquals("6900000", p.getString("expected_price"));
        // Fields left untouched keep their stored values, including the "@#"-joined water sources
        // and the HTML description, so the update sends them back unchanged.
        assertEquals("1050", p.getString("carpet_area"));
        assertEquals("23.0300,72.5100", p.getString("property_lat_lang"));
        assertEquals("Municipal Corporation@#Borewell", p.getString("water_source"));
        assertEquals("<p>Bright 3 BHK flat close to the ring road.</p>", p.getString("property_desc"));

        menu(a, R.id.PropertyForSale_layout);
        // The list shows the price as the rupee symbol, a space and Config.convert of the number.
        assertTrue(StandIn.texts(row(a, "Green Park Towers")).contains(a.getString(R.string.RupeeSymbol) + " " + Config.convert(6900000L)));
    }

    @Test
    public void userEditsOwnPropertyFromMyProperty() throws Exception {
        Activity a = logIn(false);
        menu(a, R.id.MyProperty_layout);
        find(row(a, "Law Garden Studios"), editButton()).performClick();
        idle();
        assertEquals("Update Property", title(a));
        assertEquals("Navrangpura", ((Spinner) a.findViewById(R.id.Hotspot_spinner)).getSelectedItem());
        ((EditText) a.findViewById(R.id.Bedrooms)).setText("4");
        submit(a, "Property updated successfully");
        JSONObject p = record("2", "Law Garden Studios");
        assertEquals("4", p.getString("bedrooms"));
        // A user's edit keeps the hotspot and the "Active" status, whereas a new user listing
        // starts as "Pending".
        assertEquals("2", p.getString("hotspot"));
        assertEquals("Active", p.getString("property_status"));
        menu(a, R.id.MyProperty_layout);
        assertTrue(StandIn.texts(row(a, "Law Garden Studios")).contains("4"));
    }

    @Test
    public void backGoesWhereTheMenuSays() throws Exception {
        Activity a = logIn(true);
        menu(a, R.id.AddNewListing_layout);
        // Back from Add Property returns to the dashboard. Below, back from an edit opened from
        // the sale list returns to that list.
        a.onBackPressed();
        idle();
        assertEquals("Dashboard", title(a));

        menu(a, R.id.PropertyForSale_layout);
        find(row(a, "Green Park Residency"), editButton()).performClick();
        idle();
        a.onBackPressed();
        idle();
        assertEquals(a.getString(R.string.PropertyForSale), title(a));
    }

    @Test
    public void numberFieldsTakeWholeNumbersOnly() throws Exception {
        Activity a = logIn(true);
        menu(a, R.id.AddNewListing_layout);
        for (int id : new int[]{R.id.Bedrooms, R.id.Bathrooms, R.id.Balconies, R.id.SuperBuiltArea, R.id.TotalFloor, R.id.ExpectedPrice}) {
            assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) a.findViewById(id)).getInputType());
        }
        // Empty address and a decimal price. The price check must set an error on the
        // ExpectedPrice field.
        fill(a, 0, "Decimal Court", "", "4200000.50");
        click(a, R.id.Submit);
        assertEquals(a.getString(R.string.au_err_msg_price), String.valueOf(((EditText) a.findViewById(R.id.ExpectedPrice)).getError()));
        // Waits half a second and idles, so any request or navigation would have happened. The
        // screen must still be Add Property and no record may be saved.
        Thread.sleep(500);
        idle();
        assertEquals("Add Property", title(a));
        assertNull(record("1", "Decimal Court"));
    }

    // ---- helpers ----

    /** Logs in as WS_Login leaves the settings and opens the menu, once the city and hotspot lists are in. */
    private static Activity logIn(boolean admin) throws Exception {
        // Puts the same keys WS_Login leaves, with hashed passwords; admin and user use different
        // key sets, and Role tells them apart.
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Config.pref_name, 0).edit();
        if (admin) {
            e.putString(Config.Admin_ID, "1").putString(Config.UserName, "Site Admin").putString(Config.Admin_Username, "9000000001")
                    .putString(Config.Admin_Password, Config.hash("admin123")).putString(Config.Role, "Admin");
        } else {
            e.putString(Config.u_id, "2").putString(Config.user_full_name, "Ravi Patel").putString(Config.user_contact, "9000000002")
                    .putString(Config.user_password, Config.hash("user123")).putString(Config.Role, "user");
        }
        e.putBoolean(Config.Is_login, true).commit();
        // Clears the static hotspot list so the wait below sees the list loaded by this activity
        // rather than one left from an earlier login.
        WS_City_Hotspot.copy_hotspot_model.clear();
        Class<? extends Activity> c = admin ? MenuActivity.class : UserMenuActivity.class;
        Activity a = Robolectric.buildActivity(c).setup().get();
        StandIn.waitFor(() -> WS_City_Hotspot.copy_hotspot_model.size() > 0);
        return a;
    }

    /** Fills the form's fields and chooses the city (and its first hotspot). */
    private static void fill(Activity a, int city, String project, String address, String price) throws Exception {
        ((Spinner) a.findViewById(R.id.City_spinner)).setSelection(city);
        // Idles after choosing the city so the hotspot spinner is refilled for it before the text
        // fields are set.
        idle();
        ((EditText) a.findViewById(R.id.ProjectName)).setText(project);
        ((EditText) a.findViewById(R.id.PropertyTitle)).setText("2 BHK in " + project);
        ((EditText) a.findViewById(R.id.OwnerName)).setText("Owner");
        ((EditText) a.findViewById(R.id.OwnerNumber)).setText("9000000009");
        ((EditText) a.findViewById(R.id.PropertyAddress)).setText(address);
        ((EditText) a.findViewById(R.id.Bedrooms)).setText("2");
        ((EditText) a.findViewById(R.id.Bathrooms)).setText("2");
        ((EditText) a.findViewById(R.id.SuperBuiltArea)).setText("1100");
        ((EditText) a.findViewById(R.id.ExpectedPrice)).setText(price);
    }

    /** Submits and waits until WS_Property has shown its message and gone back to the dashboard. */
    private static void submit(Activity a, String message) throws Exception {
        click(a, R.id.Submit);
        // Both conditions are needed: the toast can appear before the screen has switched back to
        // the dashboard.
        StandIn.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()) && title(a).equals("Dashboard"));
    }

    /** Taps a row of the menu fragment (the sliding panel's own copy of the layout has no listeners). */
    private static void menu(Activity a, int id) throws Exception {
        a.findViewById(R.id.menu_frame).findViewById(id).performClick();
        idle();
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task queued on the main looper without moving its clock; delayed work needs
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity a) {
        return text(a, R.id.Title);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a list row showing the text and returns it. */
    private static View row(Activity a, String text) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        StandIn.waitFor(() -> {
            // Only a shown RecyclerView under container_body counts, so lists on screens left
            // behind are skipped.
            View list = find(a.findViewById(R.id.container_body), v -> v instanceof RecyclerView && v.isShown());
            // Matches only direct children of the list, which are rows, so a nested view holding
            // the text is not returned instead.
            found[0] = list == null ? null : find(list, v -> v.getParent() == list && StandIn.texts(v).contains(text));
            if (found[0] == null && list != null) {
                list.scrollBy(0, 200); // scrolls down, as a user would, until the row shows
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Predicate<View> editButton() {
        // getCreatedFromResId comes from Robolectric's drawable shadow and gives the resource a
        // drawable was loaded from.
        return v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.action_edit;
    }

    /**
     * Pre-order depth-first search: checks the view itself, then each child in order. Returns the
     * first match, or null when there is none.
     */
    private static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The stored record with this project name, as SelectProperty gives it to this user. */
    private static JSONObject record(String userId, String project) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST, with the form body user_id=<id>.
        HttpURLConnection c = (HttpURLConnection) new URL(Config.url + Config.SelectProperty).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("user_id=" + userId).getBytes(StandardCharsets.UTF_8));
        }
        // Reads the "Property" array of the reply and returns the first entry whose project_name
        // matches exactly, or null when none does.
        JSONArray list = new JSONObject(new String(read(c), StandardCharsets.UTF_8)).getJSONArray("Property");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("project_name").equals(project)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static byte[] get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /**
     * Reads the whole reply body. readAllBytes needs Java 9 or later.
     */
    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * An image of the given size with every pixel zero, so test images differ only in width and
     * height, which the width check above relies on.
     */
    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static File file(String name, byte[] data) throws Exception {
        // Writes into the app's files directory, so Uri.fromFile points at a real file the app can
        // open.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }
}
