// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: an in-memory config client with its fetch handler and reader.
package config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;

import configstore.ParameterReader;
import tasks.WorkResult;

public class ConfigClient {

    private static ConfigClient instance;

    public final Executor executor = WorkResult.MAIN_THREAD;
    public final com.google.firebase.remoteconfig.internal.a_2 fetchHandler =
            new com.google.firebase.remoteconfig.internal.a_2();
    public final ParameterReader reader = new ParameterReader();

    public static synchronized ConfigClient getInstance() {
        if (instance == null) {
            instance = new ConfigClient();
        }
        return instance;
    }

    /** Test hook: publishes a value in the project's remote template (null removes it); the next fetch gets it. */
    public static void setRemoteValue(String key, String value) {
        JSONObject published = com.google.firebase.remoteconfig.internal.a_2.published;
        synchronized (published) {
            if (value == null) {
                published.remove(key);
            } else {
                try {
                    published.put(key, value);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }
}
