package com.LorsaRen.ninestar.Notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Removes every notification of the app from the tray.
     */
    public static void clearNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only notifications this app posted; entries from other apps stay in the tray.
        nm.cancelAll();
    }
}
