/*
 * Stand-in for the AppsFlyer SDK, whose server can't be had.
 */
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CURRENCY = "af_currency";
}
