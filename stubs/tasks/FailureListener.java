// Stand-in for Play Core's OnFailureListener: told why a task failed.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
