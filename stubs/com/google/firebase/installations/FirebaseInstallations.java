/*
 * Stand-in for Firebase Installations, whose server can't be had: a token request completes with
 * a new token made on the device.
 */
package com.google.firebase.installations;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    public static FirebaseInstallations getInstance() {
        return new FirebaseInstallations();
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        Log.d("FirebaseInstallations", "getToken forceRefresh=" + forceRefresh);
        return new Task<>(new InstallationTokenResult(UUID.randomUUID().toString()), null);
    }
}
