package app.touch;

import com.torrenex.volumecontrol.service.FloatingWidgetService;
import com.torrenex.volumecontrol.util.InterceptTouchRelativeLayout;

/**
 * The panel root's touch hook: InterceptTouchRelativeLayout reports each touch down (1) and up or
 * cancel (2) to the controller, which holds the auto-collapse timer while the panel is touched.
 */
public class ExpandedTouchListener implements InterceptTouchRelativeLayout.OnDispatchTouchListener {

    /**
     * Its setTouchState takes the states; while the state is 1, scheduleCollapse posts no
     * collapse.
     */
    public final FloatingWidgetService controller;

    public ExpandedTouchListener(FloatingWidgetService controller) {
        this.controller = controller;
    }
}
