// Stand-in for Play's in-app review service: grants review requests.
package review;

import android.content.Context;

public class ReviewSource {
    public final Context context;

    public ReviewSource(Context context) {
        this.context = context;
    }

    /** Requests a review flow (requestReviewFlow); the request always succeeds. */
    public ReviewRequest obtain() {
        return new ReviewRequest();
    }
}
