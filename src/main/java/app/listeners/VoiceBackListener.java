/*
 * Mirrors a switch's checked state into the "VoiceBack" boolean preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class VoiceBackListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public VoiceBackListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() returns immediately and reports no write failure back to this code.
        activity.settings.prefs.edit().putBoolean("VoiceBack", isChecked).apply();
    }

}
