/*
 * Reads the system screen brightness, stores a maximum of at least 255 under "MaxBrightnessValue",
 * then shows the stored maximum in a label and a toast.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.settings.SettingsStore;
import app.settings.ToastHelper;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class BrightnessCheckClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public BrightnessCheckClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            int value = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SettingsStore settings = activity.settings;
            // Never below 255: a reading of 120 stores 255, and a reading of 300 stores 300.
            Integer maxBrightness = Math.max(value, 255);
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putInt("MaxBrightnessValue", maxBrightness);
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // read of these preferences right after already sees the new value.
            editor.apply();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            activity.settings.prefs.edit().putInt("MaxBrightnessValue", 255).apply();
        }
        activity.brightnessCheckText.setText("Current Maximum Brightness Level is "+ (activity.settings.getMaxBrightnessValue()));
        ToastHelper.makeStyledToast(activity.getApplicationContext(), "Maximum Brightness value checked", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
    }
}
