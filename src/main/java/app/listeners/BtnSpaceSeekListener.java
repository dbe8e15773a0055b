/*
 * Maps the spacing seek bar to a stored "ViewSpace" and broadcasts "slider_distance" after each
 * change.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.settings.SettingsStore;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class BtnSpaceSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final CustomizeActivity activity;

    public BtnSpaceSeekListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsStore settings = activity.settings;
        // The offset of 18 sets the floor: progress 0 stores 18, and progress 12 stores 30.
        Integer viewSpace = progress + 18;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putInt("ViewSpace", viewSpace);
        editor.apply();
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "slider_distance");
        activity.sendBroadcast(sendIntent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { /*not used*/ }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /*not used*/ }
}
