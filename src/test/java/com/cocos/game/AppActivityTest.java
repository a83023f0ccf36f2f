package com.cocos.game;

import static com.cocos.game.Launch.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A first start of the game, alone in its JVM: the managers keep their state in static fields. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void firstStartConnectsBillingShowsOneConsentFormThenStartsAdsOnce() throws InterruptedException {
        Launch.start();

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.add(item.tag + ": " + item.msg);
        }
        assertTrue(log.contains("IapMgr: isConnected:true"));
        int consentGathered = log.indexOf("UMP: consent status 3");
        int sdkStarted = log.indexOf("AppLovinSdk: initialize YOUR_APPLOVIN_SDK_KEY max");
        assertTrue(consentGathered >= 0 && consentGathered < sdkStarted);
        assertEquals(1, Collections.frequency(log, "UMP: consent form shown"));
        assertEquals(1, Collections.frequency(log, "AppLovinSdk: initialize YOUR_APPLOVIN_SDK_KEY max"));
        assertTrue(AdMgr.isRewardAdLoaded());
        assertTrue(AdMgr.isInterstitialAdLoaded());
        assertTrue(logged("TDAnalytics").contains("track ad_mediation_init {\"init_result\":true}"));
    }
}
