/*
 * Stand-in for the AppsFlyer SDK, whose server can't be had.
 */
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
