// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: the active and default caches and the listeners told of reads.
package configstore;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import observers.UpdateListener;
import tasks.WorkResult;

public class ParameterReader {
    public final ConfigCache activeCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final Set<UpdateListener<String, ConfigSnapshot>> listeners = new LinkedHashSet<>();
    public final Executor executor = WorkResult.MAIN_THREAD;

    /** The cache's snapshot, or null when it holds none. */
    public static ConfigSnapshot read(ConfigCache cache) {
        return cache.current();
    }
}
