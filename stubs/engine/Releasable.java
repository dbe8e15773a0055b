// Stand-in for a library object that frees what it holds when released.
package engine;

public interface Releasable {
    void release();
}
