/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: a banner, shown as a plain
 * grey strip. Each load reports onAdLoaded and pays its revenue on the main looper; while auto
 * refresh is on, it loads again every 30 seconds. A click on the view reports onAdClicked.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
        setBackgroundColor(Color.GRAY);
        setOnClickListener(view -> listener.onAdClicked(ad));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        Log.d("AppLovinSdk", "setExtraParameter " + key + "=" + value);
    }

    public void loadAd() {
        Log.d("AppLovinSdk", "loadAd BANNER " + ad.getAdUnitId());
        main.post(() -> {
            listener.onAdLoaded(ad);
            revenueListener.onAdRevenuePaid(ad);
            scheduleRefresh();
        });
    }

    public void startAutoRefresh() {
        Log.d("AppLovinSdk", "startAutoRefresh");
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        Log.d("AppLovinSdk", "stopAutoRefresh");
        autoRefresh = false;
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        main.removeCallbacks(refresh);
        if (autoRefresh) {
            main.postDelayed(refresh, REFRESH_MILLIS);
        }
    }
}
