// Stand-in for Firebase Remote Config's ConfigContainer: a set of values and when they were fetched.
package configstore;

import org.json.JSONObject;

public class ConfigSnapshot {
    public final JSONObject values;
    public final long fetchTime;

    public ConfigSnapshot(JSONObject values, long fetchTime) {
        this.values = values;
        this.fetchTime = fetchTime;
    }
}
