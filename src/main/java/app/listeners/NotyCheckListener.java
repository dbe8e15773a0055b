/*
 * Mirrors the notification-panel checkbox into setNotyView and broadcasts "noty_panel_visible"
 * after every change.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class NotyCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public NotyCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // If notyCheck is the button that fired, setting it to the state it already has raises
            // no second callback.
            activity.notyCheck.setChecked(true);
            activity.settings.setNotyView(true);
        } else {
            activity.notyCheck.setChecked(false);
            activity.settings.setNotyView(false);
        }
        // Sent in both branches, so receivers reread the flag either way.
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "noty_panel_visible");
        activity.sendBroadcast(sendIntent);
    }
}
