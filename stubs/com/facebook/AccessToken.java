/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: a user's access token. d() is the current token, n() its user id,
 * m() its token string, and o() whether it has expired.
 */
package com.facebook;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token = UUID.randomUUID().toString();
    private final long expiresAt = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60);

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken d() {
        return current;
    }

    public static void setCurrent(AccessToken token) {
        current = token;
    }

    public String n() {
        return userId;
    }

    public String m() {
        return token;
    }

    public boolean o() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
