/*
 * Writes the seek bar position to SharedPreferences as ViewAlpha on every progress change, whether
 * user-driven or not. It then broadcasts ACTION_VIEW_CHANGE tagged btn_icon_transparency.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

import app.settings.SettingsStore;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CustomizeActivity activity;

    public AlphaSeekListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = progress;
        // Progress 0 is stored as 1 and any other value as is, so 0 never reaches ViewAlpha from
        // here; 37 stays 37.
        if (progress == 0) i = 1;
        SettingsStore store = activity.settings;
        SharedPreferences.Editor editor = store.prefs.edit();
        editor.putInt("ViewAlpha", i);
        // apply updates the in-memory preferences at once and writes to disk later, so a receiver
        // of the broadcast already reads the new value.
        editor.apply();

        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_STRING", "btn_icon_transparency");
        activity.sendBroadcast(e);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
