/*
 * Saves each value picked through the ValueListener as the CollapseFloatingTime integer
 * preference, with no range check and no broadcast.
 */
package app.listeners;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

import app.ui2.ValueListener;

public class AutoTimePickerListener implements ValueListener {
    public final CustomizeActivity activity;

    public AutoTimePickerListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
        activity.settings.prefs.edit().putInt("CollapseFloatingTime", value).apply();
    }
}
