/*
 * Reports the selected smiley to the rating's listener once an animation ends, and does nothing on
 * start, cancel or repeat.
 */
package com.torrenex.volumecontrol.smileyrating;

import android.animation.Animator;

public class RatingAnimatorListener implements Animator.AnimatorListener {
    public final SmileyRating rating;

    public RatingAnimatorListener(SmileyRating rating) {
        this.rating = rating;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A rating of exactly 0 means nothing is chosen, so the selection is forced to NONE before
        // the listener is told. Any other value keeps the smiley already set.
        if (rating.currentRating == 0F) {
            rating.selectedSmiley = SmileyRating.Type.NONE;
        }
        SmileyRating.OnSmileySelectedListener listener = rating.smileySelectedListener;
        if (listener != null) {
            listener.onSmileySelected(rating.selectedSmiley);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
