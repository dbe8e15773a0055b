/*
 * Persists the toggle with SharedPreferences.apply, which updates memory immediately, before
 * broadcasting, so receivers rereading SetScreen get the new value. The flow matches
 * RingScreenToggleListener except for the key, the mirrored checkbox and the tag.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch into androidSettingsCheck, stores "SetScreen" and broadcasts
 * "settings_btn_visible".
 */
public class SetScreenToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public SetScreenToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // When androidSettingsCheck already holds this state, setChecked does not notify
            // listeners again.
            activity.androidSettingsCheck.setChecked(true);
            activity.settings.prefs.edit().putBoolean("SetScreen", true).apply();
        } else {
            activity.androidSettingsCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("SetScreen", false).apply();
        }
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "settings_btn_visible");
        activity.sendBroadcast(i);
    }
}
