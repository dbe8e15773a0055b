/*
 * Gates the DND button toggle on isDndAccessGranted. With access, the state goes to dndCheck and
 * setDndBtn and is broadcast as dnd_btn_visible. Without access, the switch is forced off and a
 * snackbar links to the system notification policy access screen, and nothing is stored or
 * broadcast.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class DndToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizeActivity activity;

    public DndToggleListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(activity.isDndAccessGranted()) {
            if (isChecked) {
                activity.dndCheck.setChecked(true);
                activity.settings.setDndBtn(true);
            } else {
                activity.dndCheck.setChecked(false);
                activity.settings.setDndBtn(false);
            }
            Intent i = new Intent("ACTION_VIEW_CHANGE");
            i.putExtra("KEY_STRING", "dnd_btn_visible");
            activity.sendBroadcast(i);
        } else {
            // The switch is left unchecked, so a later attempt after access is granted starts from
            // off.
            buttonView.setChecked(false);

            // This intent carries no package data, unlike the write-settings request, so the user
            // must pick the app on that screen.
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

            CustomizeActivity.showGrantSnackbar(activity,

                    "Switching DND requires Do Not Disturb access permission, Tap Grant, on the following screen select Volume Control app and Enable!",

                    intent, 7674);
        }
    }
}
