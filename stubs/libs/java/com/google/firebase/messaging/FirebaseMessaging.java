// A small working stand-in for Firebase Cloud Messaging's FirebaseMessaging, written for this
// project; it is not the library itself. It only logs topic subscriptions and delivers no messages.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    // The caller ignores the result, so nothing is returned.
    public void subscribeToTopic(String topic) {
        Log.d(TAG, "subscribeToTopic: " + topic + " (stand-in, no messages are delivered)");
    }
}
