package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Unlike the other toggles, this only stores the out-touch setting and mirrors outTouchCollapseBox. No
 * broadcast is sent.
 */
public class OutTouchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomizeActivity activity;

    public OutTouchCheckListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setFloatingOutTouch(true);
            activity.outTouchCollapseBox.setChecked(true);
        } else {
            activity.settings.setFloatingOutTouch(false);
            activity.outTouchCollapseBox.setChecked(false);
        }
    }
}
