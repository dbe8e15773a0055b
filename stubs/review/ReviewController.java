// Stand-in for Play's in-app review ReviewManager: launching the flow completes without showing anything.
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import tasks.TaskStarter;
import tasks.WorkResult;

public class ReviewController {
    public final ReviewSource source;

    public ReviewController(ReviewSource source) {
        this.source = source;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewRequest request) {
        return TaskStarter.call(WorkResult.MAIN_THREAD, () -> null);
    }
}
