// Stand-in for Firebase Realtime Database's Repo: holds the database tree in memory and runs writes on its run loop.
package core;

import android.os.Handler;
import android.os.Looper;

import snapshot.Node;
import tasks.WorkResult;
import utilities.TaskCompletionListener;

public class Repository {
    private Node root = Node.EMPTY;

    /** Runs the work on the repository's run loop (the main looper here). */
    public void schedule(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void updateChildren(NodePath path, MergeWrite merge, TaskCompletionListener listener) {
        synchronized (this) {
            root = merge.applyTo(root, path);
        }
        // Always succeeds here; Firebase can report write errors.
        WorkResult.MAIN_THREAD.execute(() -> listener.onComplete(null));
    }

    public synchronized Object getValue(NodePath path) {
        return root.getChild(path).getValue();
    }
}
