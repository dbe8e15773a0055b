/*
 * Persists the switch state as the "VolumeObserver" boolean preference on every toggle.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class VolumeObserverListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public VolumeObserverListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing else reacts here; code that reads "VolumeObserver" sees the change the next time
        // it reads the preference.
        activity.settings.prefs.edit().putBoolean("VolumeObserver", isChecked).apply();
    }

}
