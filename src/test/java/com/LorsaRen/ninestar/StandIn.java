package com.LorsaRen.ninestar;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server once, points the app's address settings at it, and waits for the app. */
public final class StandIn {
    private static ApiServer server;

    private StandIn() {
    }

    /** The running stand-in, started on first use; Config reads the addresses when it loads. */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            String port = System.getProperty("ninestar.port");
            server = ApiServer.start(port == null ? 0 : Integer.parseInt(port));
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
        server = ApiServer.start(server.port());
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's background replies arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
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
}
