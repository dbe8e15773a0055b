/*
 * Switches the brightness panel on or off, but only while the app may write system settings. With
 * that permission it saves the flag, shows or hides brightnessCheckWrap and broadcasts
 * "bright_panel_visible". Without it the checkbox is forced off and a snackbar offers the system
 * screen that grants the permission.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public BrightnessCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked on every change, off as well as on. Without the permission the saved flag stays
        // as it was.
        if (Settings.System.canWrite(activity.getApplicationContext())) {
            if (isChecked) {
                activity.brightnessCheck.setChecked(true);
                activity.settings.setBrightView(true);
                // brightnessCheckWrap visibility follows the flag immediately, and the broadcast
                // informs other receivers.
                activity.brightnessCheckWrap.setVisibility(View.VISIBLE);
            } else {
                activity.brightnessCheck.setChecked(false);
                activity.settings.setBrightView(false);
                activity.brightnessCheckWrap.setVisibility(View.GONE);
            }
            Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
            sendIntent.putExtra("KEY_STRING", "bright_panel_visible");
            activity.sendBroadcast(sendIntent);
        } else {
            // Forces the switch back off so it never shows as on without the permission.
            buttonView.setChecked(false);
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI scopes the write-settings screen to this app.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            CustomizeActivity.showGrantSnackbar(activity, "Setting Brightness level requires Write Settings Permission, Tap Grant, on the following screen select Volume Control app and Enable!", intent, 7673);
        }
    }
}
