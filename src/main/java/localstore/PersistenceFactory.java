/*
 * Mostly abstract hooks that supply local-storage parts such as caches, the mutation queue, the
 * target manager and the remote store, alongside task, view and lifecycle methods. The few
 * concrete methods resolve ComponentLookup requests through provider objects or forward to an
 * abstract method, leaving every storage decision to subclasses.
 */
package localstore;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import auth.User;
import bytes.ByteString;
import components.ComponentLookup;
import inject.ValueProvider;
import remote.RemoteStore;
import tasks.TaskCallback;
import tasks.TaskContext;
import tasks.TaskRunner;
import util.Listener;
import util.ValueSupplier;
import work.Operation;
import work.Request;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class PersistenceFactory implements ComponentLookup {
    public static final int NONE = 0;

    public abstract Callback getCallback();

    public abstract RemoteDocumentCache getRemoteDocumentCache(User user);

    public abstract TargetCache getTargetCache(User name);

    public abstract TargetManager getTargetManager(User user, TargetCache targetCache);

    public abstract Task getWorkerTask();

    @Override
    public Object get(Class c) {
        ValueProvider provider = getProvider(c);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public abstract boolean isShutdown();

    public abstract Path createPath(float f1, float f2, float f3, float f4);

    public abstract ReferenceDelegate getReferenceDelegate();

    public abstract QueryCache getQueryCache();

    public abstract MutationQueue getMutationQueue();

    public abstract RemoteStore getRemoteStore();

    public abstract void startTransaction();

    public abstract boolean isStarted();

    public abstract TaskRunner createTaskRunner(TaskContext context, TaskCallback callback);

    public abstract View findViewById(int id);

    public abstract boolean isReady();

    public abstract void addListener(Listener listener);

    public abstract void stop();

    public abstract void setResumeToken(ByteString byteString);

    public abstract void setScale(double f);

    public abstract void reset();

    public abstract void setName(String s);

    public abstract String getName();

    public abstract void runOnMainThread(Runnable runnable);

    public abstract Object getNamedValue(String name, ValueSupplier value);

    public abstract void setLimit(long l);

    public abstract void runNamedTask(String name, Runnable task);
    public abstract void postTask(Runnable task);

    public abstract void setVisibilityFlag(int flag);
    public abstract void applyTypeface(Typeface typeface, boolean isBold);

    public abstract Operation createViewForQueries(List queries);
    @Override
    public Set setOf(Class cls) {
        return (Set) setOfProvider(cls).get();
    }

    /**
     * Wraps one request in an immutable single-element list and reuses the batch method, so
     * subclasses implement only createViewForQueries.
     */
    public Operation createSingleView(Request query) {
        return createViewForQueries(Collections.singletonList(query));
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void setMaxAge(long maxAge) {
    }
}
