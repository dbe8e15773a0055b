// Stand-in for Firebase Crashlytics (FirebaseCrashlytics): keeps the custom keys it is told in memory.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public final Map<String, String> customKeys = new HashMap<>();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }
}
