/*
 * Stand-in for Google Play Billing, a billing service that is not rebuilt.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
