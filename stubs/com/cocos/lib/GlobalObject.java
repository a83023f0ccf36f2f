/*
 * Stand-in for the Cocos engine's GlobalObject: the engine is a host program and is not rebuilt.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class GlobalObject {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
