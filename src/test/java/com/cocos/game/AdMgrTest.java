package com.cocos.game;

import static com.cocos.game.Launch.idle;
import static com.cocos.game.Launch.logged;
import static com.cocos.game.Launch.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {

    @Test
    public void rewardedVideoRewardsOnCloseOrFailsWhenNoneIsReady() throws InterruptedException {
        Launch.start();

        AdMgr.showRewardedVideo();
        assertFalse(AdMgr.isRewardAdLoaded());
        AdMgr.showRewardedVideo();
        idle();

        assertEquals(Arrays.asList("window.NativeAPIHelper.onRewardADFinish(\"2\")",
                "window.NativeAPIHelper.onRewardADFinish(\"1\")"), scriptCalls("onRewardADFinish"));
        assertTrue(AdMgr.isRewardAdLoaded());
    }

    @Test
    public void interstitialReportsOnDisplayOrFailsWhenNoneIsReady() throws InterruptedException {
        Launch.start();

        AdMgr.showInterstitialAd();
        assertFalse(AdMgr.isInterstitialAdLoaded());
        AdMgr.showInterstitialAd();
        idle();

        assertEquals(Arrays.asList("window.NativeAPIHelper.onInterstitialADFinish(\"2\")",
                "window.NativeAPIHelper.onInterstitialADFinish(\"1\")"), scriptCalls("onInterstitialADFinish"));
        assertTrue(AdMgr.isInterstitialAdLoaded());
    }

    @Test
    public void bannerSitsAtTheBottomAndFollowsShowRequestsMadeBeforeAndAfterItsLoad() throws InterruptedException {
        AppActivity activity = Launch.start();

        AdMgr.showBannerAd(true);
        AdMgr.loadBannerAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdMgr.showBannerAd(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(logged("AppLovinSdk").contains("stopAutoRefresh"));
        AdMgr.showBannerAd(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        assertTrue(logged("TDAnalytics").contains("track click_banner {}"));
    }

    @Test
    public void eachImpressionIsReportedAndTheRevenueSumIsLoggedOnceItReachesOneCent() throws InterruptedException {
        AppActivity activity = Launch.start();

        AdMgr.showRewardedVideo();
        idle();
        assertTrue(logged("FirebaseAnalytics").contains("ad_impression ad_format=REWARDED ad_platform=appLovin "
                + "ad_source=AppLovin ad_unit_name=YOUR_REWARDED_AD_UNIT_ID currency=USD value=0.004"));
        assertTrue(logged("FirebaseAnalytics").contains("Ad_Impression_Revenue ad_format=REWARDED ad_platform=appLovin "
                + "ad_source=AppLovin ad_unit_name=YOUR_REWARDED_AD_UNIT_ID currency=USD value=0.004"));
        assertTrue(logged("AppsFlyerLib").contains("logAdRevenue AppLovin APPLOVIN_MAX USD 0.004"));
        float stored = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE).getFloat("TaichiTroasCache", -1);
        assertEquals(0.004f, stored, 1e-6);

        AdMgr.showInterstitialAd();
        AdMgr.loadBannerAd();
        idle();
        assertEquals(3, logged("AppsFlyerLib").stream().filter(line -> line.startsWith("logAdRevenue")).count());
        assertTrue(logged("FirebaseAnalytics").stream().anyMatch(
                line -> line.startsWith("Total_Ads_Revenue_001 currency=USD value=0.0120")));
        stored = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE).getFloat("TaichiTroasCache", -1);
        assertEquals(0f, stored, 0);
    }

    @Test
    public void privacySettingsItemOpensThePrivacyOptionsForm() throws InterruptedException {
        AppActivity activity = Launch.start();

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(Menu.FIRST));
        ShadowLog.clear();
        assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));
        idle();
        assertTrue(logged("UMP").contains("consent form shown"));
    }
}
