// Stand-in for Firebase Realtime Database's write completion listener that completes a task.
package utilities;

import database.DatabaseException;
import tasks.CompletionSource;

public class TaskCompletionListener {
    private final CompletionSource<Void> source;

    public TaskCompletionListener(CompletionSource<Void> source) {
        this.source = source;
    }

    /** Called when the write is done; error is null when it succeeded. */
    public void onComplete(DatabaseException error) {
        if (error == null) {
            source.setResult(null);
        } else {
            source.setException(error);
        }
    }
}
