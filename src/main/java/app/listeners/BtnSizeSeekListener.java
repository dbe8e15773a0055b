/*
 * Turns the button-size seek bar position into a stored "ViewSize" and broadcasts "btn_icon_size"
 * so a running panel picks up the new size.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.settings.SettingsStore;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class BtnSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final CustomizeActivity activity;

    public BtnSizeSeekListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsStore settings = activity.settings;
        // The size is offset from the activity's btnSizeBase: progress 0 stores btnSizeBase
        // itself, and progress 10 stores btnSizeBase plus 10.
        Integer viewSize = activity.btnSizeBase + progress;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putInt("ViewSize", viewSize);
        editor.apply();
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "btn_icon_size");
        activity.sendBroadcast(sendIntent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { /*not used*/ }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /*not used*/ }
}
