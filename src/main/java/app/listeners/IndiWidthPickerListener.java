/*
 * Stores the picked indicator width under "IndiWidth" and broadcasts "panel_indicator_parameters"
 * so a running panel rereads it.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import app.settings.SettingsStore;
import app.ui2.ValueListener;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class IndiWidthPickerListener implements ValueListener{
    public final CustomizeActivity activity;

    public IndiWidthPickerListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onValueSelected(int iWidth_1) {
        SettingsStore settings = activity.settings;
        // The picked value is stored unchanged, with no offset or range check here, unlike the
        // seek bar listeners.
        Integer indiWidth = iWidth_1;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putInt("IndiWidth", indiWidth);
        editor.apply();
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "panel_indicator_parameters");
        activity.sendBroadcast(sendIntent);
    }
}
