/*
 * Stores VolumeSingleTap from the switch, mirrors it into singleTapCheck and broadcasts
 * btn_tap_control. VolumeLongTapToggleListener sends the same tag, so receivers get one tag
 * whichever tap setting changed.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class RingTapListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public RingTapListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.singleTapCheck.setChecked(true);
            activity.settings.prefs.edit().putBoolean("VolumeSingleTap", true).apply();
        } else {
            activity.singleTapCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("VolumeSingleTap", false).apply();
        }
        // The tag does not say which tap preference changed.
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "btn_tap_control");
        activity.sendBroadcast(i);
    }
}
