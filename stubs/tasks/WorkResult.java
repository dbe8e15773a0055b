// Stand-in for Play services' task implementation behind Task, with the chaining calls Remote Config's inlined code uses.
package tasks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class WorkResult<T> extends Task<T> {

    /** Where listeners without an executor run, as with the real tasks: the main thread. */
    public static final Executor MAIN_THREAD =
            command -> new Handler(Looper.getMainLooper()).post(command);

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public interface Continuation<T, R> {
        WorkResult<R> then(WorkResult<T> task) throws Exception;
    }

    public interface SuccessContinuation<T, R> {
        WorkResult<R> then(T result) throws Exception;
    }

    synchronized boolean finish(T result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable action : pending) {
            action.run();
        }
        pending.clear();
        return true;
    }

    private void whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task throws a plain RuntimeException wrapping its cause in this stub,
            // unlike Play services, whose getResult throws RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    @Override
    public WorkResult<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        whenComplete(MAIN_THREAD, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public WorkResult<T> addOnFailureListener(OnFailureListener listener) {
        whenComplete(MAIN_THREAD, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    public WorkResult<T> addCompletionListener(CompletionHandler<T> handler) {
        whenComplete(MAIN_THREAD, () -> handler.onComplete(this));
        return this;
    }

    /** Runs the continuation on the executor once this task completes; its task becomes the result. */
    public <R> WorkResult<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        CompletionSource<R> next = new CompletionSource<>();
        whenComplete(executor, () -> {
            try {
                forward(continuation.then(this), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.task;
    }

    /** Like thenApplyOn, on the main thread. */
    public <R> WorkResult<R> thenApply(SuccessContinuation<? super T, R> continuation) {
        return thenApplyOn(MAIN_THREAD, continuation);
    }

    /** Runs the continuation on this task's result only if it succeeded; a failure passes on. */
    public <R> WorkResult<R> thenApplyOn(Executor executor, SuccessContinuation<? super T, R> continuation) {
        CompletionSource<R> next = new CompletionSource<>();
        whenComplete(executor, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                forward(continuation.then(result), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.task;
    }

    private static <R> void forward(WorkResult<R> inner, CompletionSource<R> next) {
        inner.whenComplete(Runnable::run, () -> next.task.finish(inner.result, inner.exception));
    }
}
