/*
 * Stand-in for Firebase Remote Config, whose server can't be had: the server's values are
 * remote_config.properties beside this class. fetchAndActivate makes them the active values and
 * completes with whether anything changed; a key that they lack reads as "".
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(null, null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetchAndActivate");
        Properties fetched = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote_config.properties")) {
            fetched.load(in);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return new Task<>(changed, null);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.getProperty(key, "");
        return () -> value;
    }
}
