/*
 * Relays touch start and touch end on a RelativeLayout to the controller of a dispatch listener,
 * then lets the normal RelativeLayout dispatch deliver the event. The listener stored by
 * setOnDispatchTouchListener is cast to ExpandedTouchListener on every event. The report is made
 * only for down, up and cancel actions.
 */
package com.torrenex.volumecontrol.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.touch.ExpandedTouchListener;

public class InterceptTouchRelativeLayout extends RelativeLayout {
    public OnDispatchTouchListener dispatchListener = null;
    public InterceptTouchRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public void setOnInterceptTouchListener(InterceptTouchRelativeLayout.OnInterceptTouchListener onInterceptTouchListener) {
    }
    public void setOnDispatchTouchListener(InterceptTouchRelativeLayout.OnDispatchTouchListener onDispatchTouchListener) {
        this.dispatchListener = onDispatchTouchListener;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            // Casting null succeeds, so a missing listener fails only at the controller call on
            // down, up or cancel. That failure, and a listener of another type, are both caught
            // and printed, so the event still reaches the normal dispatch below.
            ExpandedTouchListener listener = (ExpandedTouchListener) this.dispatchListener;
            int action = motionEvent.getAction();
            // Report touch start (1) and touch end or cancel (2)
            if (action == MotionEvent.ACTION_DOWN) {
                listener.controller.setTouchState(1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.controller.setTouchState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(motionEvent);
    }
    public interface OnDispatchTouchListener {
    }
    public interface OnInterceptTouchListener {
    }
}
