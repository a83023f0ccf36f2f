/*
 * Stand-in for Firebase Cloud Messaging, whose server can't be had: a token request completes
 * with a new registration token made on the device.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        Log.d("FirebaseMessaging", "getToken");
        return new Task<>(UUID.randomUUID().toString(), null);
    }
}
