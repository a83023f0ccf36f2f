/*
 * Wraps the AppsFlyer SDK: init stores the activity and starts tracking, after which ad revenue,
 * named events and purchases are forwarded on the UI thread. Each tracking method returns quietly
 * if init has not run yet.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;

import java.util.HashMap;
import java.util.Map;

public class AppflyerMgr
{
    private static final String TAG = "AppflyerMgr";

    static AppActivity appActivity;

    public static void init(AppActivity activity)
    {
        appActivity = activity;
        initSDK();
    }

    private static void initSDK(){
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, appActivity);
        AppsFlyerLib.getInstance().start(appActivity);
    }

    /**
     * Called from the ad revenue listener; it reports one impression's revenue in USD as coming
     * from AppLovin MAX, with no extra parameters.
     */
    public static void trackAdRevenue(final String networkName,final Double revenue)
    {
        if(appActivity == null)
            return;

        appActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AppsFlyerLib.getInstance().logAdRevenue(
                        new AFAdRevenueData(networkName, MediationNetwork.APPLOVIN_MAX, "USD", revenue),
                        new HashMap<>()
                );
            }
        });
    }

    /**
     * Logs a named event whose values all stay strings. An empty event name is checked on the UI
     * thread and logs nothing, and an empty params string sends the event with no values.
     */
    public static void trackEvent(final String eventName, final String params) {
        if(appActivity == null)
            return;
        // 切换到主线程执行
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(eventName.isEmpty())
                    return;
              Log.d("AppsFlyer Event", eventName + params);
              Map<String, Object> eventValues = new HashMap<String, Object>();
              if(!params.isEmpty())
              {
                // Pairs are "key:value", separated by '|'
                String[] kvs = params.split("\\|");
                for(int i=0; i<kvs.length; i++)
                {
                  String[] kv = kvs[i].split(":");
                  // Only pairs that split into exactly two parts are kept. For example,
                  // "level:3|mode:hard" gives level=3 and mode=hard, while "time:12:30" splits
                  // into three parts and is dropped; a repeated key keeps its last value.
                  if(kv.length == 2)
                    eventValues.put(kv[0], kv[1]);
                }
              }
              // 打点
              AppsFlyerLib.getInstance().logEvent(appActivity.getApplicationContext(), eventName, eventValues);
            }
        });
    }

    /**
     * Logs a standard purchase event with the given revenue and currency code; calls made before
     * init are ignored.
     */
    public static void trackPurchase(final double revenue, final String currency){
        if(appActivity == null)
            return;
        // 切换到主线程执行
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Map<String, Object> eventValue = new HashMap<String, Object>();

              eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
              eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
              AppsFlyerLib.getInstance().logEvent(
                appActivity.getApplicationContext(),
                AFInAppEventType.PURCHASE,
                eventValue
              );
            }
        });
    }

}
