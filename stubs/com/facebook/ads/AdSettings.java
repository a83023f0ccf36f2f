/*
 * Stand-in for Facebook's Audience Network settings, an ad service that is not rebuilt: it keeps
 * the data processing options that it is given.
 */
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {
    private static String[] dataProcessingOptions;

    public static void setDataProcessingOptions(String[] options) {
        Log.d("AdSettings", "setDataProcessingOptions " + Arrays.toString(options));
        dataProcessingOptions = options;
    }
}
