// Stand-in for the Tasks completion callback as Remote Config's inlined code names it (OnCompleteListener).
package tasks;

public interface CompletionHandler<T> {
    void onComplete(WorkResult<T> task);
}
