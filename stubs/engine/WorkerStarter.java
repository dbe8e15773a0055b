// Stand-in for a library callback that starts a named worker.
package engine;

public interface WorkerStarter {
    void startWorker(String name);
}
