/*
 * One-shot pre-draw hook that hides the expandable content and measures its natural height, capped
 * to the screen width. It stores an animator from 0 to that height in sizeAnimator for
 * ExpandClickListener to replay.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.torrenex.volumecontrol.view.ExpandableView;

public class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableView expandableView;
    public final Context context;

    public ExpandPreDrawListener(ExpandableView expandableView, Context context) {

        this.expandableView = expandableView;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes this run once; left attached, it would run before
        // every frame and hide the content again.
        expandableView.contentLayout.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        // Hide the expandable content

        expandableView.contentLayout.setVisibility(View.GONE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // From API 30 the display comes from the context and its real metrics include system bar
        // areas; older versions read the default display's metrics through WindowManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            context.getDisplay().getRealMetrics(displaymetrics);
        else
            ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(displaymetrics);

        // AT_MOST caps the width at the screen width, while the UNSPECIFIED height lets the
        // content report its full height regardless of the GONE state.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                displaymetrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        expandableView.contentLayout.measure(widthSpec, heightSpec);

        expandableView.sizeAnimator = expandableView.createHeightAnimator(0, expandableView.contentLayout.getMeasuredHeight());

        // Returning true lets the current frame draw.
        return true;
    }
}
