/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: a login error.
 */
package com.facebook;

public class n_2 extends RuntimeException {
    public n_2(String message) {
        super(message);
    }
}
