/*
 * Stand-in for Firebase Remote Config, whose server can't be had: one active value.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
