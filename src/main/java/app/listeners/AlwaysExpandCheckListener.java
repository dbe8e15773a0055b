/*
 * Saves the always-expand flag through setVolAlways whenever its checkbox changes, and sends no
 * broadcast.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class AlwaysExpandCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public AlwaysExpandCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setVolAlways(true);
            // buttonView already holds isChecked, so this call changes nothing and does not fire
            // the listener again.
            buttonView.setChecked(true);
        } else {
            activity.settings.setVolAlways(false);
            buttonView.setChecked(false);
        }
    }
}
