// Stand-in for Play services' TaskCompletionSource: the producer side of a WorkResult.
package tasks;

public class CompletionSource<T> {
    public final WorkResult<T> task = new WorkResult<>();

    public void setResult(T result) {
        if (!task.finish(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.finish(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
