/*
 * Stores the picked indicator time under "indiTime". Unlike the width picker, it sends no
 * broadcast.
 */
package app.listeners;

import app.ui2.ValueListener;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class IndiTimePickerListener implements ValueListener {
    public final CustomizeActivity activity;

    public IndiTimePickerListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onValueSelected(int time) {
        activity.settings.prefs.edit().putInt("indiTime", time).apply();
    }
}
