// Stand-in for Firebase Remote Config's setConfigSettingsAsync work: stores the settings in the fetch metadata.
package config;

import java.util.concurrent.Callable;

public class ConfigTask implements Callable<Void> {
    public final ConfigClient client;
    public final ConfigSettings settings;
    /** Which of the SDK's merged tasks this is; 0, storing the settings, is the only one callers start. */
    public final int kind;

    public ConfigTask(ConfigClient client, ConfigSettings settings, int kind) {
        this.client = client;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Void call() {
        client.fetchHandler.g.a.putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval);
        return null;
    }
}
