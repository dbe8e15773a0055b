/*
 * When an animation ends, passes the rating's currently selected smiley to its selection listener
 * if one is set. Unlike RatingAnimatorListener, it does not reset the selection for a zero rating.
 */
package com.torrenex.volumecontrol.smileyrating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RatingAnimationEndListener extends AnimatorListenerAdapter {
    public final SmileyRating rating;

    public RatingAnimationEndListener(SmileyRating rating) {
        this.rating = rating;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        SmileyRating.OnSmileySelectedListener listener = rating.smileySelectedListener;
        if (listener != null) {
            listener.onSmileySelected(rating.selectedSmiley);
        }
    }
}
