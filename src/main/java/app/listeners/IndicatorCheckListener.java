/*
 * Turns the volume indicator on or off. It writes "VolumeIndi" straight to the preferences, shows
 * or hides the indicatorView preview and broadcasts "panel_indicator".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class IndicatorCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public IndicatorCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.indicatorCheck.setChecked(true);
            // Written directly through prefs rather than through a SettingsStore setter, and
            // apply() makes the value visible to reads at once.
            activity.settings.prefs.edit().putBoolean("VolumeIndi", true).apply();
            activity.indicatorView.setVisibility(View.VISIBLE);
        } else {
            activity.indicatorCheck.setChecked(false);
            activity.settings.prefs.edit().putBoolean("VolumeIndi", false).apply();
            activity.indicatorView.setVisibility(View.GONE);
        }
        // Goes out for both states, so receivers reread the flag on every change.
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "panel_indicator");
        activity.sendBroadcast(sendIntent);
    }
}
