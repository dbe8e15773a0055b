/*
 * Argument-less, result-less job; PersistenceFactory hands one out from getWorkerTask.
 */
package localstore;

public abstract interface Task {
    public abstract void run();
}
