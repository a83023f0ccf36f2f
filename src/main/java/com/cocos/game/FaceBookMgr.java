/*
 * Handles Facebook login for the game: init creates a callback manager and registers a login
 * listener, and login either starts a new login or reuses the current token. Success reaches the
 * script side through NativeAPIHelper.onFacebookLoginResult; a cancel or an error is only logged.
 * The activity must forward onActivityResult here so that the callback manager can deliver the
 * login outcome.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.AccessToken;
import com.facebook.i_2;
import com.facebook.k_2;
import com.facebook.login.n_2;
import com.facebook.login.w_2;
import com.facebook.login.x_2;

import java.util.Arrays;
import java.util.List;

public class FaceBookMgr {
    private static final String TAG = "FaceBookMgr";
    private static Activity appActivity;
    private static i_2 callbackManager;
    private static final List<String> PERMISSIONS = Arrays.asList( "public_profile");

    /**
     * Sends the token's n() value to the script on the game thread; it is put into the call in
     * quotes, so the script reads it as a string and a long user id keeps every digit.
     */
    private static void handleLoginSuccess(AccessToken accessToken) {
        Log.d(TAG, "uid:" + accessToken.n() + ";" + accessToken.m());
        final String uid = accessToken.n();
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onFacebookLoginResult(\"" + uid + "\")");
            }
        });
    }

    /**
     * Must run before login; the listener passes a successful result's token to
     * handleLoginSuccess.
     */
    public static void init(Activity activity) {
        appActivity = activity;
        callbackManager = i_2.a_2.a();

        w_2.i().u(n_2.NATIVE_WITH_FALLBACK);
        w_2.i().q(callbackManager, new k_2() {
            @Override
            public void onSuccess(Object result) {
                x_2 loginResult = (x_2) result;
                handleLoginSuccess(loginResult.a());
                Log.d(TAG, "Facebook login onSuccess");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook login onCancel");
            }

            @Override
            public void a(com.facebook.n_2 exception) {
                Log.e(TAG, "Facebook login onError: " + exception.getMessage());
            }
        });
        Log.d(TAG, "Facebook SDK inited");
    }

    /**
     * Does nothing before init. A new login starts when there is no current token or o() returns
     * true; otherwise the current token is reported again right away.
     */
    public static void login(){
        Log.d(TAG, "login start");
        if(appActivity == null)
            return;
        AccessToken accessToken = AccessToken.d();
        if(accessToken == null || accessToken.o())
            w_2.i().l( appActivity, PERMISSIONS);
        else{
            Log.d(TAG, "user has logined");
            handleLoginSuccess(accessToken);
        }
    }

    public static void logout() {
        w_2.i().m();
        Log.d(TAG, "Facebook logout");
    }

    /**
     * Forwarded from the activity; ignored until init has created the callback manager.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
