/*
 * Depends on ExpandPreDrawListener having measured the content and stored sizeAnimator. Expanding
 * replays that stored animator, which runs from 0 to the measured height. Collapsing builds a
 * fresh animator from the current height down to 0 and attaches a CollapseAnimatorListener to it.
 * Both directions replace the shared arrowAnimation field before starting it on the end icon.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.torrenex.volumecontrol.view.ExpandableView;

/**
 * Toggles the content: expands with the arrow rotating to expandAngle, or collapses and rotates
 * it back to 0.
 */
public class ExpandClickListener implements View.OnClickListener {

    public final ExpandableView expandableView;

    public ExpandClickListener(ExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View v) {
        // isShown is also false when an ancestor is hidden or the view is detached, so in those
        // states a click takes the expand path.
        if(!expandableView.contentLayout.isShown()){
            expandableView.contentLayout.setVisibility(View.VISIBLE);

            float fromDegrees;
            float toDegrees;
            int pivotX;
            int pivotY;

            fromDegrees = 0f;
            toDegrees = expandableView.expandAngle;
            // The pivots are absolute pixels at the icon's center, e.g. a 48×48 icon rotates about
            // (24, 24).
            pivotX = expandableView.endIconView.getMeasuredWidth() / 2;
            pivotY = expandableView.endIconView.getMeasuredHeight() / 2;

            expandableView.arrowAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    pivotX, pivotY);
            expandableView.arrowAnimation.setInterpolator(new LinearInterpolator());
            expandableView.arrowAnimation.setRepeatCount(0);
            // Fill-after holds the arrow at expandAngle once the 400 ms rotation ends; without it
            // the icon would snap back to 0.
            expandableView.arrowAnimation.setFillAfter(true);
            expandableView.arrowAnimation.setDuration(400L);
            expandableView.endIconView.startAnimation(expandableView.arrowAnimation);

            // sizeAnimator is set by ExpandPreDrawListener; a click before the first draw finds
            // it unset.
            expandableView.sizeAnimator.start();
        }else {
            // The collapse starts from the height actually laid out, so a content block caught
            // mid-expand at 120 px shrinks from 120 and not from its full height.
            final int currentHeight = expandableView.contentLayout.getHeight();

            float fromDegrees;
            float toDegrees;
            int pivotX;
            int pivotY;

            fromDegrees = expandableView.expandAngle;
            toDegrees = 0f;
            pivotX = expandableView.endIconView.getMeasuredWidth() / 2;
            pivotY = expandableView.endIconView.getMeasuredHeight() / 2;

            expandableView.arrowAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    pivotX, pivotY);
            expandableView.arrowAnimation.setInterpolator(new LinearInterpolator());
            expandableView.arrowAnimation.setRepeatCount(0);
            expandableView.arrowAnimation.setFillAfter(true);
            expandableView.arrowAnimation.setDuration(400L);

            ValueAnimator closeAnim = expandableView.createHeightAnimator(currentHeight, 0);
            // The listener is attached before start() so that it receives every lifecycle event of
            // the collapse.
            closeAnim.addListener(new CollapseAnimatorListener(expandableView));

            // start the rotate animation
            expandableView.endIconView.startAnimation(expandableView.arrowAnimation);

            // start the close animation
            closeAnim.start();
        }
    }
}
