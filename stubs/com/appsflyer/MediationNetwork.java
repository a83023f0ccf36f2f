/*
 * Stand-in for the AppsFlyer SDK, whose server can't be had.
 */
package com.appsflyer;

public enum MediationNetwork {
    APPLOVIN_MAX
}
