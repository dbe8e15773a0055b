// Stand-in for Play services' Tasks statics: run a Callable on an executor, or make a finished task.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskStarter {

    private TaskStarter() {
    }

    public static <T> WorkResult<T> call(Executor executor, Callable<T> callable) {
        CompletionSource<T> source = new CompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.task;
    }

    public static <T> WorkResult<T> forResult(T result) {
        CompletionSource<T> source = new CompletionSource<>();
        source.setResult(result);
        return source.task;
    }
}
