// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder.
package config;

public class ConfigSettings {
    public final long minimumFetchInterval;

    public ConfigSettings(Builder builder, Object unused) {
        minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval = com.google.firebase.remoteconfig.internal.a_2.i;
    }
}
