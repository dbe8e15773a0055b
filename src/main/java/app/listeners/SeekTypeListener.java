package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

import prefs.IntPrefWriter;

/**
 * Saves the checked radio button's hint number as "SeekType".
 */
public class SeekTypeListener implements RadioGroup.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public SeekTypeListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 means the group was cleared, so nothing is saved or refreshed.
        if (checkedId != -1) {
            RadioButton radioButton = group.findViewById(checkedId);
            // Each button's hint must be an integer string; otherwise parseInt throws.
            int value = Integer.parseInt(radioButton.getHint().toString());
            if (radioButton.isChecked() && value != -1) {
                IntPrefWriter.write(value, activity.settingsStore.preferences.edit(), "SeekType");
            }
            // Refresh settings layout if necessary
            if (!activity.hasPendingChanges(false) && activity.settingsStore.getViewType() != 0) {
                activity.refreshSettings(true);
            }
        }
    }

}
