/*
 * Stand-in for Firebase Installations, whose server can't be had: the token that a request made.
 */
package com.google.firebase.installations;

public class InstallationTokenResult {
    final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }
}
