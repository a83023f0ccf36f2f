/*
 * Starts the game as Android does, under Robolectric, its Android host: mvn -B test -Dtest=Launch.
 * The log goes to standard output, and the main looper runs until what the start set going has
 * finished. The tests start the game through start() and read the log with logged().
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws InterruptedException {
        ShadowLog.stream = System.out;
        start();
    }

    static AppActivity start() throws InterruptedException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // FireBaseMgr fetches the remote config 500 ms after the start.
        looper.idleFor(Duration.ofMillis(500));
        // initMax's thread hands the ad SDK's start to the main looper; the ads load after it.
        for (int i = 0; i < 500 && !(AdMgr.isRewardAdLoaded() && AdMgr.isInterstitialAdLoaded()); i++) {
            Thread.sleep(10);
            looper.idle();
        }
        return activity;
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag; the game's script lines are under CocosJavascriptJavaBridge. */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The calls of one of the script's NativeAPIHelper functions, in order. */
    static List<String> scriptCalls(String function) {
        List<String> calls = new ArrayList<>();
        for (String line : logged("CocosJavascriptJavaBridge")) {
            if (line.startsWith("window.NativeAPIHelper." + function + "(")) {
                calls.add(line);
            }
        }
        return calls;
    }
}
