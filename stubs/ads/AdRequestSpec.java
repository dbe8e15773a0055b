// Stand-in for AdMob's AdRequest and its Builder, as MainActivity names them (ads.AdRequestSpec).
package ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing here reads the copied extras, while AdMob's AdRequest passes them on to their adapter.
 */
public class AdRequestSpec {
    private final Map<Class<?>, Bundle> networkExtras;

    public AdRequestSpec(AdRequestBuilder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class AdRequestBuilder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public AdRequestBuilder addNetworkExtras(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }
    }
}
