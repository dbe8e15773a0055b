package com.torrenex.volumecontrol.view;

import android.view.View;

public class DecreaseLongClickListener implements View.OnLongClickListener
{
    public final NumberPicker picker;
    public DecreaseLongClickListener(NumberPicker picker)
    {
        this.picker = picker;
    }
    @Override
    public boolean onLongClick(View v) {
        // The flag is set before posting so the first run already sees it.
        picker.decreasing = true;
        picker.repeatHandler.post(picker.new RepeatRunnable());
        // Returning false leaves the long press unconsumed, so a click may still fire on release.
        return false;
    }
}
