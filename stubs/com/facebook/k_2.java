/*
 * Stand-in for Facebook's login SDK, a sign-in service that is not rebuilt, under the names that
 * FaceBookMgr calls: the login callback.
 */
package com.facebook;

public interface k_2 {
    void onSuccess(Object result);

    void onCancel();

    void a(n_2 error);
}
