/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: the login manager, i(). l opens the login screen with the activity's
 * startActivityForResult; its result, handed to the callback manager that q registered with,
 * is RESULT_OK with the user's id (EXTRA_USER_ID) for a login, which makes that user's token the
 * current one, RESULT_CANCELED for a cancel, and anything else for an error. m logs out.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.i_2;
import com.facebook.k_2;

import java.util.ArrayList;
import java.util.Collection;

public class w_2 {
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final w_2 INSTANCE = new w_2();
    private n_2 loginBehavior;

    public static w_2 i() {
        return INSTANCE;
    }

    public w_2 u(n_2 loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void q(i_2 callbackManager, k_2 callback) {
        callbackManager.register(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_USER_ID));
                AccessToken.setCurrent(token);
                callback.onSuccess(new x_2(token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.a(new com.facebook.n_2("login failed with result " + resultCode));
            }
        });
    }

    public void l(Activity activity, Collection<String> permissions) {
        Log.d("Facebook", "login screen " + permissions + " " + loginBehavior);
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void m() {
        Log.d("Facebook", "logout");
        AccessToken.setCurrent(null);
    }
}
