package com.cocos.game;

import static com.cocos.game.Launch.idle;
import static com.cocos.game.Launch.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void firebaseEventKeepsExactKeyValuePairsAndSkipsAnEmptyName() throws InterruptedException {
        Launch.start();
        FireBaseMgr.trackEvent("level_up", "level:3|mode:hard|time:12:30|broken");
        FireBaseMgr.trackEvent("", "level:4");
        idle();

        assertEquals(Collections.singletonList("level_up level=3 mode=hard"), logged("FirebaseAnalytics"));
    }

    @Test
    public void remoteParamsAreTheServersValuesAfterTheDelayedFetch() throws InterruptedException {
        Launch.start();

        assertEquals("60", FireBaseMgr.getRemoteParam("interstitial_interval_seconds"));
        assertEquals("", FireBaseMgr.getRemoteParam("no_such_param"));
    }

    @Test
    public void installationAndMessagingTokensAreReceived() throws InterruptedException {
        Launch.start();
        FireBaseMgr.getFCMToken();
        idle();

        assertTrue(logged("Installations").contains("Installation auth token received"));
        assertTrue(logged("FireBaseMgr").contains("Fcm token received"));
    }

    @Test
    public void appsFlyerEventKeepsExactKeyValuePairsAndSkipsAnEmptyName() throws InterruptedException {
        Launch.start();
        AppflyerMgr.trackEvent("level_up", "level:3|time:12:30");
        AppflyerMgr.trackEvent("", "level:4");
        idle();

        assertEquals(Collections.singletonList("logEvent level_up {level=3}"), logged("AppsFlyerLib").stream()
                .filter(line -> line.startsWith("logEvent")).collect(Collectors.toList()));
    }
}
