/*
 * Stores the chosen radio button's hint as the "ViewType" preference, then restarts the overlay
 * service whenever the view type read back from settings is non-zero.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class ViewTypeListener implements RadioGroup.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public ViewTypeListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            RadioButton radioButton = group.findViewById(checkedId);
            // Each button's hint must be an integer string; "-1" parses but is not stored.
            int value = Integer.parseInt(radioButton.getHint().toString());
            if (radioButton.isChecked() && value != -1) {
                activity.settings.prefs.edit().putInt("ViewType", value).apply();
            }
            // Checked after the write, and also when nothing was stored; a view type of 0 never
            // triggers a restart.
            if (activity.settings.getViewType() != 0) {
                activity.restartOverlayService(true);
            }
        }
    }
}
