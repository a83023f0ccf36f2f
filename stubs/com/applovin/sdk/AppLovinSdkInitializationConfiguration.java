/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: the SDK key and mediation
 * provider that initialize is given. It is its own builder.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;
    String mediationProvider;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static AppLovinSdkInitializationConfiguration builder(String sdkKey, Context context) {
        return new AppLovinSdkInitializationConfiguration(sdkKey);
    }

    public AppLovinSdkInitializationConfiguration setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
        return this;
    }

    public AppLovinSdkInitializationConfiguration build() {
        return this;
    }
}
