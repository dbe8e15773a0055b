// Stand-in for the showcase overlay's target tracker: before each draw, circles the target view scaled by a factor.
package tutorial;

import android.view.ViewTreeObserver;

public class ScalePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final TutorialOverlay.Target target;
    private final float scale;

    public ScalePreDrawListener(TutorialOverlay.Target target, float scale) {
        this.target = target;
        this.scale = scale;
    }

    @Override
    public boolean onPreDraw() {
        TutorialOverlay overlay = target.overlay;
        if (overlay.container.getParent() == null) {
            target.view.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
        int[] viewAt = new int[2];
        int[] overlayAt = new int[2];
        target.view.getLocationInWindow(viewAt);
        overlay.container.getLocationInWindow(overlayAt);
        float centerX = viewAt[0] - overlayAt[0] + target.view.getWidth() / 2f;
        float centerY = viewAt[1] - overlayAt[1] + target.view.getHeight() / 2f;
        float radius = Math.max(target.view.getWidth(), target.view.getHeight()) / 2f * scale;
        if (overlay.target != target || centerX != target.centerX || centerY != target.centerY
                || radius != target.radius) {
            target.centerX = centerX;
            target.centerY = centerY;
            target.radius = radius;
            overlay.target = target;
            overlay.container.invalidate();
        }
        return true;
    }
}
