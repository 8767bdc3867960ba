/*
 * Launches the app's launcher activity under Robolectric against the local API server that StandIn
 * starts, and records what it shows. The launcher class comes from the package manager's launch
 * intent. The activity is driven through create, start, postCreate and resume, and its decor view
 * is measured and laid out at the display size. A PNG of the splash layout is saved before
 * visible() is called. After that, StandIn.waitFor idles the main looper until the latest dialog
 * stops showing, then the launcher's name and the shown texts are printed and a second PNG is
 * saved.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the stand-in API server, launches the manifest's launcher activity
 * against it, lets the splash run through, prints the texts the screen shows and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create().start().postCreate(null).resume();
        Activity activity = controller.get();
        // Making the window visible runs the splash's animations through, so the splash is drawn before.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        System.out.println("Splash screenshot: " + screenshot(SplashActivity.Splash_layout, "start-splash.png"));
        controller.visible();
        // The version check's reply closes its progress dialog.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Launcher: " + launcher.getSimpleName());
        System.out.println("Screen shows: " + StandIn.texts(root));
        System.out.println("Screenshot: " + screenshot(root, "start.png"));
    }

    private static String screenshot(View root, String name) throws Exception {
        // A view that has not been laid out has a width or height of 0, which Bitmap.createBitmap
        // rejects, so each side is kept at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
