package com.LorsaRen.ninestar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server once, points the app's address settings at it, and waits for the app. */
public final class StandIn {
    /**
     * There is one instance per JVM. fresh() replaces it but keeps its port, so addresses already
     * read stay valid.
     */
    private static ApiServer server;

    private StandIn() {
    }

    /** The running stand-in, started on first use; Config reads the addresses when it loads. */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            // -Dninestar.port picks a fixed port. Without it, 0 lets the system choose a free one.
            String port = System.getProperty("ninestar.port");
            server = ApiServer.start(port == null ? 0 : Integer.parseInt(port));
            // The property is written back so it holds the port actually bound, even when 0 was
            // asked for.
            System.setProperty("ninestar.port", String.valueOf(server.port()));
            System.setProperty("ninestar.url", server.apiUrl());
            System.setProperty("ninestar.Image_url", server.imageUrl());
            System.setProperty("ninestar.url_address_lat_long", server.geocodeUrl());
        }
        return server;
    }

    /** A stand-in with the seed's data again, on the same port. */
    public static synchronized ApiServer fresh() throws Exception {
        server();
        server.stop();
        // The new instance reads seed.json again, dropping every change earlier tests made.
        server = ApiServer.start(server.port());
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's background replies arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds. Each pass sleeps 50 ms, then runs the tasks queued on the
        // main looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty texts are skipped, so unfilled fields and blank labels add nothing.
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    /** Logs in on SplashActivity's form, as a person would, and starts the menu activity it opens. */
    public static Activity logIn(String contact, String password) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.ContactNo)).setText(contact);
        ((EditText) splash.findViewById(R.id.Password)).setText(password);
        splash.findViewById(R.id.Login).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Unlike peek, this takes the intent off the queue of started activities.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passing the intent along keeps its extras for the started activity.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Gives a property images (PNGs 5 px high, of the given widths) the way the add/update screen
     * uploads them: image[] files to Property.php.
     */
    public static void giveImages(String propertyId, int... widths) throws Exception {
        MultipartEntityBuilder form = MultipartEntityBuilder.create().addTextBody("Action", "update")
                .addTextBody("property_id", propertyId).addTextBody("user_id", "1");
        for (int i = 0; i < widths.length; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // These are blank images that differ only in width. For example, widths 10 and 20 give
            // 10x5 and 20x5 PNGs named photo0.png and photo1.png.
            ImageIO.write(new BufferedImage(widths[i], 5, BufferedImage.TYPE_INT_RGB), "png", png);
            form.addBinaryBody("image[]", png.toByteArray(), ContentType.create("image/png"), "photo" + i + ".png");
        }
        // The server must already be started. If server() was never called, this throws
        // NullPointerException.
        HttpPost post = new HttpPost(server.apiUrl() + "Property.php");
        post.setEntity(form.build());
        // The reply text is matched literally, so a Status written with a space around the colon
        // would not count.
        if (!EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()).contains("\"Status\":\"1\"")) {
            throw new AssertionError("the stand-in refused the images");
        }
    }
}
