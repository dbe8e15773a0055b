/*
 * Persists a switch's checked state as the "MediaBack" boolean preference each time it changes.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class MediaBackListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public MediaBackListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written with apply(), so the in-memory value updates at once and the disk write happens
        // in the background.
        activity.settings.prefs.edit().putBoolean("MediaBack", isChecked).apply();
    }

}
