/*
 * Gated on isDndAccessGranted, like the DND toggle. Granted access saves the state via
 * setVolumeSilent, mirrors it to silentCheck and broadcasts silent_btn_visible. Missing access
 * forces the switch off and shows a snackbar pointing to the notification policy access settings.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class SilentProfileToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public SilentProfileToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(activity.isDndAccessGranted()) {
            if (isChecked) {
                activity.silentCheck.setChecked(true);
                activity.settings.setVolumeSilent(true);
            } else {
                activity.silentCheck.setChecked(false);
                activity.settings.setVolumeSilent(false);
            }
            Intent i = new Intent("ACTION_VIEW_CHANGE");
            i.putExtra("KEY_STRING", "silent_btn_visible");
            activity.sendBroadcast(i);
        } else {
            // With access missing, nothing is stored or broadcast; the user must grant access and
            // toggle again.
            buttonView.setChecked(false);

            // No package data is set, so the system screen lists apps and the user picks this one.
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

            CustomizeActivity.showGrantSnackbar(activity,

                    "Switching Audio Profiles requires Do Not Disturb access permission, Tap Grant, on the following screen select Volume Control app and Enable!",

                    intent, 7671);
        }
    }
}
