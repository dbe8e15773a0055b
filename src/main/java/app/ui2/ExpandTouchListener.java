/*
 * Touch hook that sets the view's userTouched flag on any touch event, then returns false so the
 * event still reaches the view's own handling, including clicks.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.torrenex.volumecontrol.view.ExpandableView;

public class ExpandTouchListener implements View.OnTouchListener {

    public final ExpandableView expandableView;

    public ExpandTouchListener(ExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        expandableView.userTouched = true;
        return false;
    }
}
