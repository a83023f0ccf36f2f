/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: one rewarded ad per unit id,
 * which loads and shows as MaxInterstitialAd does and rewards the user before it closes.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> ADS = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(new MaxAd(adUnitId, MaxAdFormat.REWARDED));
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return ADS.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }
}
