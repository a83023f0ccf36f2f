/*
 * Stand-in for Firebase Remote Config, whose server can't be had: the fetch settings, left at
 * their defaults.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
