/*
 * Drives the property detail screen and the wishlist through Robolectric: each test logs in with
 * StandIn, reaches Property_Detail or Wishlist through the menu or a list row, and checks the
 * texts, visibilities, intents, dialogs and toasts that follow. Every action is followed by
 * settle, which moves the main looper's clock in 50 ms steps until a condition holds. Because of
 * this, screens, lists and bound rows are read only once they exist. part reaches a row's views by
 * reflection on its ViewHolder, so the field names passed to it must match those the adapters
 * declare.
 */
package com.LorsaRen.ninestar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.LorsaRen.ninestar.Fragment.Dashboard;
import com.LorsaRen.ninestar.Fragment.Property_Detail;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Rent;
import com.LorsaRen.ninestar.Fragment.PropertyFor_Sale;
import com.LorsaRen.ninestar.Fragment.Wishlist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;


import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property detail screen (12) and the wishlist (WS_Wishlist, screen 13), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailWishlistTest {
    /**
     * Set before each test. Only heartStaysWhenTheServerDoesNotAnswer uses it, to stop the server
     * once the detail screen has loaded.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    @Test
    public void rentRowOpensItsRecordWithItsImages() throws Exception {
        // The two widths given here are what width() later reads back: the main image first shows
        // the 30-wide bitmap, and tapping the second thumbnail swaps in the 20-wide one.
        StandIn.giveImages("5", 30, 20);
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000001", "admin123");
        tapMenu(a, R.id.PropertyForRent_layout);
        // The row at position 1 of the rent list, reached through its holder's l1 field, which is
        // the view tapped below to open the record.
        View row = part(list(screen(a, PropertyFor_Rent.class), R.id.property_record), 1, "l1");
        assertTrue(StandIn.texts(row).contains("Station Plaza"));
        tap(row);

        View d = screen(a, Property_Detail.class);
        List<String> texts = StandIn.texts(d);
        // Each expected text is checked by membership rather than position, and the failure
        // message lists every text found on the screen.
        for (String t : new String[]{"Station Plaza", "₹ 18,000", "450 Sq.ft", "Commercial", "Rent", "Leasehold", "Ground", "Main Road"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The description is matched as the whole string, including its two trailing newlines.
        assertTrue(texts.contains("Corner shop on a busy road.\n\n"));
        // Each Yes_/No_ pair checked here has one view shown and the other GONE, and like rather
        // than like_full shows because the record is not yet wishlisted.
        assertShown(d, R.id.Negotiable, R.id.like, R.id.Overlooking_layout, R.id.MainRoad, R.id.Yes_PowerBackup,
                R.id.Yes_Security_FireAlarm, R.id.No_SwimmingPool, R.id.No_Lift);
        assertHidden(d, R.id.like_full, R.id.AdditionalRooms_layout, R.id.Park_Garden, R.id.Club, R.id.No_PowerBackup, R.id.Yes_Lift);

        ImageView main = d.findViewById(R.id.property_image);
        // The main image arrives after loading, so settle waits until its bitmap is 30 pixels wide
        // instead of reading the drawable at once.
        settle(() -> width(main) == 30);
        RecyclerView strip = d.findViewById(R.id.other_image);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Two thumbnails, one for each width given to giveImages.
        assertEquals(2, strip.getAdapter().getItemCount());
        // Tapping the thumbnail at position 1 (holder field img) must replace the main image with
        // the 20-wide bitmap.
        tap(part(strip, 1, "img"));
        settle(() -> width(main) == 20);
    }

    @Test
    public void saleRowDetailStartsMapDiallerAndEnquiry() throws Exception {
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000002", "user123");
        tapMenu(a, R.id.PropertyForSale_layout);
        tap(part(list(screen(a, PropertyFor_Sale.class), R.id.property_record), 0, "l1"));
        View d = screen(a, Property_Detail.class);
        List<String> texts = StandIn.texts(d);
        assertEquals("Green Park Residency", texts.get(0));
        // The JVM's en-IN format groups by thousands where a phone shows 65,00,000: only the digits are compared.
        assertEquals("₹ 6500000", texts.get(1).replace(",", ""));
        // subList(2, 9) takes seven texts, because the end index is exclusive: the negotiable
        // label, then the beds, baths and area labels, each followed by its value, in this order.
        assertEquals(List.of("Negotiable", "Beds", "3", "Baths", "2", "Area", "1350 Sq.ft"), texts.subList(2, 9));

        tap(d.findViewById(R.id.ViewonMap));
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activity started after it.
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The query holds the record's coordinates with four decimals, followed by the listing
        // title in parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:23.0300,72.5100 (3 BHK Apartment in Satellite)", map.getDataString());

        tap(d.findViewById(R.id.Admin_ContactNo));
        // The started intent wraps the dial intent in EXTRA_INTENT, as an ACTION_CHOOSER intent
        // does, so the inner intent is the one checked.
        Intent dial = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 98765 43210", dial.getDataString());

        tap(d.findViewById(R.id.add_interested));
        Dialog enquiry = ShadowDialog.getLatestDialog();
        // The enquiry form comes prefilled with the logged-in user's name, so only the message is
        // typed.
        assertEquals("Ravi Patel", ((EditText) enquiry.findViewById(R.id.Name)).getText().toString());
        ((EditText) enquiry.findViewById(R.id.Message)).setText("Is it still available?");
        tap(enquiry.findViewById(R.id.SendMail));
        // The enquiry reply is awaited by polling for the toast text rather than by a fixed delay.
        settle(() -> "Enquiry sent successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailHeartAddsToTheWishlistAndFullHeartRemoves() throws Exception {
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000001", "admin123");
        // The dashboard's own sale list leads to the same detail screen as the menu's sale list.
        tap(part(list(screen(a, Dashboard.class), R.id.Sale_record), 0, "l1"));
        View d = screen(a, Property_Detail.class);
        assertTrue(StandIn.texts(d).contains("Green Park Residency"));
        // This record lists additional rooms, so their layout shows with only the two rooms it
        // names.
        assertShown(d, R.id.AdditionalRooms_layout, R.id.PoojaRoom, R.id.StudyRoom, R.id.like);
        assertHidden(d, R.id.ServentRoom, R.id.StoreRoom, R.id.like_full);

        tap(d.findViewById(R.id.like));
        // The swap of the two hearts is awaited, not assumed right after the click; the check on
        // like and the toast text come only after like_full shows.
        settle(() -> d.findViewById(R.id.like_full).getVisibility() == View.VISIBLE);
        assertHidden(d, R.id.like);
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());

        // Tapping the full heart reverses the change, so the record leaves the test outside the
        // wishlist again.
        tap(d.findViewById(R.id.like_full));
        settle(() -> d.findViewById(R.id.like).getVisibility() == View.VISIBLE);
        assertHidden(d, R.id.like_full);
        assertEquals("Removed from wishlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWishlistCardOpensItsDetailAndItsHeartRemovesIt() throws Exception {
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000002", "user123");
        tapMenu(a, R.id.PropertyForRent_layout);
        RecyclerView rent = list(screen(a, PropertyFor_Rent.class), R.id.property_record);
        // Hearting rent row 0 creates the user's wishlist entry, and the row's like_full turning
        // visible confirms this before the menu is used.
        tap(part(rent, 0, "like"));
        settle(() -> visible(rent, 0, "like_full"));

        tapMenu(a, R.id.Wishlist_layout);
        RecyclerView wish = list(screen(a, Wishlist.class), R.id.property_record);
        // Exactly one card: the heart above is the only addition made in this test.
        assertEquals(1, wish.getAdapter().getItemCount());
        // The first five texts of a card are title, price, beds, baths and area, in this order.
        assertEquals(List.of("4 BHK Villa for Rent in Adajan", "₹ 25,000", "4", "3", "1800 Sq.ft"), StandIn.texts(wish.getChildAt(0)).subList(0, 5));
        tap(part(wish, 0, "l1"));
        View d = screen(a, Property_Detail.class);
        assertTrue(StandIn.texts(d).contains("Riverside Villas"));
        // Opened from the wishlist, the detail shows the full heart.
        assertShown(d, R.id.like_full);

        a.onBackPressed();
        // The list is looked up again from the fragment now in container_body, since the reference
        // wish may belong to a view dropped by the back navigation.
        RecyclerView back = list(screen(a, Wishlist.class), R.id.property_record);
        tap(part(back, 0, "like_full"));
        View w = screen(a, Wishlist.class);
        // Removing the only card empties the list, so norecord shows and the list itself goes
        // GONE.
        settle(() -> w.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertHidden(w, R.id.property_record);
    }

    @Test
    public void adminsEmptyWishlistShowsNoRecord() throws Exception {
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000001", "admin123");
        tapMenu(a, R.id.Wishlist_layout);
        View w = screen(a, Wishlist.class);
        // With nothing wishlisted, the screen settles on norecord; list() cannot be used here
        // because it waits for at least one row.
        settle(() -> w.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertHidden(w, R.id.property_record);
    }

    @Test
    public void heartStaysWhenTheServerDoesNotAnswer() throws Exception {
        AppCompatActivity a = (AppCompatActivity) StandIn.logIn("9000000001", "admin123");
        tap(part(list(screen(a, Dashboard.class), R.id.Rent_record), 0, "l1"));
        View d = screen(a, Property_Detail.class);
        // Stopping the server after the detail has loaded makes only the heart's request fail.
        server.stop();
        tap(d.findViewById(R.id.like));
        // The app's web tasks run one after another: once this one has run too, WS_Wishlist's reply is handled.
        CountDownLatch after = new CountDownLatch(1);
        // The countdown is queued behind the wishlist task on the same serial executor, so the
        // count reaches zero only after that task's background work has run.
        AsyncTask.SERIAL_EXECUTOR.execute(after::countDown);
        settle(() -> after.getCount() == 0);
        // The progress dialog gives way to the alert that tells the user the call failed.
        settle(() -> StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.no_internet_connection)));
        // A failed call leaves the empty heart shown and the full one hidden.
        assertShown(d, R.id.like);
        assertHidden(d, R.id.like_full);
    }

    /** Runs the app (its clock too) until the condition holds. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        StandIn.waitFor(() -> {
            // Each check first advances the main looper by 50 ms of clock time, running posted
            // work and timers due in that span, and only then evaluates the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View v) throws InterruptedException {
        v.performClick();
        // An always-true condition still gives the click one 50 ms step, so handlers it posted get
        // to run before the caller looks at the screen.
        settle(() -> true);
    }

    /** Taps a row of the menu fragment in menu_frame (the admin's Menu or the user's MenuUser). */
    private static void tapMenu(AppCompatActivity a, int row) throws InterruptedException {
        // Both menu variants sit in menu_frame, so the row is looked up in that fragment's view.
        tap(a.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(row));
    }

    /** The view of the fragment in the activity's body once it is of the given class. */
    private static View screen(AppCompatActivity a, Class<? extends Fragment> type) throws InterruptedException {
        // Waits until the fragment in container_body is of the requested type and has its view.
        // Until a replace transaction has run, the old screen would be returned.
        settle(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container_body);
            return type.isInstance(f) && f.getView() != null;
        });
        // Looked up again after the wait, so the view returned belongs to the fragment that
        // satisfied the condition.
        return a.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    /** The list with the given id on a screen once it shows rows. */
    private static RecyclerView list(View screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // Requires both an adapter and at least one laid-out child, so a list that stays empty
        // never satisfies this wait.
        settle(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** A view of a bound row, by its holder's field (the adapters give a row's views the position as id). */
    private static View part(RecyclerView list, int pos, String name) throws Exception {
        // A holder exists only once its position is laid out and bound, so this waits for it
        // before reflecting.
        settle(() -> list.findViewHolderForAdapterPosition(pos) != null);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        // getDeclaredField searches only the holder's own class, not its superclasses.
        // setAccessible lets private fields be read.
        Field f = h.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(h);
    }

    private static boolean visible(RecyclerView list, int pos, String name) {
        try {
            return part(list, pos, name).getVisibility() == View.VISIBLE;
        } catch (Exception e) {
            // Wraps part's checked exceptions so visible fits a BooleanSupplier; a missing field
            // or holder fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static int width(ImageView v) {
        // Returns -1 when there is no drawable or it is not a BitmapDrawable, so a placeholder
        // never matches an expected width.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void assertShown(View root, int... ids) {
        for (int id : ids) {
            // The id's resource entry name is the failure message, so a failing check reports the
            // view by name.
            assertEquals(root.getResources().getResourceEntryName(id), View.VISIBLE, root.findViewById(id).getVisibility());
        }
    }

    private static void assertHidden(View root, int... ids) {
        for (int id : ids) {
            // Requires GONE specifically; an INVISIBLE view fails this check.
            assertEquals(root.getResources().getResourceEntryName(id), View.GONE, root.findViewById(id).getVisibility());
        }
    }
}
