/*
 * Stand-in for the AppsFlyer SDK, whose server can't be had: init and start keep the dev key and that
 * tracking started; events and ad revenue are written to the log.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        Log.d(TAG, "init " + devKey);
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start");
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + new TreeMap<>(eventValues));
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        Log.d(TAG, "logAdRevenue " + data.monetizationNetwork + " " + data.mediationNetwork + " "
                + data.currency + " " + data.revenue);
    }
}
