/*
 * Saves the selected radio button's hint as the "SeekType" preference, then restarts the overlay
 * service so the change appears, unless the volume type is locked or the view type is 0.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class SeekTypeListener implements RadioGroup.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public SeekTypeListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            RadioButton radioButton = group.findViewById(checkedId);
            // Hints must parse as integers; a hint of "3" stores 3, while "-1" stores nothing.
            int value = Integer.parseInt(radioButton.getHint().toString());
            if (radioButton.isChecked() && value != -1) {
                activity.settings.prefs.edit().putInt("SeekType", value).apply();
            }
            // Refresh settings layout if necessary
            if (!activity.isVolumeTypeLocked(false) && activity.settings.getViewType() != 0) {
                // This runs for any real selection, even when the hint was -1 and nothing was
                // stored.
                activity.restartOverlayService(true);
            }
        }
    }

}
