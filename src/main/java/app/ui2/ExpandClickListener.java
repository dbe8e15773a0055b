package app.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.torrenex.volumecontrol.view.ExpandableView;

/**
 * Toggles the content: expands with the arrow rotating to rotationAngle, or collapses and rotates
 * it back to 0.
 */
public class ExpandClickListener implements View.OnClickListener {

    public final ExpandableView expandableView;

    public ExpandClickListener(ExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View v) {
        // isShown is also false when an ancestor is hidden, which then counts as collapsed.
        if(!expandableView.contentView.isShown()){
            // Made visible before growing, since the animator works from height 0.
            expandableView.contentView.setVisibility(View.VISIBLE);

            float fromDegrees;
            float toDegrees;
            int pivotX;
            int pivotY;

            fromDegrees = 0f;
            toDegrees = expandableView.rotationAngle;
            // Pivot at the arrow's centre, e.g. 48x48 px gives 24,24; needs the arrow measured.
            pivotX = expandableView.arrowView.getMeasuredWidth() / 2;
            pivotY = expandableView.arrowView.getMeasuredHeight() / 2;

            expandableView.rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    pivotX, pivotY);
            expandableView.rotateAnimation.setInterpolator(new LinearInterpolator());
            expandableView.rotateAnimation.setRepeatCount(0);
            // Keeps the arrow at its end angle after the 400 ms spin.
            expandableView.rotateAnimation.setFillAfter(true);
            expandableView.rotateAnimation.setDuration(400L);
            expandableView.arrowView.startAnimation(expandableView.rotateAnimation);

            // expandAnimator is set by ExpandPreDrawListener; a click before the first draw finds
            // it unset.
            expandableView.expandAnimator.start();
        }else {
            // Collapse starts from the current height, so a half-opened view shrinks smoothly.
            final int currentHeight = expandableView.contentView.getHeight();

            float fromDegrees;
            float toDegrees;
            int pivotX;
            int pivotY;

            fromDegrees = expandableView.rotationAngle;
            toDegrees = 0f;
            pivotX = expandableView.arrowView.getMeasuredWidth() / 2;
            pivotY = expandableView.arrowView.getMeasuredHeight() / 2;

            expandableView.rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                    pivotX, pivotY);
            expandableView.rotateAnimation.setInterpolator(new LinearInterpolator());
            expandableView.rotateAnimation.setRepeatCount(0);
            expandableView.rotateAnimation.setFillAfter(true);
            expandableView.rotateAnimation.setDuration(400L);

            ValueAnimator closeAnim = expandableView.createHeightAnimator(currentHeight, 0);
            // The listener runs the post-collapse step once height reaches 0.
            closeAnim.addListener(new CollapseAnimatorListener(expandableView));

            // start the rotate animation
            expandableView.arrowView.startAnimation(expandableView.rotateAnimation);

            // start the close animation
            closeAnim.start();
        }
    }
}
