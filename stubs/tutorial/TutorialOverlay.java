// Stand-in for a first-run showcase overlay library: a frame over the activity's content that circles a target view.
package tutorial;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutorialOverlay {
    /** The activity's content frame the overlay sits in. */
    public final ViewGroup parentView;
    /** The overlay; the tutorial's views go in it. */
    public final FrameLayout container;
    public final Settings settings = new Settings();
    public DismissListener dismissListener;
    Target target;

    public TutorialOverlay(Activity activity) {
        parentView = activity.findViewById(android.R.id.content);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * activity.getResources().getDisplayMetrics().density);
        ring.setColor(Color.WHITE);
        container = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                Target circled = target;
                if (settings.active && circled != null) {
                    canvas.drawCircle(circled.centerX, circled.centerY, circled.radius, ring);
                }
            }
        };
        container.setWillNotDraw(false);
        // Dims the screen behind, so the tutorial's light text and ring read on either theme.
        container.setBackgroundColor(0xB3000000);
        container.setAlpha(0f);
        container.setVisibility(View.INVISIBLE);
        // The overlay takes the touches meant for the screen below it.
        container.setClickable(true);
        parentView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Removes the overlay and tells the dismiss listener, once. */
    public void dismiss() {
        if (container.getParent() == null) {
            return;
        }
        settings.active = false;
        parentView.removeView(container);
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    public static class Settings {
        /** Whether the target is circled. */
        public boolean active;
    }

    public interface DismissListener {
        default void onDismissed(TutorialOverlay overlay) {
        }
    }

    /** A view to circle, in the overlay's coordinates. */
    public static class Target {
        public final TutorialOverlay overlay;
        public final View view;
        public final Settings settings;
        float centerX;
        float centerY;
        float radius;

        public Target(TutorialOverlay overlay, View view, Settings settings) {
            this.overlay = overlay;
            this.view = view;
            this.settings = settings;
        }
    }
}
