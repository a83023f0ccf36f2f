/*
 * Stand-in for the Cocos engine's CocosJavascriptJavaBridge: the engine is a host program and is
 * not rebuilt. It stands for the game's script side and logs each script line it is given, so a
 * run shows what the game was told.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("CocosJavascriptJavaBridge", script);
    }
}
