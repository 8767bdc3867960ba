/*
 * Drives the app's property-list screens under Robolectric through real views and checks the rows,
 * dialogs, toasts and dashboard counts that result. Each test logs in through StandIn, then opens
 * screens by clicking side-menu rows. setUp gives each test a fresh ApiServer, and a few tests
 * stop it or post changes to it directly. The helpers at the bottom turn user gestures into view
 * calls: open clicks menu rows, swipe feeds synthetic touch events to uncover a row's action
 * icons, and choose and tap pick entries in dialog lists. settle runs the main looper until no
 * progress dialog shows, and most helpers read the Activity that logIn stores in field a, so logIn
 * (directly or via sale) must run first.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorsaRen.ninestar.Fragment.AddUpdate_Property;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property lists (sale, rent, listing requests, sold out, my properties) and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class PropertyListTest {

    // The action icons behind a card, in the row layout's order.
    private static final String[] ACTIONS = {"Info", "Edit", "Delete", "inquiry", "approve", "not_approve", "Sold"};
    /**
     * Positions of the children in the ViewGroup that swipe returns. shown relies on them matching
     * ACTIONS index for index, so getChildAt(DELETE) is child 2 and is reported as "Delete".
     */
    private static final int INFO = 0, EDIT = 1, DELETE = 2, INQUIRY = 3, APPROVE = 4, NOT_APPROVE = 5, SOLD = 6;
    // A card's children: details, empty heart, full heart, sold overlay.
    private static final int DETAILS = 0, LIKE = 1, LIKE_FULL = 2;

    /**
     * Replaced in setUp before every test, so stopping it or altering its records in one test does
     * not carry into the next.
     */
    private ApiServer server;
    /**
     * Assigned only in logIn. open, text, swipe-free lookups and every getString call read it, so
     * it must be set before any of them runs.
     */
    private Activity a;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps the listing counts asserted below (two sale rows, three
        // rent rows, one request) the same in every test.
        server = StandIn.fresh();
    }

    @Test
    public void saleListShowsRowsWithImagePriceAndSoldOverlay() throws Exception {
        StandIn.giveImages("1", 7, 7);
        // Logs in as admin and opens the sale list through the menu.
        RecyclerView list = sale(true);
        assertEquals(2, count(list));
        List<String> first = StandIn.texts(list.getChildAt(0));
        assertEquals("Green Park Residency", first.get(0));
        // Commas are stripped so the check holds whatever digit grouping the row uses for the
        // price.
        assertEquals("₹ 6500000", first.get(1).replace(",", ""));
        // Bedrooms, bathrooms and area sit in three separate text views; joining them with spaces
        // lets one assertion cover all three.
        assertEquals("3 2 1350 Sq.ft", first.get(2) + " " + first.get(3) + " " + first.get(4));
        // Property 1 now has two images: the first is fetched from Config.Image_url and shown.
        StandIn.waitFor(() -> ((BitmapDrawable) image(list, 0).getDrawable()).getBitmap().getWidth() == 7);
        // Row 1 has no fetched image, so its view keeps the drawable built from the default
        // resource; the Robolectric shadow reports which resource id created it.
        assertEquals(R.drawable.default_property_image, shadowOf(image(list, 1).getDrawable()).getCreatedFromResId());
        assertTrue(StandIn.texts(list.getChildAt(1)).contains("SOLD"));
        // The title still reading the sale-list title after the press shows that no other screen
        // replaced the list.
        press(card(list, 1).getChildAt(DETAILS)); // a sold row opens nothing
        assertEquals(a.getString(R.string.PropertyForSale), text(R.id.Title));
    }

    @Test
    public void saleListWithTheServerDownTellsTheUser() throws Exception {
        logIn(true);
        server.stop();
        open(R.id.PropertyList_layout, R.id.PropertyForSale_layout);
        // With the server stopped, the failure surfaces as a dialog whose decor view contains the
        // no-connection string.
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.no_internet_connection)));
    }

    /**
     * The short 300dp screen keeps only a few rows attached at once, so scrolling makes the list
     * reuse view holders.
     */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void rowWithoutImageDoesNotKeepThePictureOfARecycledRow() throws Exception {
        StandIn.giveImages("1", 7);
        logIn(true);
        RecyclerView list = open(R.id.MyProperty_layout);
        // Waits until row 0 shows the 7-pixel bitmap, so a holder with a real picture exists for a
        // later row to be bound into.
        StandIn.waitFor(() -> ((BitmapDrawable) image(list, 0).getDrawable()).getBitmap().getWidth() == 7);
        // 10000 pixels is far past the end, so this lands on the last rows.
        list.scrollBy(0, 10000);
        settle();
        // The heart redraws the list, so scrolling back up binds rows to holders that showed others.
        press(card(list, list.getChildCount() - 1).getChildAt(LIKE));
        list.scrollBy(0, -10000);
        settle();
        assertEquals("Riverside Villas", title(list, 1));
        // Row 1 must fall back to the default drawable rather than keep the bitmap its recycled
        // holder showed before.
        assertEquals(R.drawable.default_property_image, shadowOf(image(list, 1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rentListNarrowsToTheSearchedTypes() throws Exception {
        // Non-admin login; the rent list for this user starts with three rows.
        logIn(false);
        RecyclerView list = open(R.id.PropertyList_layout, R.id.PropertyForRent_layout);
        assertEquals(3, count(list));
        // The filter button stays hidden here, while the sale tests below open it.
        assertEquals(View.GONE, a.findViewById(R.id.filter).getVisibility());
        Dialog d = dialogFrom(a.findViewById(R.id.Search_txt));
        choose(d, R.id.Commercial, R.id.Commercial_view, a.getString(R.string.CommercialShops));
        choose(d, R.id.Residental, R.id.Residental_view, a.getString(R.string.StudioApartment));
        choose(d, R.id.Commercial, R.id.Commercial_view, a.getString(R.string.CommercialOfficeSpace));
        // The field lists the choices in a fixed order, not the order they were picked: Studio
        // Apartment comes first although it was chosen second.
        assertEquals("Studio Apartment, Commercial Shops, Commercial Office Space", text(R.id.Search_txt));
        press(d.findViewById(R.id.Search));
        // Three rows narrow to the two of the chosen types.
        assertEquals(2, count(list));
        assertEquals("Station Plaza", title(list, 0));
        assertEquals("Law Garden Studios", title(list, 1));
    }

    @Test
    public void saleListNarrowsToTheSearchedArea() throws Exception {
        RecyclerView list = sale(false);
        Dialog d = dialogFrom(a.findViewById(R.id.Search_txt));
        choose(d, R.id.Area, R.id.Area_view, "Navrangpura, Ahmedabad");
        // The search field drops the space after the comma that the list entry has.
        assertEquals("Navrangpura,Ahmedabad", text(R.id.Search_txt));
        press(d.findViewById(R.id.Search));
        assertEquals(1, count(list));
        assertEquals("Skyline Towers", title(list, 0));
    }

    @Test
    public void saleSearchOffersEveryAreaAfterASearchOnTheHotspotScreen() throws Exception {
        logIn(true);
        open(R.id.Location_layout, R.id.Hotspot_layout);
        ((TextView) a.findViewById(R.id.Search_edt)).setText("navr");
        RecyclerView list = open(R.id.PropertyList_layout, R.id.PropertyForSale_layout);
        Dialog d = dialogFrom(a.findViewById(R.id.Search_txt));
        choose(d, R.id.Area, R.id.Area_view, "Satellite, Ahmedabad");
        press(d.findViewById(R.id.Search));
        assertEquals(1, count(list));
        assertEquals("Green Park Residency", title(list, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saleFilterNarrowsByTypeAndSize() throws Exception {
        RecyclerView list = sale(true);
        // The filter button opens a second dialog with its own sections, separate from the one
        // behind Search_txt.
        Dialog d = dialogFrom(a.findViewById(R.id.filter));
        choose(d, R.id.PropertyType, R.id.PropertyType_view, a.getString(R.string.Residental));
        choose(d, R.id.Size, R.id.Size_view, "1000-2000 Sq.ft");
        press(d.findViewById(R.id.filter_Search));
        assertEquals(1, count(list));
        assertEquals("Green Park Residency", title(list, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saleFilterWithOnlyAPriceOrSizeBandShowsThatBand() throws Exception {
        RecyclerView list = sale(true);
        Dialog d = dialogFrom(a.findViewById(R.id.filter));
        // Green Park Residency costs 6500000, that is 65 lakh, which lies between 50 lakh
        // (5000000) and 1 crore (10000000).
        choose(d, R.id.Price, R.id.Price_view, "More than 50 Lakh, Less than 1 Crore");
        press(d.findViewById(R.id.filter_Search));
        assertEquals(1, count(list));
        assertEquals("Green Park Residency", title(list, 0));
        d = dialogFrom(a.findViewById(R.id.filter));
        // The second search chooses only a size band, on a freshly opened filter dialog.
        choose(d, R.id.Size, R.id.Size_view, "2000-3000 Sq.ft");
        press(d.findViewById(R.id.filter_Search));
        assertEquals(1, count(list));
        assertEquals("Skyline Towers", title(list, 0)); // 3000 sq ft, the band's upper edge
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saleFilterForgetsTheLastAreaAndLeavesEveryAreaToTheSearchDialog() throws Exception {
        RecyclerView list = sale(true);
        Dialog d = dialogFrom(a.findViewById(R.id.filter));
        press(d.findViewById(R.id.StreetTownLandmark));
        ((EditText) d.findViewById(R.id.StreetTownLandmark_edt)).setText("navr");
        tap(d.findViewById(R.id.StreetTownLandmark_view), "Navrangpura, Ahmedabad");
        press(d.findViewById(R.id.filter_Search));
        assertEquals("Skyline Towers", title(list, 0));
        d = dialogFrom(a.findViewById(R.id.filter));
        // This search names only bedrooms; its result shows that the Navrangpura area from the
        // previous filter no longer applies.
        choose(d, R.id.Bedrooms, R.id.Bedrooms_view, "3");
        press(d.findViewById(R.id.filter_Search));
        assertEquals(1, count(list));
        assertEquals("Green Park Residency", title(list, 0));
        d = dialogFrom(a.findViewById(R.id.Search_txt));
        // The search dialog still offers Satellite after the filter searches above.
        choose(d, R.id.Area, R.id.Area_view, "Satellite, Ahmedabad");
        press(d.findViewById(R.id.Search));
        assertEquals(1, count(list));
        assertEquals("Green Park Residency", title(list, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saleFilterByAreaLeavesOutACommercialPropertyWithNoBedroomsElsewhere() throws Exception {
        // Green Park Residency, in Satellite, becomes a commercial property with no bedrooms.
        HttpPost post = new HttpPost(server.apiUrl() + "Property.php");
        post.setEntity(MultipartEntityBuilder.create().addTextBody("Action", "update").addTextBody("property_id", "1")
                .addTextBody("property_type", "Commercial").addTextBody("bedrooms", "").build());
        // Reading the response body to its end means the server has answered before the app asks
        // for the list.
        EntityUtils.consume(new DefaultHttpClient().execute(post).getEntity());
        RecyclerView list = sale(true);
        Dialog d = dialogFrom(a.findViewById(R.id.filter));
        press(d.findViewById(R.id.StreetTownLandmark));
        tap(d.findViewById(R.id.StreetTownLandmark_view), "Navrangpura, Ahmedabad");
        press(d.findViewById(R.id.filter_Search));
        // With Navrangpura chosen, the altered Satellite record (commercial, empty bedrooms) stays
        // out and only Skyline Towers is shown.
        assertEquals(1, count(list));
        assertEquals("Skyline Towers", title(list, 0));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void filterButtonHidesOnScrollDownAndComesBackOnScrollUp() throws Exception {
        RecyclerView list = sale(true);
        View filter = a.findViewById(R.id.filter);
        // A 40-pixel downward scroll is enough to trigger the hide.
        list.scrollBy(0, 40);
        settle();
        // Hidden means slid down by at least the button's own height.
        assertTrue(filter.getTranslationY() >= filter.getHeight());
        list.scrollBy(0, -40);
        settle();
        // Scrolling back up returns it exactly to its resting place.
        assertEquals(0f, filter.getTranslationY(), 0f);
    }

    @Test
    public void ownerInfoShowsTheOwnersContact() throws Exception {
        logIn(true);
        // Swipes the only listing-request row to uncover its icons.
        ViewGroup actions = swipe(open(R.id.PropertyListeningRequest_layout), 0);
        assertEquals(View.VISIBLE, actions.getVisibility());
        List<String> info = StandIn.texts(dialogFrom(actions.getChildAt(INFO)).getWindow().getDecorView());
        // Passing the collected texts as the message shows the whole dialog content if the check
        // fails.
        assertTrue(info.toString(), info.contains("Ravi Patel") && info.contains("9000000002") && info.contains("ravi@example.com"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowAndCountsOnDashboard() throws Exception {
        RecyclerView list = sale(true);
        // For an admin on the sale list, five of the seven icons show; approve and not_approve
        // stay hidden.
        assertEquals("Info Edit Delete inquiry Sold", shown(swipe(list, 0)));
        // Answering No leaves both rows in place.
        press(dialogFrom(swipe(list, 0).getChildAt(DELETE)).findViewById(R.id.No));
        assertEquals(2, count(list));
        Dialog confirm = dialogFrom(swipe(list, 0).getChildAt(DELETE));
        // The confirmation message ends with the property's title and a question mark.
        assertTrue(((TextView) confirm.findViewById(R.id.TextMsg)).getText().toString().endsWith("3 BHK Apartment in Satellite?"));
        press(confirm.findViewById(R.id.Yes));
        assertEquals("Property removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
        assertEquals("Skyline Towers", title(list, 0));
        open(R.id.Dashboard_layout);
        // After the delete the dashboard's Sale and Deactive_Sale counts read 0 and 1.
        assertEquals("0 1", text(R.id.Sale) + " " + text(R.id.Deactive_Sale));
    }

    @Test
    public void deleteAfterACancelledLogOutStillActsOnItsRow() throws Exception {
        RecyclerView list = sale(true);
        // Opening the logout row from the user submenu raises a confirmation dialog, which the
        // next line cancels.
        open(R.id.UserDetail_submenu_img, R.id.Logout_layout);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.No));
        // The delete that follows must still name and remove row 0's property.
        Dialog confirm = dialogFrom(swipe(list, 0).getChildAt(DELETE));
        assertTrue(((TextView) confirm.findViewById(R.id.TextMsg)).getText().toString().endsWith("3 BHK Apartment in Satellite?"));
        press(confirm.findViewById(R.id.Yes));
        assertEquals("Skyline Towers", title(list, 0));
    }

    @Test
    public void userDeletesOwnPropertyFromMyProperties() throws Exception {
        logIn(false);
        RecyclerView list = open(R.id.MyPropertyList_layout, R.id.MyProperty_layout);
        assertEquals(2, count(list));
        assertEquals("Alkapuri Row Houses", title(list, 0));
        // A user's own row that awaits approval carries a Pending label.
        assertTrue(StandIn.texts(list.getChildAt(0)).contains("Pending"));
        assertEquals("Law Garden Studios", title(list, 1));
        // confirm opens the row's dialog and answers Yes.
        confirm(swipe(list, 1).getChildAt(DELETE));
        assertEquals("Property removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
        assertEquals("Alkapuri Row Houses", title(list, 0));
    }

    @Test
    public void approvedRequestLeavesTheListAndJoinsSaleOnDashboard() throws Exception {
        logIn(true);
        RecyclerView list = open(R.id.PropertyListeningRequest_layout);
        assertEquals(1, count(list));
        // Rows on the request list show no like heart.
        assertEquals(View.GONE, card(list, 0).getChildAt(LIKE).getVisibility());
        ViewGroup actions = swipe(list, 0);
        assertEquals("Info approve not_approve", shown(actions));
        confirm(actions.getChildAt(APPROVE));
        assertEquals("Property is now Active", ShadowToast.getTextOfLatestToast());
        // The empty-list notice shows both at once and after the list is reopened.
        assertEquals(View.VISIBLE, a.findViewById(R.id.norecord).getVisibility());
        assertEquals(0, count(open(R.id.PropertyListeningRequest_layout)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.norecord).getVisibility());
        open(R.id.Dashboard_layout);
        // No pending requests remain, and the approved one adds to Sale, giving 2.
        assertEquals("0 2", text(R.id.Pending_Request) + " " + text(R.id.Sale));
    }

    @Test
    public void notApprovedRequestIsDropped() throws Exception {
        logIn(true);
        confirm(swipe(open(R.id.PropertyListeningRequest_layout), 0).getChildAt(NOT_APPROVE));
        assertEquals("Property removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.norecord).getVisibility());
        open(R.id.Dashboard_layout);
        // The dropped request leaves Pending_Request at 0 and shows up in Deactive_Sale as 1.
        assertEquals("0 1", text(R.id.Pending_Request) + " " + text(R.id.Deactive_Sale));
    }

    @Test
    public void markSoldPutsTheOverlayOnTheRowAndCountsOnDashboard() throws Exception {
        RecyclerView list = sale(true);
        confirm(swipe(list, 0).getChildAt(SOLD));
        assertEquals("Property is now Sold", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.texts(list.getChildAt(0)).contains("SOLD"));
        open(R.id.Dashboard_layout);
        // Sold reads 2: Skyline Towers was already sold, and row 0 joins it.
        assertEquals("2 0", text(R.id.Sold) + " " + text(R.id.Sale));
        // With no sale listing left, the dashboard still shows its rent listing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.Rent_record).getVisibility());
    }

    @Test
    public void markSoldWithTheServerDownTellsTheUserAndKeepsTheList() throws Exception {
        RecyclerView list = sale(true);
        server.stop();
        confirm(swipe(list, 0).getChildAt(SOLD));
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.no_internet_connection)));
        // The failed request leaves both rows on the list.
        assertEquals(2, count(list));
    }

    @Test
    public void soldOutListShowsSoldRowsThatDoNotSwipe() throws Exception {
        logIn(true);
        RecyclerView list = open(R.id.SoldOutProperty_layout);
        assertEquals(1, count(list));
        assertEquals("Skyline Towers", title(list, 0));
        assertEquals(View.GONE, card(list, 0).getChildAt(LIKE).getVisibility());
        // The icon container is INVISIBLE rather than GONE, so a swipe uncovers nothing usable.
        assertEquals(View.INVISIBLE, swipe(list, 0).getVisibility());
    }

    @Test
    public void enquiryIsSentWithTheUsersDetailsAndRecorded() throws Exception {
        logIn(false);
        ViewGroup actions = swipe(open(R.id.PropertyList_layout, R.id.PropertyForRent_layout), 0);
        // A non-admin on the rent list sees only the inquiry icon.
        assertEquals("inquiry", shown(actions));
        Dialog d = dialogFrom(actions.getChildAt(INQUIRY));
        // The phone field is pre-filled with the logged-in user's number, the one logIn(false)
        // used.
        assertEquals("9000000002", ((EditText) d.findViewById(R.id.PhoneNo)).getText().toString());
        ((EditText) d.findViewById(R.id.Message)).setText("Is it still free?");
        press(d.findViewById(R.id.SendMail));
        assertEquals("Enquiry sent successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.enquiries().size());
        String e = server.enquiries().get(0);
        // The recorded enquiry is checked as text for its JSON-style fields; it is also the
        // failure message.
        assertTrue(e, e.contains("\"property_no\":\"NS1002\"") && e.contains("\"msg\":\"Is it still free?\"") && e.contains("\"phn\":\"9000000002\""));
    }

    @Test
    public void enquiryChecksEachFieldInTurnBeforeSending() throws Exception {
        Dialog d = dialogFrom(swipe(sale(true), 0).getChildAt(INQUIRY));
        EditText name = d.findViewById(R.id.Name), email = d.findViewById(R.id.EmailId), phone = d.findViewById(R.id.PhoneNo), msg = d.findViewById(R.id.Message);
        View send = d.findViewById(R.id.SendMail);
        // Clicks go straight to the view without settle, since validation answers at once and
        // shows an error on the first failing field only.
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_username), String.valueOf(name.getError()));
        name.setText("Asha");
        email.setText("asha@");
        send.performClick();
        // Once the name is valid, its error is cleared before the email is checked.
        assertNull(name.getError());
        assertEquals(a.getString(R.string.err_msg_email1), String.valueOf(email.getError()));
        email.setText("asha@example.com");
        phone.setText("call me");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_owner_phno1), String.valueOf(phone.getError()));
        phone.setText("9876543210");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_message), String.valueOf(msg.getError()));
        // After four failed tries the dialog is still open and the server has recorded nothing.
        assertTrue(d.isShowing());
        assertTrue(server.enquiries().isEmpty());
    }

    @Test
    public void heartsAddAndRemoveTheRowFromTheWishlist() throws Exception {
        press(card(sale(false), 0).getChildAt(LIKE));
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        // Reopening the list reloads the rows, now with the full heart in place of the empty one.
        RecyclerView list = open(R.id.PropertyList_layout, R.id.PropertyForSale_layout);
        assertEquals(View.GONE, card(list, 0).getChildAt(LIKE).getVisibility());
        press(card(list, 0).getChildAt(LIKE_FULL));
        assertEquals("Removed from wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card(list, 0).getChildAt(LIKE).getVisibility());
        assertEquals(View.GONE, card(list, 0).getChildAt(LIKE_FULL).getVisibility());
    }

    @Test
    public void editOpensTheUpdateScreenForTheRow() throws Exception {
        press(swipe(sale(true), 0).getChildAt(EDIT));
        // Edit replaces the fragment in container_body with the update screen, filled from the
        // row's property.
        assertTrue(((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof AddUpdate_Property);
        assertEquals(a.getString(R.string.UpdateProperty), text(R.id.Title));
        assertEquals("3 BHK Apartment in Satellite", text(R.id.PropertyTitle));
    }

    // ---- helpers ----

    /** Logs in on the splash screen and opens the menu screen it starts, with its dashboard loaded. */
    private void logIn(boolean admin) throws Exception {
        // Admin and user log in with different phone numbers; the user's number later shows up
        // pre-filled in the enquiry dialog.
        a = StandIn.logIn(admin ? "9000000001" : "9000000002", admin ? "admin123" : "user123");
        settle();
    }

    /**
     * Logs in, then opens the sale list through its two menu rows.
     */
    private RecyclerView sale(boolean admin) throws Exception {
        logIn(admin);
        return open(R.id.PropertyList_layout, R.id.PropertyForSale_layout);
    }

    /** Runs the main looper (layout, animations, fragment changes) until no progress dialog shows. */
    private static void settle() throws Exception {
        // idleFor advances the clock one second and runs due tasks; if a progress dialog is still
        // up, waitFor blocks on it, then the loop idles again because closing it can post more
        // work such as layout or a follow-up request.
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!busy()) {
                return;
            }
            // Hands StandIn.waitFor the negation of busy as its condition.
            StandIn.waitFor(() -> !busy());
        }
    }

    /**
     * Only a showing ProgressDialog counts; confirmation or info dialogs stay open without holding
     * settle back.
     */
    private static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static void press(View v) throws Exception {
        // Every press is followed by settle, so loading and fragment changes it starts have
        // finished when it returns.
        v.performClick();
        settle();
    }

    private static Dialog dialogFrom(View v) throws Exception {
        press(v);
        // Returns the most recently shown dialog; if the click opened none, that is an older
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(View action) throws Exception {
        press(dialogFrom(action).findViewById(R.id.Yes));
    }

    /** Opens a dialog section by its header and taps a choice in it. */
    private static void choose(Dialog d, int header, int list, String choice) throws Exception {
        // Clicking the header expands that section so its list has rows to tap.
        press(d.findViewById(header));
        tap(d.findViewById(list), choice);
    }

    /** Opens the side menu and taps the given rows in turn; returns the property list shown. */
    private RecyclerView open(int... menuRows) throws Exception {
        // The menu fragment's view is looked up first; the rows are then clicked without settling
        // between them, and settle runs once after all of them.
        View menu = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        a.findViewById(R.id.Menu_img).performClick();
        for (int row : menuRows) {
            menu.findViewById(row).performClick();
        }
        settle();
        // Returns whatever view holds the property_record id on the screen now shown; callers
        // opening the dashboard ignore it.
        return a.findViewById(R.id.property_record);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** How many rows the list holds (a user scrolls to see them all); 0 when it is hidden. */
    private static int count(RecyclerView list) {
        // Uses the adapter's item count, not the attached children, so rows scrolled off screen
        // still count; a hidden list counts as 0, as when the no-record notice shows.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    private static String title(RecyclerView list, int row) {
        // The row's first text is its title.
        return StandIn.texts(list.getChildAt(row)).get(0);
    }

    /** A row's card, drawn over the row's action icons. */
    private static ViewGroup card(RecyclerView list, int row) {
        // The row's first child holds two layers: child 0 is the action icons (see swipe) and
        // child 1 is the card drawn over them.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(0)).getChildAt(1);
    }

    private static ImageView image(RecyclerView list, int row) {
        // The image is the first child of the card's details group.
        return (ImageView) ((ViewGroup) card(list, row).getChildAt(DETAILS)).getChildAt(0);
    }

    /** Drags the row's card to the left with a finger; returns the action icons behind it. */
    private static ViewGroup swipe(RecyclerView list, int index) throws Exception {
        View row = list.getChildAt(index);
        // The touch starts 10 pixels inside the right edge at the row's vertical middle. With a
        // width of 1080, from is 1070 and each of the ten moves steps 106 pixels left, reaching x
        // 10 on the tenth.
        float y = row.getTop() + row.getHeight() / 2f, from = row.getWidth() - 10f;
        // Events are stamped 10 ms apart, with the release at 120 ms.
        long t = SystemClock.uptimeMillis();
        // Dispatching to the list, not the row, lets the list's own touch handling see the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * (from - 10f) / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10f, y, 0));
        settle();
        // Returns child 0 of the row's first child, the layer of icons uncovered by the drag.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
    }

    private static String shown(ViewGroup actions) {
        StringBuilder out = new StringBuilder();
        // Walks all seven names, so the container must have at least that many children.
        for (int i = 0; i < ACTIONS.length; i++) {
            if (actions.getChildAt(i).getVisibility() == View.VISIBLE) {
                // A space goes only between names, never before the first.
                out.append(out.length() > 0 ? " " : "").append(ACTIONS[i]);
            }
        }
        return out.toString();
    }

    /** Scrolls the list until the text shows, then taps it, as a finger lands on its row. */
    private static void tap(RecyclerView list, String text) throws Exception {
        View v = find(list, text);
        // Up to 20 scrolls, each a little over half the list's height, so consecutive views
        // overlap and no entry is skipped; if the text never appears, v stays null and the climb
        // below throws.
        for (int i = 0; v == null && i < 20; i++) {
            list.scrollBy(0, list.getHeight() / 2 + 1);
            settle();
            v = find(list, text);
        }
        // Climbs from the matched text to the nearest view with a click listener, since the row
        // rather than its text takes the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        press(v);
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly, not a part of it.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // Depth-first in child order, so the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
