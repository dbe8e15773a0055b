/*
 * Responds to a switch toggle by setting a second switch and a preference to the same boolean in
 * one step.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch state onto doubleTapCheck and stores it under "VolumeMute".
 */
public class VolumeMuteListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public VolumeMuteListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // doubleTapCheck's own listener fires only if this changes its state, so two switches
            // that mirror each other stop after one round.
            activity.doubleTapCheck.setChecked(true);
            // Both branches write the same key, so the stored value always equals isChecked.
            activity.settings.prefs.edit().putBoolean("VolumeMute", true).apply();
        } else {
            activity.doubleTapCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("VolumeMute", false).apply();
        }
    }

}
