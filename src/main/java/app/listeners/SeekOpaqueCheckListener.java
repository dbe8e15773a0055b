/*
 * Saves the seek-bar opacity choice through setSeekOpq, mirrors it onto seekOpaqueCheck and
 * broadcasts it. Unlike the KEY_STRING toggles, this intent carries the integer extras KEY_ID and
 * KEY_SWT, both set to 2, and no KEY_STRING.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class SeekOpaqueCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomizeActivity activity;

    public SeekOpaqueCheckListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setSeekOpq(true);
            activity.seekOpaqueCheck.setChecked(true);
        } else {
            activity.settings.setSeekOpq(false);
            activity.seekOpaqueCheck.setChecked(false);
        }
        // The setting is saved before the broadcast, so a receiver reading it sees the new value.
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_ID", 2);
        i.putExtra("KEY_SWT", 2);
        activity.sendBroadcast(i);
    }
}
