package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.d1_2;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch into ringScreenCheck, stores "RingScreen" and broadcasts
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
            // Calling setChecked from inside this callback does not re-enter it, because
            // CompoundButton suppresses nested change notifications.
            activity.ringScreenCheck.setChecked(true);
            d1_2.i(activity.settingsStore.prefs, "RingScreen", true);
        } else {
            activity.ringScreenCheck.setChecked(false);
            d1_2.i(activity.settingsStore.prefs, "RingScreen", false);
        }
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "ringtone_settings_btn_visible");
        activity.sendBroadcast(i);
    }
}
