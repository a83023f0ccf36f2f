/*
 * Runs the game's ads, from consent to the reports sent back to the game. init stores the
 * activity, opens the revenue cache and starts a consent check. Once consent allows ads, or the
 * retries run out, the ad SDK starts once and begins loading rewarded and interstitial ads. Show
 * calls only display an ad that is already ready, and the listeners report each result to the
 * script side as "1" or "2" and start the next load. One shared revenue listener sends every paid
 * impression to Firebase and AppsFlyer. All state is static, so init must run before any other
 * call.
 */
package com.cocos.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.GlobalObject;
import com.facebook.ads.AdSettings;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMgr {

    private static final String TAG = "AdMgr";

    /**
     * Set by init and used by almost every method, so any call made before init throws a null
     * pointer exception.
     */
    private static AppActivity appActivity;

    private static FrameLayout frameLayout;

    /**
     * Null until loadBannerAd runs; while it is null, showBannerAd only records the wanted
     * visibility.
     */
    private static MaxAdView bannerView;
    private static FrameLayout.LayoutParams layoutInfo;
    private static AdMgr mInstance;
    /**
     * The last visibility the game asked for. loadBannerAd applies it when the banner is created,
     * so showBannerAd may be called before the banner exists.
     */
    private static boolean isBannerVisibility;


    /**
     * Replaced on each loadInterstitialAd call. The listener reloads whichever instance is current
     * after a hide, a failed load or a failed display.
     */
    private static MaxInterstitialAd mInterstitialAd;
    /**
     * Holds the revenue sum not yet reported, under the key "TaichiTroasCache"; the editor below
     * writes to the same file.
     */
    private static SharedPreferences taichiPref;
    private static SharedPreferences.Editor taichiSharedPreferencesEditor;


    private static ConsentInformation consentInformation;
    /**
     * Lets initMax start the SDK only once, although the consent callbacks and the synchronous
     * check in initUMP can each reach it.
     */
    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private static final Set<String> COUNTRIES = new HashSet<>(Arrays.asList(
            "US", // United States
            "TW", // Taiwan
            "HK", // Hong Kong
            "MO", // Macau
            "JP", // Japan
            "KR", // South Korea
            "SG"  // Singapore
    ));
    /**
     * Counts failed consent requests across recursive initUMP calls; the shown code never resets
     * it, so at most MAX_RETRIES retries happen per process.
     */
    private static int retryCount = 0;
    private static final int MAX_RETRIES = 3;

    /**
     * Banner callbacks only log load results and report clicks as click_banner through ShushuMgr;
     * no retry is scheduled here. Clicks on other formats are not tracked.
     */
    private static final MaxAdViewAdListener bannerListener = new MaxAdViewAdListener()
    {
        @Override
        public void onAdExpanded(MaxAd ad) {}

        @Override
        public void onAdCollapsed(MaxAd ad) {}

        @Override
        public void onAdLoaded(final MaxAd ad)
        {
            Log.d(TAG,"banner load success");
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {}

        @Override
        public void onAdHidden(final MaxAd ad) {}

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error)
        {
          Log.d(TAG,"banner load fail");
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

        @Override
        public void onAdClicked(final MaxAd ad)
        {
            ShushuMgr.trackEventJava("click_banner",new JSONObject());
        }
    };

    /**
     * Must be the first call. It stores the activity and opens the private preferences file used
     * for the revenue sum, then starts consent gathering, which leads to initMax.
     */
    public static void init(AppActivity activity) {
        Log.d(TAG,"init");
        appActivity = activity;
        //广告加载
        frameLayout = appActivity.findViewById(android.R.id.content);

        taichiPref = appActivity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
        taichiSharedPreferencesEditor=taichiPref.edit();

        initUMP();
    }



    /**
     * Asks the consent service for fresh state. On success it shows the consent form if one is
     * required, and once that finishes, with or without error, it starts the SDK if ads may be
     * requested. On failure it calls itself again up to MAX_RETRIES times and then starts the SDK
     * anyway.
     */
    public static void initUMP(){

        Log.d(TAG, "加载隐私政策UMP: ");
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(appActivity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(appActivity);

        consentInformation.requestConsentInfoUpdate(
                appActivity,
                params,
                () -> {
                    // The callback runs when the form is dismissed or was not needed; the error is
                    // non-null only if loading or showing the form failed.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(appActivity,
                            loadAndShowError -> {
                                Log.e("UMP", "加载隐私政策UMP1: " );
                                if (loadAndShowError != null) {
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }
                                // Once this form flow has finished, also loads the separate form;
                                // loadConsentForm shows it only if the status is still REQUIRED.
                                if (consentInformation.isConsentFormAvailable()) {

                                    Log.e("UMP", "加载隐私政策表单: " );
                                    loadConsentForm();
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initMax();
                                }

                                if (isPrivacyOptionsRequired()) {
                                    // Regenerate the options menu to include a privacy setting.
                                    appActivity.invalidateOptionsMenu();
                                }
                            });
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.e("UMP", "加载隐私政策UMP失败: " + requestConsentError.getMessage());

                    // Example: with MAX_RETRIES at 3, the fourth failure in a row takes the else
                    // branch and starts the SDK without fresh consent information.
                    if (retryCount < MAX_RETRIES) {
                        // 增加重试次数
                        retryCount++;
                        Log.d(TAG, "重试请求隐私政策状态更新: 第 " + retryCount + " 次重试");
                        initUMP(); // 递归调用自身进行重试
                    } else {
                        Log.e(TAG, "请求隐私政策状态更新失败，已达到最大重试次数");
                        initMax();
                    }

                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Runs right after the request is queued and uses consent saved in an earlier session, so
        // a returning user gets ads without waiting; the guard in initMax stops a second start
        // from the callbacks.
        if (consentInformation.canRequestAds()) {
            initMax();
        }
    }

    /**
     * Loads the form and shows it only while the consent status is REQUIRED. Load and dismissal
     * errors are only logged, and nothing on this path starts the SDK.
     */
    public static void loadConsentForm() {
        // Load a consent form and show it when consent is required.
        UserMessagingPlatform.loadConsentForm(
                appActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    appActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // 广告隐私保护政策处理
                                            if (formError != null) {
                                                Log.e("UMP", "显示隐私政策表单时出错: " + formError.getMessage());
                                            }
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error
                        Log.e("UMP", "加载隐私政策表单时出错: " + formError.getMessage());
                    }
                }
        );
    }

    private static void initMax() {
        // getAndSet returns the old value, so only the first caller goes on; every later call from
        // any consent path returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        Log.d(TAG,"initMax");



        new Thread(() -> {
            // The setup runs on the UI thread. Rewarded and interstitial loading waits for the
            // SDK's ready callback, and banners are left to a separate loadBannerAd call.
            GlobalObject.runOnUiThread(() -> {

                // An empty array sets no data processing options in the Facebook audience settings
                // before mediation starts.
                AdSettings.setDataProcessingOptions(new String[]{}); // 清空数据处理选项

                AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", appActivity)
                        .setMediationProvider(AppLovinMediationProvider.MAX)
                        .build();
                AppLovinSdk sdk = AppLovinSdk.getInstance(appActivity);
                sdk.initialize(initConfig,new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                        Log.d(TAG,"start loading ad");
                        loadRewardedVideoAd();
                        loadInterstitialAd();
                        try {
                            final JSONObject obj = new JSONObject();
                            obj.put("init_result", true);
                            // Reports that mediation started; a JSON failure is only printed and
                            // does not stop the loads started above.
                            ShushuMgr.trackEventJava("ad_mediation_init", obj);
                        } catch (JSONException err) {
                            err.printStackTrace();
                        }

                    }
                });
            });
        }).start();
    }

    public static String getInterstitialUnitId(){
        return interstitial_unit;
    }

    /**
     * Counts interstitial load failures in a row. It is reset on a successful load and sets the
     * length of the retry delay.
     */
    private static int loadInterstitialFailCount = 0;
    private static final MaxAdListener interstitialListener = new MaxAdListener()
    {
        @Override
        public void onAdLoaded(final MaxAd ad)
        {
            Log.d(TAG,"interstitial load success");
            loadInterstitialFailCount = 0;
        }

        @Override
        public void onAdDisplayed(final MaxAd ad)
        {
            // For interstitials, success means the ad appeared on screen, so the game hears "1"
            // when the ad is shown, not when it is closed.
            intertitialAdCallBack(true);
        }

        @Override
        public void onAdHidden(final MaxAd ad)
        {
            // Loads the next ad as soon as this one closes, so a later showInterstitialAd finds
            // one ready.
            mInterstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(final MaxAd ad) {}

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error)
        {
            Log.d(TAG,"interstitial load fail");
            loadInterstitialFailCount++;
            // The delay is 2^min(6, count) seconds: 2 s after the first failure, then 4 s and 8 s,
            // with a cap of 64 s from the sixth failure on.
            long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadInterstitialFailCount)));

            // A Handler made with no arguments posts to the looper of the calling thread. The
            // retry reloads the current instance instead of building a new one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.loadAd();
                }
            }, retryDelay);
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
        {
            Log.d(TAG,"interstitial onAdDisplayFailed");
            // The game gets "2", then a new load starts so that a later show has something ready.
            intertitialAdCallBack(false);
            mInterstitialAd.loadAd();
        }
    };

    public static boolean isInterstitialAdLoaded(){
        // False before loadInterstitialAd has run, and after a show until the next load completes.
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    /**
     * Builds a new interstitial on the UI thread each time and attaches both listeners before
     * loadAd, so the first callbacks are not missed.
     */
    public static void loadInterstitialAd() {
        appActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            String adUnitId = getInterstitialUnitId();
            mInterstitialAd = new MaxInterstitialAd(adUnitId, appActivity);
            mInterstitialAd.setListener(interstitialListener);
            mInterstitialAd.setRevenueListener(adRevenueListener);
            mInterstitialAd.loadAd();
          }
        });
      }

    /**
     * Only a ready ad is shown. Otherwise the game gets "2" at once; the success report comes
     * later from onAdDisplayed, not from this method.
     */
    public static void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            appActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                mInterstitialAd.showAd(appActivity);
              }
            });
          } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            intertitialAdCallBack(false);
        }

      }


    /**
     * Set by onUserRewarded during a show and read when the ad is hidden. showRewardedVideo clears
     * it before each show so that an earlier reward does not carry over.
     */
    private static boolean isCompleteWatch = false;
    private static MaxRewardedAd rewardedAd;
    private static final String reward_unit = "YOUR_REWARDED_AD_UNIT_ID";

    private static final String banner_unit = "";
    private static final String interstitial_unit = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String getRewardUnitId(){
        return reward_unit;
    }

    /**
     * Uses the same back-off as the interstitial count; for example, the third failure in a row
     * waits 2^3 = 8 seconds before loadAd.
     */
    private static int loadVideoFailCount = 0;
    private static final MaxRewardedAdListener rewardListener = new MaxRewardedAdListener()
    {
        @Override
        public void onAdLoaded(final MaxAd ad)
        {
            Log.d(TAG,"reward ad load success");
            loadVideoFailCount = 0;
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {}

        @Override
        public void onAdHidden(final MaxAd ad) {
            // The result is reported only on close: "1" if onUserRewarded fired during this show,
            // otherwise "2". The next ad then starts loading.
            rewardAdCallBack(isCompleteWatch);
            rewardedAd.loadAd();
        }

        @Override
        public void onAdClicked(final MaxAd ad) {}

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error)
        {
            Log.d(TAG,"reward ad load fail");
            loadVideoFailCount++;
            long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadVideoFailCount)));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                }
            }, retryDelay);
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
        {
            // The game gets "2" right away, and isCompleteWatch stays as it was until the next
            // show clears it.
            rewardAdCallBack(false);
            rewardedAd.loadAd();
        }

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward)
        {
            // Only records the reward; onAdHidden turns it into the callback to the game.
            isCompleteWatch = true;
        }
    };

    /**
     * Gets the rewarded ad for the unit on the UI thread, attaches the listeners and starts a
     * load. initMax calls it once the SDK is ready.
     */
    public static void loadRewardedVideoAd() {
        Log.d(TAG,"loadRewardedVideoAd");
        appActivity.runOnUiThread(new Runnable() {

            public void run() {
                rewardedAd = MaxRewardedAd.getInstance(getRewardUnitId(),appActivity);
                rewardedAd.setListener(rewardListener);
                rewardedAd.setRevenueListener(adRevenueListener);
                rewardedAd.loadAd();
            }
        });
    }

    public static boolean isRewardAdLoaded(){
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * After the ready check, the flag is cleared on the UI thread just before showAd; when no ad
     * is ready, the game gets "2" at once.
     */
    public static void showRewardedVideo(){
       Log.d(TAG,"showRewardedVideo");
        if(rewardedAd!= null && rewardedAd.isReady()){
            appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    isCompleteWatch = false;
                    rewardedAd.showAd(appActivity);
                }
            });

        }else {
        	rewardAdCallBack(false);
        }
    }

    /**
     * Needs consentInformation, which initUMP sets. It is checked after the form flow to decide
     * whether the options menu must be rebuilt.
     */
    public static boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static boolean onOptionsItemSelected() {
        // Handle a menu item selection to invoke a privacy options form.
        // Always returns true to indicate that this method handles the menu item selection.
        Log.e("UMP", "加载隐私政策显示");

        // The form is shown on the UI thread and any form error is ignored.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.showPrivacyOptionsForm(
                        appActivity,
                        formError -> {});
            }
        });
        return true;
    }

    /**
     * Calls NativeAPIHelper.onRewardADFinish on the game thread with the string "1" for a
     * completed reward, or "2" for no reward, no ready ad or a failed display.
     */
    public static void rewardAdCallBack(final boolean success) {
        Log.d("run game", "rewardAd." + success);
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                if(success)
                    CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onRewardADFinish(\"1\")");
                else
                    CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onRewardADFinish(\"2\")");
            }
        });
    }

    /**
     * Calls NativeAPIHelper.onInterstitialADFinish on the game thread with "1" once the ad is
     * displayed, or "2" when no ad was ready or the display failed.
     */
    public static void intertitialAdCallBack(final boolean success) {
        Log.d("run game", "intertitialAd." + success);
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                if(success)
                    CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onInterstitialADFinish(\"1\")");
                else
                    CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onInterstitialADFinish(\"2\")");
            }
        });

    }

    /**
     * Shared by the interstitial, rewarded and banner ads. Each paid impression is logged to
     * Firebase, added to the stored sum and sent to AppsFlyer. Because commit runs on every call,
     * the stored sum is updated once per impression.
     */
    public static final MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            double value=ad.getRevenue(); // In USD.
            String currency="USD"; // In US Dollars.
            String networkName= ad.getNetworkName(); //"Facebook", "Google", "MyTarget", etc.
            // The network and format come from the paid ad itself, so one listener can serve every
            // format.
            String adFormat= ad.getFormat().getLabel();

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin");
            params.putString(FirebaseAnalytics.Param.AD_SOURCE, networkName);
            params.putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat);
            params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            params.putString(FirebaseAnalytics.Param.CURRENCY,currency);
            // The same bundle is logged under the standard ad impression event and again under a
            // custom event name.
            FireBaseMgr.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
            FireBaseMgr.firebaseAnalytics.logEvent("Ad_Impression_Revenue",params);

            // Example: a stored 0.004 plus revenue of 0.007 gives 0.011, which reaches 0.01, so
            // Total_Ads_Revenue_001 is logged with 0.011 and the store resets to 0. With 0.003
            // instead, 0.007 is saved to wait for later impressions.
            float totalRevenue = taichiPref.getFloat("TaichiTroasCache",0f);

            totalRevenue=(float) (totalRevenue+value);

            if(totalRevenue>=0.010000) {
                Bundle totalParams  = new Bundle();
                totalParams.putDouble("value",totalRevenue);
                totalParams.putString("currency",currency);
                FireBaseMgr.firebaseAnalytics.logEvent("Total_Ads_Revenue_001", totalParams);
                taichiSharedPreferencesEditor.putFloat("TaichiTroasCache",0f);
            }
            else {
                taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", totalRevenue);
            }
            // commit writes at once, so the new sum is on disk before the method returns.
            taichiSharedPreferencesEditor.commit();

            // AppsFlyer gets each impression's own revenue, not the stored sum.
            AppflyerMgr.trackAdRevenue(networkName,value);
        }
    };

    /**
     * Creates the banner, sizes it to full width and the adaptive banner height, pins it to the
     * bottom of the content view and starts loading. It adds views directly, so it has to run on
     * the UI thread.
     */
    public static void loadBannerAd()
    {
        bannerView = new MaxAdView(banner_unit, appActivity );
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        MaxAdFormat bannerFormat = MaxAdFormat.BANNER;

        int heightDp = bannerFormat.getAdaptiveSize( appActivity ).getHeight();

        // dpToPx turns the adaptive height into pixels, which the layout params expect.
        int heightPx = AppLovinSdkUtils.dpToPx( appActivity, heightDp );



        layoutInfo = new FrameLayout.LayoutParams( width, heightPx );
        layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        bannerView.setLayoutParams(layoutInfo );
        // Asks the mediation SDK for an adaptive banner, to match the height worked out above.
        bannerView.setExtraParameter( "adaptive_banner", "true" );
        frameLayout = appActivity.findViewById(android.R.id.content);
        frameLayout.addView( bannerView );

        // Load the banner ad


        bannerView.setListener( bannerListener );
        bannerView.setRevenueListener(adRevenueListener);
        // The listeners are attached before loadAd so that the first load result is delivered.
        bannerView.loadAd();

        // Applies any visibility asked for before the banner existed; a hidden banner also stops
        // auto refresh so it does not reload while out of sight.
        if(isBannerVisibility){
            showBannerAd(true);
        }
        else{
            bannerView.setVisibility(View.GONE);
            bannerView.stopAutoRefresh();
        }

    }

    public static void showBannerAd(boolean visibility) {
        Log.d(TAG,"try show banner"+visibility);
        // The request is stored before the null check so that loadBannerAd can apply it later; the
        // UI thread reads the flag again when it runs, so the latest request wins.
        isBannerVisibility=visibility;
        if (bannerView == null) {
            return;
        }
        Log.d(TAG,"show banner"+visibility);

        appActivity.runOnUiThread(new Runnable() {
            public void run() {
            if (isBannerVisibility) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.startAutoRefresh();
              } else {
                bannerView.setVisibility(View.GONE);
                bannerView.stopAutoRefresh();
              }
            }
          });
    }

}
