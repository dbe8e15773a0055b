/*
 * Turns the text-size seek bar into a stored "TxtSize" and broadcasts "leve_text_size" so a
 * running panel resizes its label.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.settings.SettingsStore;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class TxtSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final CustomizeActivity activity;

    public TxtSizeSeekListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsStore settings = activity.settings;
        // The offset of 13 is the smallest size: progress 0 stores 13, and progress 7 stores 20.
        Integer txtSize = progress + 13;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putInt("TxtSize", txtSize);
        editor.apply();
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "leve_text_size");
        activity.sendBroadcast(sendIntent);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { /*not used*/ }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /*not used*/ }
}
