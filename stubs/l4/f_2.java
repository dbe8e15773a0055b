// Stand-in for AdMob's AdRequest under its obfuscated name (l4.f_2), with its Builder f_2.a_2 (a(..) = addNetworkExtrasBundle).
package l4;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<Class<?>, Bundle> networkExtras;

    public f_2(a_2 builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a_2 a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }
    }
}
