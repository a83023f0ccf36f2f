/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: how the login screen is opened.
 */
package com.facebook.login;

public enum n_2 {
    NATIVE_WITH_FALLBACK
}
