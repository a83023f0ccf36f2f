/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: a login's result, whose a() is its access token.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class x_2 {
    private final AccessToken accessToken;

    x_2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
