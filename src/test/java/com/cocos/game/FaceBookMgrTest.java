package com.cocos.game;

import static com.cocos.game.Launch.idle;
import static com.cocos.game.Launch.logged;
import static com.cocos.game.Launch.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.w_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FaceBookMgrTest {

    @Test
    public void loginReportsTheUserReusesTheTokenAndOpensTheScreenAgainAfterLogout() throws InterruptedException {
        AppActivity activity = Launch.start();
        ShadowActivity shadow = shadowOf(activity);
        // A user id past a double's 15-16 exact digits reaches the script as a string.
        String reported = "window.NativeAPIHelper.onFacebookLoginResult(\"10223344556677889\")";

        FaceBookMgr.login();
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        assertNotNull(screen);
        shadow.receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra(w_2.EXTRA_USER_ID, "10223344556677889"));
        idle();
        assertEquals(Collections.singletonList(reported), scriptCalls("onFacebookLoginResult"));

        FaceBookMgr.login();
        assertNull(shadow.getNextStartedActivityForResult());
        idle();
        assertEquals(2, scriptCalls("onFacebookLoginResult").size());

        FaceBookMgr.logout();
        FaceBookMgr.login();
        screen = shadow.getNextStartedActivityForResult();
        assertNotNull(screen);
        shadow.receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(logged("FaceBookMgr").contains("Facebook login onCancel"));
        assertEquals(2, scriptCalls("onFacebookLoginResult").size());
    }
}
