// Stand-in for Firebase Remote Config's step that turns a finished fetch into a task with no result.
package steps;

import tasks.TaskStarter;
import tasks.WorkResult;

public final class ResultIgnorer implements WorkResult.SuccessContinuation<Object, Void> {
    public static final ResultIgnorer INSTANCE = new ResultIgnorer();

    private ResultIgnorer() {
    }

    @Override
    public WorkResult<Void> then(Object result) {
        return TaskStarter.forResult(null);
    }
}
