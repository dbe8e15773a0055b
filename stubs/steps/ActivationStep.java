// Stand-in for Firebase Remote Config's activate(): makes the fetched values active when they are newer.
package steps;

import config.ConfigClient;
import configstore.ConfigSnapshot;
import tasks.TaskStarter;
import tasks.WorkResult;

public class ActivationStep implements WorkResult.SuccessContinuation<Void, Boolean> {
    public final ConfigClient client;

    public ActivationStep(ConfigClient client) {
        this.client = client;
    }

    @Override
    public WorkResult<Boolean> then(Void unused) {
        ConfigSnapshot fetched = client.fetchHandler.e.current();
        ConfigSnapshot active = client.reader.activeCache.current();
        if (fetched == null || (active != null && fetched.fetchTime <= active.fetchTime)) {
            return TaskStarter.forResult(false);
        }
        // The fetched values stay cached after activation here, unlike Remote Config, which then
        // clears its fetched cache.
        client.reader.activeCache.put(fetched);
        return TaskStarter.forResult(true);
    }
}
