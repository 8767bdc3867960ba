/*
 * Exercises the two menu activities through Robolectric. Tests log in, open the sliding menu with
 * Menu_img, expand groups, tap rows, and check the Title text, the marker view beside the chosen
 * row and the text shown in container_body. Menu animations move forward only under frames, which
 * draws the window and advances the main looper's clock, so visibility checks follow a frames
 * call. Back tests step from the detail or list screens down to the dashboard and then through the
 * two-press exit. The last two tests start SplashActivity on its own and feed it local broadcasts.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorsaRen.ninestar.WebService.WS_City_Hotspot;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sliding menus, screen switching, back navigation, the dashboard and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        // A new app process: the cities and hotspots come only from the menu screen's own request.
        WS_City_Hotspot.city_model.clear();
        WS_City_Hotspot.hotspot_model.clear();
    }

    /** Logs in through SplashActivity's form and starts the menu screen it opens, with its dashboard loaded. */
    private static <T extends AppCompatActivity> T logIn(String contact, String password, Class<T> menu) throws Exception {
        // The cast fails unless the login opens the menu class the test expects.
        T activity = menu.cast(StandIn.logIn(contact, password));
        // Waiting for the dashboard's Sale_record adapter makes sure the dashboard has been bound
        // before the menu is used; frames then settles the layout and any opening animation.
        StandIn.waitFor(() -> ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.Sale_record)).getAdapter() != null);
        frames(activity);
        return activity;
    }

    /** Lets a second of screen time pass with the window drawn, so the menu's animations run through. */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is at least 1x1 because the decor view may not have a size yet, and
        // createBitmap rejects zero dimensions.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        // Three rounds of draw, then 500 ms idle, give 1.5 s of clock time. Drawing between steps
        // lets animations that advance on draw make progress.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static View menuOf(AppCompatActivity activity) {
        // Both MenuActivity and UserMenuActivity keep their menu fragment in menu_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.Title)).getText().toString();
    }

    /** Taps the card that shows the text. */
    private static void tapCard(View list, String text) {
        // Climbs from the matched text to the first ancestor with a click listener, which is the
        // card. A text with no clickable ancestor climbs off the view tree and the cast fails.
        View v = find(list, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search in child order: returns the first TextView whose whole text equals
        // the string, or null when none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens each row through the menu as a user would (menu button, group, row) and checks screen, title and marker. */
    private static void walkMenu(AppCompatActivity activity, int[][] rows, String... shows) throws Exception {
        View menu = menuOf(activity);
        View button = activity.findViewById(R.id.Menu_img);
        for (int r = 0; r < rows.length; r++) {
            // Each row holds four ids: the group header to expand (0 for a top-level row), the row
            // to tap, the marker view beside the current row (0 when none is checked), and the
            // string the title must show.
            int[] row = rows[r];
            // The menu button is pressed for every row because choosing a row closes the menu.
            button.performClick();
            frames(activity);
            assertTrue(menu.isShown());
            View item = menu.findViewById(row[1]);
            if (row[0] != 0) {
                View group = (View) item.getParent();
                // The row's group must be GONE on every pass, even for consecutive rows of one
                // group, so choosing a row also collapses its group.
                assertEquals(View.GONE, group.getVisibility());
                menu.findViewById(row[0]).performClick();
                frames(activity);
                assertTrue(item.isShown());
            }
            item.performClick();
            frames(activity);
            assertEquals(activity.getString(row[3]), title(activity));
            assertFalse(menu.isShown());
            // Among rows that have a marker, only the chosen row's marker is VISIBLE. For example,
            // after Hotspot, Hotspot_View shows and City_View does not. The title names the screen
            // in a failure.
            for (int[] other : rows) {
                if (row[2] != 0 && other[2] != 0) {
                    assertEquals(title(activity), other[2] == row[2], menu.findViewById(other[2]).getVisibility() == View.VISIBLE);
                }
            }
            // Waits until no ProgressDialog is showing, so the screen's load has finished before
            // its text is read.
            StandIn.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
            // shows holds expected text only for the first rows; later rows are checked for title
            // and markers only. Here the City screen must show Ahmedabad and the Hotspot screen
            // Satellite.
            if (r < shows.length) {
                assertTrue(StandIn.texts(activity.findViewById(R.id.container_body)).contains(shows[r]));
            }
        }
    }

    @Test
    public void adminLogsInToTheDashboardCountsAndOpensASaleCard() throws Exception {
        MenuActivity activity = logIn("9000000001", "admin123", MenuActivity.class);
        assertEquals(activity.getString(R.string.Dashboard), title(activity));
        View body = activity.findViewById(R.id.container_body);
        // Texts 0 to 13 are the seven counter tiles, each count followed by its label, so the
        // cards start at index 14 with the sale heading.
        assertEquals(Arrays.asList("4", "All Properties", "1", "For Sale", "3", "For Rent", "1", "Pending Requests",
                "1", "Sold", "0", "Inactive Sale", "0", "Inactive Rent"), StandIn.texts(body).subList(0, 14));
        List<String> cards = StandIn.texts(body).subList(14, StandIn.texts(body).size());
        assertEquals(activity.getString(R.string.PropertyForSale), cards.get(0));
        assertEquals("Green Park Residency", cards.get(1));
        assertTrue(cards.contains("Riverside Villas"));

        tapCard(activity.findViewById(R.id.Sale_record), "Green Park Residency");
        // The Description label belongs to the detail screen, so its appearance confirms that the
        // card opened.
        StandIn.waitFor(() -> find(activity.findViewById(R.id.container_body), "Description") != null);
        assertEquals(activity.getString(R.string.PropertyDetail), title(activity));
        assertEquals("Green Park Residency", StandIn.texts(activity.findViewById(R.id.container_body)).get(0));
    }

    @Test
    public void adminMenuOpensEachScreenAndMarksItsRow() throws Exception {
        MenuActivity activity = logIn("9000000001", "admin123", MenuActivity.class);
        View menu = menuOf(activity);
        assertEquals("Site Admin", ((TextView) menu.findViewById(R.id.UserName)).getText().toString());
        // Menu_img toggles the menu: a second press hides it again, with no frames needed in
        // between.
        activity.findViewById(R.id.Menu_img).performClick();
        assertTrue(menu.isShown());
        activity.findViewById(R.id.Menu_img).performClick();
        assertFalse(menu.isShown());

        // The pending-request, sold and dashboard rows sit outside any group and have no marker
        // checked.
        walkMenu(activity, new int[][]{
                {R.id.Location_layout, R.id.City_layout, R.id.City_View, R.string.City},
                {R.id.Location_layout, R.id.Hotspot_layout, R.id.Hotspot_View, R.string.Hotspot},
                {R.id.PropertyList_layout, R.id.AddNewListing_layout, R.id.AddNewListing_View, R.string.AddProperty},
                {R.id.PropertyList_layout, R.id.PropertyForSale_layout, R.id.PropertyForSale_View, R.string.PropertyForSale},
                {R.id.PropertyList_layout, R.id.PropertyForRent_layout, R.id.PropertyForRent_View, R.string.PropertyForRent},
                {R.id.PropertyList_layout, R.id.Wishlist_layout, R.id.Wishlist_View, R.string.Wishlist},
                {0, R.id.PropertyListeningRequest_layout, 0, R.string.PropertyListeningRequest},
                {0, R.id.SoldOutProperty_layout, 0, R.string.SoldOutProperty},
                {R.id.UserDetail_submenu_img, R.id.Profile_layout, R.id.Profile_View, R.string.Profile},
                {R.id.UserDetail_submenu_img, R.id.ChangePassword_layout, R.id.ChangePassword_View, R.string.ChangePassword},
                {0, R.id.Dashboard_layout, 0, R.string.Dashboard}}, "Ahmedabad", "Satellite");

        // A group opened and tapped again closes; the admin has no My Properties row and Users opens nothing.
        activity.findViewById(R.id.Menu_img).performClick();
        menu.findViewById(R.id.Location_layout).performClick();
        frames(activity);
        assertTrue(menu.findViewById(R.id.City_layout).isShown());
        menu.findViewById(R.id.Location_layout).performClick();
        frames(activity);
        assertFalse(menu.findViewById(R.id.City_layout).isShown());
        // MyProperty_layout is not shown for the admin, while the user's walk below uses it.
        assertFalse(menu.findViewById(R.id.MyProperty_layout).isShown());
        // Users has no screen here: the title stays Dashboard and the menu stays open.
        menu.findViewById(R.id.Users_layout).performClick();
        assertEquals(activity.getString(R.string.Dashboard), title(activity));
        assertTrue(menu.isShown());

        // Logout sits in the user detail group, so the group is opened first; tapping it shows a
        // dialog with LogoutMsg instead of leaving at once.
        menu.findViewById(R.id.UserDetail_submenu_img).performClick();
        frames(activity);
        menu.findViewById(R.id.Logout_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.LogoutMsg)));
    }

    @Test
    public void userMenuOpensEachScreenOverADashboardWithoutAdminCounters() throws Exception {
        UserMenuActivity activity = logIn("9000000002", "user123", UserMenuActivity.class);
        View body = activity.findViewById(R.id.container_body);
        // The user's dashboard has only the three total tiles before the sale heading at index 6;
        // the admin's pending, sold and inactive tiles are absent.
        assertEquals(Arrays.asList("4", "All Properties", "1", "For Sale", "3", "For Rent", activity.getString(R.string.PropertyForSale)),
                StandIn.texts(body).subList(0, 7));
        View menu = menuOf(activity);
        assertEquals("Ravi Patel", ((TextView) menu.findViewById(R.id.UserName)).getText().toString());

        // For the user, Add and Wishlist sit in the MyPropertyList group instead of PropertyList,
        // next to a MyProperty row.
        walkMenu(activity, new int[][]{
                {R.id.PropertyList_layout, R.id.PropertyForSale_layout, R.id.PropertyForSale_View, R.string.PropertyForSale},
                {R.id.PropertyList_layout, R.id.PropertyForRent_layout, R.id.PropertyForRent_View, R.string.PropertyForRent},
                {R.id.MyPropertyList_layout, R.id.AddNewListing_layout, R.id.AddNewListing_View, R.string.AddProperty},
                {R.id.MyPropertyList_layout, R.id.MyProperty_layout, R.id.MyProperty_View, R.string.MyProperty},
                {R.id.MyPropertyList_layout, R.id.Wishlist_layout, R.id.Wishlist_View, R.string.Wishlist},
                {R.id.UserDetail_submenu_img, R.id.Profile_layout, R.id.Profile_View, R.string.Profile},
                {R.id.UserDetail_submenu_img, R.id.ChangePassword_layout, R.id.ChangePassword_View, R.string.ChangePassword}});

        // Back goes to the dashboard, then the first press asks again and the second one leaves.
        activity.onBackPressed();
        // Waits until the latest dialog is no longer showing before the title is read.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.Dashboard), title(activity));
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The count is taken between the presses to prove that the leaving press shows no toast.
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving both finishes the activity and starts an intent with the home category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void adminBackReturnsToTheListThenTheDashboardThenExitsOnASecondPress() throws Exception {
        MenuActivity activity = logIn("9000000001", "admin123", MenuActivity.class);
        View menu = menuOf(activity);
        activity.findViewById(R.id.Menu_img).performClick();
        menu.findViewById(R.id.PropertyList_layout).performClick();
        frames(activity);
        menu.findViewById(R.id.PropertyForSale_layout).performClick();
        StandIn.waitFor(() -> find(activity.findViewById(R.id.container_body), "Green Park Residency") != null);
        frames(activity);
        tapCard(activity.findViewById(R.id.container_body), "Green Park Residency");
        StandIn.waitFor(() -> find(activity.findViewById(R.id.container_body), "Description") != null);
        assertEquals(activity.getString(R.string.PropertyDetail), title(activity));

        // Back pops the detail, and the title returns to the sale list at once; the list's content
        // is then awaited until Description is gone and the card is back.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.PropertyForSale), title(activity));
        StandIn.waitFor(() -> find(activity.findViewById(R.id.container_body), "Description") == null
                && find(activity.findViewById(R.id.container_body), "Green Park Residency") != null);
        frames(activity);
        // The card's actions sit under a SwipeRevealLayout, found by climbing from the title text.
        // It is opened without animation, and the second child of its first child, the layer the
        // swipe reveals, is clicked to open UpdateProperty.
        ViewGroup card = (ViewGroup) ((ViewGroup) find(activity.findViewById(R.id.container_body), "Green Park Residency")
                .getParent()).getParent();
        while (!(card instanceof SwipeRevealLayout)) {
            card = (ViewGroup) card.getParent();
        }
        ((SwipeRevealLayout) card).open(false);
        ((ViewGroup) card.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.UpdateProperty), title(activity));

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.PropertyForSale), title(activity));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.Dashboard), title(activity));
        // Back from the dashboard only warns; the next press must come soon after to leave.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Letting 2100 ms pass makes the earlier warning expire, so the next press counts as a
        // first press again and shows another toast (toasts + 1) without finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // A press right after the new warning leaves: the activity finishes and the home intent is
        // started.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void splashShowsPushMessagesAndSubscribesToTheGlobalTopic() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so its broadcast
        // receivers are registered before the sends below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(splash);
        // A pushNotification broadcast with a message extra is shown as a toast with a fixed
        // prefix.
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "New listing in Satellite"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push notification: New listing in Satellite", ShadowToast.getTextOfLatestToast());

        // registrationComplete makes the splash subscribe to the global topic, which is proved by
        // a log line starting with subscribeToTopic: global.
        broadcasts.sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("subscribeToTopic: global")));
    }

    @Test
    public void splashStartedWithoutNetworkSurvivesAPushMessage() throws Exception {
        // A null active network makes the app see no connection from the moment the splash is
        // created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent("pushNotification").putExtra("message", "New listing in Satellite"));
        shadowOf(Looper.getMainLooper()).idle();
        // The push arrives while the offline splash is up; the test requires only that the
        // activity keeps running.
        assertFalse(splash.isFinishing());
    }
}
