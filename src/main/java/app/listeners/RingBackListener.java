/*
 * Saves a switch's checked state to the "RingBack" boolean preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class RingBackListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public RingBackListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is stored exactly as given, so unchecking writes false rather than removing the
        // key.
        activity.settings.prefs.edit().putBoolean("RingBack", isChecked).apply();
    }
}
