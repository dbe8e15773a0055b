// Stand-in for Firebase Remote Config's ConfigCacheClient: holds one snapshot in memory.
package configstore;

import tasks.TaskStarter;
import tasks.WorkResult;

public class ConfigCache {
    private ConfigSnapshot snapshot;

    /** The cached snapshot (null when none) as a finished task. */
    public synchronized WorkResult<ConfigSnapshot> b() {
        return TaskStarter.forResult(snapshot);
    }

    public synchronized ConfigSnapshot current() {
        return snapshot;
    }

    public synchronized void put(ConfigSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
