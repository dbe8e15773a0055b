/*
 * Needs no permission, unlike the DND-gated toggles, so both states are saved and broadcast on
 * every change. SharedPreferences.apply updates memory at once, so receivers rereading RingScreen
 * see the new value.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch into ringSettingCheck, stores "RingScreen" and broadcasts
 * "ringtone_settings_btn_visible".
 */
public class RingScreenToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public RingScreenToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }   

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // When ringSettingCheck already holds this state, CompoundButton.setChecked fires no
            // further change callback.
            activity.ringSettingCheck.setChecked(true);
            activity.settings.prefs.edit().putBoolean("RingScreen", true).apply();
        } else {
            activity.ringSettingCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("RingScreen", false).apply();
        }
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "ringtone_settings_btn_visible");
        activity.sendBroadcast(i);
    }
}
