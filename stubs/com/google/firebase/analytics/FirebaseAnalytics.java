// Stand-in for Firebase Analytics' FirebaseAnalytics (the library can't be had here): it keeps the
// events it is given, in this process, instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /**
     * Only these constants are defined here; the library's Event and Param carry many more, such
     * as Event.LOGIN and Param.CONTENT_TYPE.
     */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    private static FirebaseAnalytics instance;
    private static Context instanceContext;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private boolean collectionEnabled = true;
    private long minimumSessionDuration = 10000;
    private long sessionTimeoutDuration = 1800000;
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // One instance per application, so a new application (a new test) starts with no events.
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            instance = new FirebaseAnalytics();
            instanceContext = appContext;
        }
        return instance;
    }

    /**
     * Keeps the event with a copy of its parameters; nothing is kept while collection is off.
     */
    public synchronized void logEvent(String name, Bundle params) {
        // This stub keeps names and parameters unchecked, while the library drops events whose
        // names break its rules on length and characters.
        if (collectionEnabled) {
            events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public synchronized void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /**
     * Stand-in only (no such member in the library): the events kept so far, oldest first.
     */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
