// Stand-in for Firebase Analytics: keeps the events and user properties it is told in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement client events are logged through. */
    public final Recorder a = new Recorder();
    public final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
    }

    public static class Recorder {
        /** Logged events: name and parameters. */
        public final List<Pair<String, Bundle>> events = new ArrayList<>();

        /** Logs an event (logEvent(name, params) is b(null, name, params, false, true, null)). */
        public void b(String origin, String name, Bundle params, boolean fromApp, boolean fromPublicApi, Long timestamp) {
            synchronized (events) {
                events.add(Pair.create(name, params));
            }
        }
    }
}
