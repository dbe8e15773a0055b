// Stand-in for Firebase Remote Config's ConfigFetchHandler: fetches the published template into the fetched cache.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

import java.util.concurrent.Executor;

import configstore.ConfigCache;
import tasks.WorkResult;

public class a_2 {
    /** The default minimum fetch interval in seconds (12 hours). */
    public static final long i = 12 * 60 * 60;

    /** The project's published template, as the server would serve it; only a test's own call fills it. */
    public static final JSONObject published = new JSONObject();

    /** Executor of the fetch work. */
    public final Executor c = WorkResult.MAIN_THREAD;
    /** Cache of the last fetched, not yet activated, values. */
    public final ConfigCache e = new ConfigCache();
    /** Fetch metadata (the stored settings). */
    public final ConfigMetadataClient g = new ConfigMetadataClient();
}
