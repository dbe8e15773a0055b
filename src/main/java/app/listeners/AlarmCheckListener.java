/*
 * Mirrors the alarm-panel checkbox into setAlarmView and tells the running panel through an
 * ACTION_VIEW_CHANGE broadcast keyed "alarm_panel_visible".
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class AlarmCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public AlarmCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // If alarmCheck is the button that fired, setting it to the state it already has
            // raises no second callback.
            activity.alarmCheck.setChecked(true);
            activity.settings.setAlarmView(true);
        } else {
            activity.alarmCheck.setChecked(false);
            activity.settings.setAlarmView(false);
        }
        // Sent in both branches, so receivers reread the flag either way.
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "alarm_panel_visible");
        activity.sendBroadcast(sendIntent);
    }
}
