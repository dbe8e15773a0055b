/*
 * Listens to a collapse animator and acts only when it ends, leaving the other three callbacks
 * empty.
 */
package app.ui2;

import android.animation.Animator;
import android.view.View;

import com.torrenex.volumecontrol.view.ExpandableView;

/**
 * Hides the content layout once the collapse animation has brought its height to 0.
 */
public class CollapseAnimatorListener implements Animator.AnimatorListener {
    public final ExpandableView expandableView;

    public CollapseAnimatorListener(ExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled collapse still
     * hides the content and removes it from layout.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        expandableView.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
