/*
 * Wraps Firebase services for the game activity: init stores the activity, gets the Analytics
 * instance, requests an installation token, and after a 500 ms delay fetches and activates Remote
 * Config. trackEvent logs analytics events on the UI thread, turning a pipe-separated list of
 * key:value pairs into a Bundle. getRemoteParam reads the currently active Remote Config value as
 * a string. The two token methods only log whether their request succeeded; neither stores nor
 * returns the token. init must run first, since trackEvent needs both the Analytics instance and
 * the activity it sets.
 */
package com.cocos.game;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FireBaseMgr {
    private static final String TAG = "FireBaseMgr";
    /**
     * Set by init; trackEvent posts work through it, and initRemoteConf uses it to scope its
     * listener.
     */
    static AppActivity appActivity;
    /**
     * Null until init runs; trackEvent checks it so events sent earlier are dropped.
     */
    static FirebaseAnalytics     firebaseAnalytics;

    /**
     * The messaging registration token arrives asynchronously and is only logged, so callers
     * receive nothing from this method.
     */
    public static void getFCMToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                Log.d(TAG, "Fcm token received");

            }
        });
    }

    /**
     * Reads whatever values were activated last, so before the delayed fetch in initRemoteConf
     * completes this may return earlier or default values.
     */
    public static String getRemoteParam(String param) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Log.d(TAG, "getRemoteParam:" + param + ":" + remoteConfig.getValue(param).asString());
        return remoteConfig.getValue(param).asString();
    }

    public static void getUserToken() {
        // forceRefresh true asks for a new installation token instead of a cached one.
        FirebaseInstallations.getInstance().getToken(/* forceRefresh */true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(Task<InstallationTokenResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            Log.d("Installations", "Installation auth token received");
                        } else {
                            Log.e("Installations", "Unable to get Installation auth token");
                        }
                    }
                });
    }

    public static void init(AppActivity app) {
        appActivity = app;

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        // get user token
        getUserToken();


        // new Handler() binds to the calling thread's Looper, so init must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initRemoteConf();
            }
        }, 500);


    }

    private static void initRemoteConf(){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // No settings are overridden, so fetch interval and timeout stay at the library defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The activity-scoped listener is removed when the activity stops; updated is true only
        // when newly fetched values were activated.
        remoteConfig.fetchAndActivate().addOnCompleteListener(appActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                }
            }
        });
    }

    public static void trackEvent(String event_name, String params) {
        // Events sent before init are dropped without any log.
        if(firebaseAnalytics==null)return;

        // event_name and params must be non-null; an empty event name is ignored.
        if (!event_name.isEmpty()) {

            appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    // params are "key:value" pairs separated by '|'
                    if (!params.isEmpty()) {
                        // Example: "level:3|mode:hard" splits into "level:3" and "mode:hard",
                        // giving two string entries in the bundle.
                        String[] plist = params.split("\\|");
                        for (int i = 0; i < plist.length; i++) {
                            String[] pitem = plist[i].split(":");
                            // Items that do not split into exactly two pieces, such as "a:b:c" or
                            // "flag", are skipped.
                            if (pitem.length == 2) {
                                bundle.putString(pitem[0], pitem[1]);
                            }
                        }
                    }
                    firebaseAnalytics.logEvent(event_name,bundle);
                    Log.d(TAG, event_name);
                }
            });

        }


    }


}
