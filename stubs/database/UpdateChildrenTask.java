// Stand-in for Firebase Realtime Database's updateChildren work item, run on the repository.
package database;

import java.util.Map;

import core.MergeWrite;
import tasks.WorkResult;
import utilities.Pair;
import utilities.TaskCompletionListener;

public class UpdateChildrenTask implements Runnable {
    public final DatabaseRef ref;
    public final MergeWrite merge;
    public final Pair<WorkResult<Void>, TaskCompletionListener> completion;
    public final Map<?, ?> values;

    public UpdateChildrenTask(DatabaseRef ref, MergeWrite merge,
                              Pair<WorkResult<Void>, TaskCompletionListener> completion, Map<?, ?> values) {
        this.ref = ref;
        this.merge = merge;
        this.completion = completion;
        this.values = values;
    }

    @Override
    public void run() {
        // values goes unused here; Firebase's Repo.updateChildren also receives the raw update
        // map.
        ref.repo.updateChildren(ref.path, merge, completion.second);
    }
}
