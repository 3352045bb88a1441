// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (the library can't be had here): there is
// no config server, so a fetch completes, through a real play-services Task, with no values, and every
// key answers its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private Map<String, Object> fetched = null;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        if (defaultValues != null) {
            defaults.putAll(defaultValues);
        }
    }

    /**
     * Fetches the config. With no server, the fetched config is empty; it succeeds either way.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored here; the library reuses a fetch younger than that
        // many seconds.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        fetched = new HashMap<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Makes the last fetched config the active one; false when there is none waiting.
     */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        // Only "true", in any case, gives true here; the library also takes 1, t, yes, y and on.
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }
}
