/*
 * Stores the toggled switch state under the "NotyBack" preference key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class NotyBackListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public NotyBackListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No other state is touched; the next read of "NotyBack" sees the new value because
        // apply() updates memory immediately.
        activity.settings.prefs.edit().putBoolean("NotyBack", isChecked).apply();
    }

}
