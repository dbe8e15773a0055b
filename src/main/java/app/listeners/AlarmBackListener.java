/*
 * Persists a switch's checked state as the "AlarmBack" boolean preference whenever the user
 * toggles it.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class AlarmBackListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public AlarmBackListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the UI thread never waits.
        activity.settings.prefs.edit().putBoolean("AlarmBack", isChecked).apply();
    }

}
