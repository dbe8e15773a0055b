// Stand-in for Firestore's util.AsyncQueue: the queue belongs to the thread that made it, and a
// delayed task's callback runs its task once while its handle is set.
package util;

public class TaskQueue {
    /**
     * Firestore's AsyncQueue runs on its own worker thread instead.
     */
    private final Thread owner = Thread.currentThread();

    public void checkOnQueue() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Not on the queue's thread: " + Thread.currentThread().getName());
        }
    }

    public static class MigrationCallback {
        public final TaskQueue outer;
        public final Runnable task;
        public Object handle;

        public MigrationCallback(TaskQueue outer, Object handle, Runnable task) {
            this.outer = outer;
            this.handle = handle;
            this.task = task;
        }

        public void markDone() {
            handle = null;
        }
    }
}
