// Stand-in for Firebase Remote Config's fetch step: serves the cache while it is fresh, else fetches the template.
package configstore;

import org.json.JSONObject;

import tasks.TaskStarter;
import tasks.WorkResult;

public class FetchTask implements WorkResult.Continuation<ConfigSnapshot, ConfigSnapshot> {
    public final com.google.firebase.remoteconfig.internal.a_2 handler;
    public final long minimumFetchInterval;

    public FetchTask(com.google.firebase.remoteconfig.internal.a_2 handler, long minimumFetchInterval) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
    }

    @Override
    public WorkResult<ConfigSnapshot> then(WorkResult<ConfigSnapshot> cached) throws Exception {
        long now = System.currentTimeMillis();
        ConfigSnapshot snapshot = cached.isSuccessful() ? cached.getResult() : null;
        if (snapshot != null && now < snapshot.fetchTime + minimumFetchInterval * 1000L) {
            return TaskStarter.forResult(snapshot);
        }
        // The values are copied from the in-memory published template rather than fetched from the
        // server as in the SDK.
        JSONObject published = com.google.firebase.remoteconfig.internal.a_2.published;
        ConfigSnapshot fetched;
        synchronized (published) {
            fetched = new ConfigSnapshot(new JSONObject(published.toString()), now);
        }
        handler.e.put(fetched);
        return TaskStarter.forResult(fetched);
    }
}
