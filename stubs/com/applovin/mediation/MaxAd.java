/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: a served ad names its unit id, its
 * format and its network, and pays a small fixed revenue in USD.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    /** In USD, for one impression. */
    public double getRevenue() {
        return 0.004;
    }
}
