/*
 * Guards the rotate button toggle behind the system write-settings permission. Without it, the
 * switch is forced off and a snackbar offers the ACTION_MANAGE_WRITE_SETTINGS screen for this
 * package. With it, the choice is mirrored to rotationCheck, saved through setRotBtn and broadcast
 * as rotate_btn_visible.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class AutoRotateToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public AutoRotateToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }   

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!Settings.System.canWrite(activity.getApplicationContext())) {
            // In this branch the switch ends unchecked whichever way it was flipped, and nothing
            // is saved or broadcast.
            buttonView.setChecked(false);
            Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI points the settings screen at this app rather than the full app
            // list.
            i.setData(Uri.parse("package:" + activity.getPackageName()));
            CustomizeActivity.showGrantSnackbar(activity,
                    
                    "Setting Auto rotate mode requires Write Settings Permission, Tap Grant, on the following screen select Volume Control app and Enable!",
                    
                    i, 7672);
        } else {
            if (isChecked) {
                // When rotationCheck already holds this state, CompoundButton.setChecked fires no
                // further change callback.
                activity.rotationCheck.setChecked(true);
                activity.settings.setRotBtn(true);
            } else {
                activity.rotationCheck.setChecked(false);
                activity.settings.setRotBtn(false);
            }

            Intent i = new Intent("ACTION_VIEW_CHANGE");
            i.putExtra("KEY_STRING", "rotate_btn_visible");
            activity.sendBroadcast(i);
        }
    }
}
