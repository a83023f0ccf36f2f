/*
 * The game's ThinkingData ("Shushu") analytics: init starts the SDK, and trackEventJava tracks an
 * event with its properties.
 */
package com.cocos.game;

import android.util.Log;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;

public class ShushuMgr {
    private static final String TAG = "ShushuMgr";

    public static void init(AppActivity activity) {
        TDAnalytics.init(activity, "YOUR_THINKINGDATA_APP_ID", "YOUR_THINKINGDATA_SERVER_URL");
        Log.d(TAG, "init");
    }

    public static void trackEventJava(String eventName, JSONObject properties) {
        TDAnalytics.track(eventName, properties);
    }
}
