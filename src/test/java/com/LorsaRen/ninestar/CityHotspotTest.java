/*
 * Exercises the admin's City and Hotspot screens in MenuActivity under Robolectric. Set-up writes
 * the admin login preferences and waits for the menu's first load. Each test opens a screen
 * through the menu, then searches, adds, renames or deletes through dialogs. It then compares the
 * visible rows with what CityHotspot.php returns. A request counts as finished once no
 * ProgressDialog is showing, so every action that reaches the network goes through submit or
 * settle.
 */
package com.LorsaRen.ninestar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.LorsaRen.ninestar.Custom.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's City and Hotspot screens against the stand-in: list, search, add, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class CityHotspotTest {
    /**
     * Child indexes of the Edit and Delete views inside the swipe layout's first child, passed to
     * rowAction.
     */
    private static final int EDIT = 0, DELETE = 1;
    private MenuActivity activity;

    @Before
    public void setUp() throws Exception {
        // The tests expect exactly the seed's three cities and four hotspots, in the order
        // asserted below.
        StandIn.fresh();
        // Logged in as admin, with the prefs WS_Login writes for the seed's admin.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE).edit()
                .putString(Config.Admin_ID, "1").putString(Config.UserName, "Site Admin")
                .putString(Config.Admin_Username, "9000000001").putString(Config.Admin_Password, Config.hash("admin123"))
                .putString(Config.Role, "Admin").putBoolean(Config.Is_login, true).commit();
        // setup() runs the menu's first requests; settle waits until their progress dialog has
        // closed.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        settle();
    }

    @Test
    public void cityListFiltersAsOneTypes() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara"), rows(list));
        // "AD" matches Ahmedabad and Vadodara but not Surat, so the search is a case-insensitive
        // substring match.
        type(R.id.Search_edt, "AD");
        assertEquals(Arrays.asList("Ahmedabad", "Vadodara"), rows(list));
        // With no match the list is hidden (GONE) and norecord shown; clearing the search brings
        // back all three rows and hides norecord.
        type(R.id.Search_edt, "pune");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.norecord).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        type(R.id.Search_edt, "");
        assertEquals(3, rows(list).size());
        assertEquals(View.GONE, activity.findViewById(R.id.norecord).getVisibility());
    }

    @Test
    public void cityAndHotspotScreensReopenedAfterASearchWithNoMatchFindRowsAgain() throws Exception {
        open(R.id.City_layout);
        type(R.id.Search_edt, "pune");
        // Opening the screen again after "pune" left it empty must still let a new search find
        // rows.
        RecyclerView list = open(R.id.City_layout);
        type(R.id.Search_edt, "sur");
        assertEquals(Arrays.asList("Surat"), rows(list));
        open(R.id.Hotspot_layout);
        type(R.id.Search_edt, "xyz");
        list = open(R.id.Hotspot_layout);
        type(R.id.Search_edt, "alka");
        assertEquals(Arrays.asList("Alkapuri/Vadodara"), rows(list));
    }

    @Test
    public void addCity() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        activity.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.CityName)).setText("Rajkot");
        submit(dialog.findViewById(R.id.Yes));
        assertEquals("City added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara", "Rajkot"), rows(list));
        assertEquals(rows(list), cities());
    }

    @Test
    public void addCityWithTheServerDownTellsTheUserAndKeepsTheList() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        // Stops the server, so the add request fails. A dialog must show the no-internet text, and
        // the list must keep its three rows.
        StandIn.server().stop();
        activity.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.CityName)).setText("Rajkot");
        submit(dialog.findViewById(R.id.Yes));
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.no_internet_connection)));
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara"), rows(list));
        // The menu screen's own request for the cities and hotspots tells it too.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        settle();
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.no_internet_connection)));
    }

    @Test
    public void renameCityFromItsRow() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        // Edit opens the city dialog already holding the row's name.
        Dialog dialog = rowAction(list, "Surat", EDIT);
        TextView name = dialog.findViewById(R.id.CityName);
        assertEquals("Surat", name.getText().toString());
        name.setText("Surat City");
        submit(dialog.findViewById(R.id.Yes));
        assertEquals("City updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ahmedabad", "Surat City", "Vadodara"), rows(list));
        assertEquals(rows(list), cities());
    }

    @Test
    public void deleteCityAfterConfirmationUntilNoRecord() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        // No closes the confirmation without a request, so the server still has three cities.
        rowAction(list, "Surat", DELETE).findViewById(R.id.No).performClick();
        assertEquals(3, cities().size());
        Dialog confirm = rowAction(list, "Surat", DELETE);
        assertTrue(((TextView) confirm.findViewById(R.id.TextMsg)).getText().toString().contains("Surat"));
        submit(confirm.findViewById(R.id.Yes));
        assertEquals("City deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ahmedabad", "Vadodara"), rows(list));
        assertEquals(rows(list), cities());
        // Deleting the last two cities leaves an empty server list, with the list hidden and
        // norecord shown.
        submit(rowAction(list, "Ahmedabad", DELETE).findViewById(R.id.Yes));
        submit(rowAction(list, "Vadodara", DELETE).findViewById(R.id.Yes));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.norecord).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, cities().size());
    }

    @Test
    public void emptyCityNameIsRefusedWithTheServersMessage() throws Exception {
        RecyclerView list = open(R.id.City_layout);
        activity.findViewById(R.id.add).performClick();
        // Submitting with no name still goes through submit, since the message asserted comes back
        // from the request.
        submit(ShadowDialog.getLatestDialog().findViewById(R.id.Yes));
        assertEquals("Please enter city name", ShadowToast.getTextOfLatestToast());
        Dialog dialog = rowAction(list, "Surat", EDIT);
        ((TextView) dialog.findViewById(R.id.CityName)).setText("");
        submit(dialog.findViewById(R.id.Yes));
        assertEquals("Please enter city name", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara"), rows(list));
        // A failed update must leave the search's data intact: "sur" still finds the old name.
        type(R.id.Search_edt, "sur");
        assertEquals(Arrays.asList("Surat"), rows(list));
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara"), cities());
    }

    @Test
    public void hotspotListShowsCitiesAndFiltersAsOneTypes() throws Exception {
        RecyclerView list = open(R.id.Hotspot_layout);
        // Each row reads hotspot/city, the two texts joined by rows(), in the order shown rather
        // than sorted.
        assertEquals(Arrays.asList("Satellite/Ahmedabad", "Navrangpura/Ahmedabad", "Adajan/Surat", "Alkapuri/Vadodara"), rows(list));
        // "ahmed" matches both Ahmedabad hotspots, so the search covers the city name too.
        type(R.id.Search_edt, "ahmed");
        assertEquals(Arrays.asList("Satellite/Ahmedabad", "Navrangpura/Ahmedabad"), rows(list));
        type(R.id.Search_edt, "alka");
        assertEquals(Arrays.asList("Alkapuri/Vadodara"), rows(list));
        type(R.id.Search_edt, "xyz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.norecord).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void addHotspotChoosingItsCityInThePicker() throws Exception {
        RecyclerView list = open(R.id.Hotspot_layout);
        activity.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping CityName opens a second dialog, a searchable city picker. Choosing a row closes
        // it and fills CityName.
        dialog.findViewById(R.id.CityName).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cities = picker.findViewById(R.id.list);
        assertEquals(Arrays.asList("Ahmedabad", "Surat", "Vadodara"), rows(cities));
        ((TextView) picker.findViewById(R.id.search)).setText("vad");
        assertEquals(Arrays.asList("Vadodara"), rows(cities));
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(picker.isShowing());
        assertEquals("Vadodara", ((TextView) dialog.findViewById(R.id.CityName)).getText().toString());
        ((TextView) dialog.findViewById(R.id.HotspotName)).setText("Gotri");
        // The hotspot dialog's confirm button is Add, not Yes as in the city dialog.
        submit(dialog.findViewById(R.id.Add));
        assertEquals("Hotspot added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Satellite/Ahmedabad", "Navrangpura/Ahmedabad", "Adajan/Surat", "Alkapuri/Vadodara", "Gotri/Vadodara"), rows(list));
        assertEquals(rows(list), hotspots());
    }

    @Test
    public void renameHotspotFromItsRow() throws Exception {
        RecyclerView list = open(R.id.Hotspot_layout);
        Dialog dialog = rowAction(list, "Adajan/Surat", EDIT);
        TextView name = dialog.findViewById(R.id.HotspotName);
        assertEquals("Surat", ((TextView) dialog.findViewById(R.id.CityName)).getText().toString());
        assertEquals("Adajan", name.getText().toString());
        name.setText("Vesu");
        submit(dialog.findViewById(R.id.Add));
        assertEquals("Hotspot updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Satellite/Ahmedabad", "Navrangpura/Ahmedabad", "Vesu/Surat", "Alkapuri/Vadodara"), rows(list));
        assertEquals(rows(list), hotspots());
    }

    @Test
    public void deleteHotspotAfterConfirmation() throws Exception {
        RecyclerView list = open(R.id.Hotspot_layout);
        Dialog confirm = rowAction(list, "Navrangpura/Ahmedabad", DELETE);
        // The confirmation names the hotspot as "Navrangpura, Ahmedabad", with a comma, unlike the
        // slash in rows().
        assertTrue(((TextView) confirm.findViewById(R.id.TextMsg)).getText().toString().contains("Navrangpura, Ahmedabad"));
        submit(confirm.findViewById(R.id.Yes));
        assertEquals("Hotspot deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Satellite/Ahmedabad", "Adajan/Surat", "Alkapuri/Vadodara"), rows(list));
        assertEquals(rows(list), hotspots());
    }

    @Test
    public void emptyHotspotNameIsRefusedWithTheServersMessage() throws Exception {
        RecyclerView list = open(R.id.Hotspot_layout);
        Dialog dialog = rowAction(list, "Adajan/Surat", EDIT);
        ((TextView) dialog.findViewById(R.id.HotspotName)).setText("");
        submit(dialog.findViewById(R.id.Add));
        assertEquals("Please enter hotspot name", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.add).performClick();
        // A new hotspot with no city and no name is refused with the hotspot-name message.
        submit(ShadowDialog.getLatestDialog().findViewById(R.id.Add));
        assertEquals("Please enter hotspot name", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(list).size());
        type(R.id.Search_edt, "surat");
        assertEquals(Arrays.asList("Adajan/Surat"), rows(list));
        assertEquals(4, hotspots().size());
    }

    // ---- helpers ----

    /** Opens the menu (the Menu fragment in menu_frame), its Location group, taps the row; returns the screen's list. */
    private RecyclerView open(int row) {
        // Opens the sliding menu, then taps the Location group before the row. Both screens put
        // their list under the City_record id.
        activity.findViewById(R.id.Menu_img).performClick();
        View menu = activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        menu.findViewById(R.id.Location_layout).performClick();
        menu.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.City_record);
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a button that sends a request, then waits for the reply (the progress dialog closes). */
    private static void submit(View button) throws InterruptedException {
        button.performClick();
        settle();
    }

    private static void settle() throws InterruptedException {
        // Polls until no ProgressDialog is showing. If none was ever shown, this returns at once.
        StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The shown rows' texts ("name" or "hotspot/city"), after a layout pass. */
    private static List<String> rows(RecyclerView list) {
        // Idles first so pending adapter changes are applied. A hidden list yields no rows, so the
        // no-record state reads as an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A 1080 by 4000 exact layout gives every row a view holder. In a shorter layout, later
        // positions would not be laid out, and findViewHolderForAdapterPosition would return null
        // for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join("/", StandIn.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return out;
    }

    /** Opens the row's swipe actions as a swipe would and taps Edit or Delete; returns the dialog. */
    private static Dialog rowAction(RecyclerView list, String row, int action) {
        // The row must be shown: its text is looked up among rows() to get the adapter position.
        int position = rows(list).indexOf(row);
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        // The row's first child is a SwipeRevealLayout. open(false) opens it without animation, so
        // the action views can be clicked at once.
        SwipeRevealLayout swipe = (SwipeRevealLayout) item.getChildAt(0);
        swipe.open(false);
        ((ViewGroup) swipe.getChildAt(0)).getChildAt(action).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** What the stand-in now holds, read from its CityHotspot.php. */
    private static List<String> cities() throws Exception {
        JSONArray a = cityHotspot().getJSONArray("City");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i).getString("city_name"));
        }
        return out;
    }

    private static List<String> hotspots() throws Exception {
        JSONArray a = cityHotspot().getJSONArray("Hotspot");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i).getString("hotspot_name") + "/" + a.getJSONObject(i).getString("city_name"));
        }
        return out;
    }

    private static JSONObject cityHotspot() throws Exception {
        // Posts an empty body to CityHotspot.php. The reply's "City" and "Hotspot" arrays are read
        // by cities() and hotspots().
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().apiUrl() + "CityHotspot.php").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
