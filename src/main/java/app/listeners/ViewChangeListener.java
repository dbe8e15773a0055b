/*
 * Keeps the background-removal setting, its mirror checkbox and any broadcast receivers in step
 * each time the switch toggles.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Stores the view-change flag, mirrors it onto removeBgCheck, then broadcasts a view change.
 */
public class ViewChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public ViewChangeListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setBGRemove(true);
            // setChecked notifies removeBgCheck's own listener only if its state actually changes,
            // so mirroring between the two settles instead of looping.
            activity.removeBgCheck.setChecked(true);
        } else {
            activity.settings.setBGRemove(false);
            activity.removeBgCheck.setChecked(false);
        }
        Intent intent = new Intent("ACTION_VIEW_CHANGE");
        // KEY_ID 1 lets receivers tell this change apart from DarkPanelListener's broadcast, which
        // carries KEY_STRING instead.
        intent.putExtra("KEY_ID", 1);
        // Sent on every toggle, checked or unchecked, after the setting has been written.
        activity.sendBroadcast(intent);
    }

}
