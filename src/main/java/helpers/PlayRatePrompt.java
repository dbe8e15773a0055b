package helpers;

import android.app.Activity;
import android.content.Context;

import app.settings.SettingsStore;
import review.ReviewController;
import review.ReviewControllerCache;
import review.ReviewSource;

/**
 * The Play rating prompt: the home screen counts launches and days against the two thresholds
 * here, then showPrompt runs Play's in-app review flow.
 */
public class PlayRatePrompt {
    public final Activity activity;
    public final Context context;
    public int daysUntilPrompt;
    public int launchesUntilPrompt;
    public SettingsStore store;

    public PlayRatePrompt(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void showPrompt(Activity activity) {
        ReviewController manager;
        // One review controller per process, built from the application context.
        synchronized (ReviewControllerCache.class) {
            if (ReviewControllerCache.instance == null) {
                ReviewControllerCache.instance = new ReviewController(new ReviewSource(context.getApplicationContext()));
            }
            manager = ReviewControllerCache.instance;
        }
        // The review flow is shown on the activity passed in, not the field.
        manager.launchReviewFlow(activity, manager.source.obtain());
    }
}
