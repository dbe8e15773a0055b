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
        // Returning true consumes the long press, so no click adds a step on release.
        return true;
    }
}
