// Stand-in for a library's named worker thread.
package engine;

public class NamedWorker extends Thread {
    public NamedWorker(String name) {
        super(name);
    }
}
