package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.d1_2;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch into longTapCheck, stores "VolumeLongTap" and broadcasts a view change.
 */
public class VolumeLongTapToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public VolumeLongTapToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Calling setChecked from inside this callback does not re-enter it, because
            // CompoundButton suppresses nested change notifications.
            activity.longTapCheck.setChecked(true);
            d1_2.i(activity.settingsStore.prefs, "VolumeLongTap", true);
        } else {
            activity.longTapCheck.setChecked(false);
            d1_2.i(activity.settingsStore.prefs, "VolumeLongTap", false);
        }
        // Shares the "btn_tap_control" tag with the single-tap toggle.
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "btn_tap_control");
        activity.sendBroadcast(i);
    }
}
