/*
 * Stores VolumeLongTap from the switch, mirrors it into longTapCheck and broadcasts
 * btn_tap_control, the tag RingTapListener also sends for the single-tap setting.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class VolumeLongTapToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public VolumeLongTapToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.longTapCheck.setChecked(true);
            // apply updates the in-memory preferences before returning, so receivers of the
            // broadcast below read the new VolumeLongTap value.
            activity.settings.prefs.edit().putBoolean("VolumeLongTap", true).apply();
        } else {
            activity.longTapCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("VolumeLongTap", false).apply();
        }
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "btn_tap_control");
        activity.sendBroadcast(i);
    }
}
