/*
 * Stand-in for ThinkingData's analytics SDK, whose server can't be had: init keeps the app id and
 * server URL; track writes the event and its properties to the log.
 */
package cn.thinkingdata.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class TDAnalytics {
    private static String appId;
    private static String serverUrl;

    public static void init(Context context, String appId, String serverUrl) {
        Log.d("TDAnalytics", "init " + appId + " " + serverUrl);
        TDAnalytics.appId = appId;
        TDAnalytics.serverUrl = serverUrl;
    }

    public static void track(String eventName, JSONObject properties) {
        Log.d("TDAnalytics", "track " + eventName + " " + properties);
    }
}
