package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Stores the view-change flag, mirrors it onto viewChangeCheckBox, then broadcasts a view change.
 */
public class ViewChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public ViewChangeListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settingsStore.setViewChange(true);
            activity.viewChangeCheckBox.setChecked(true);
        } else {
            activity.settingsStore.setViewChange(false);
            activity.viewChangeCheckBox.setChecked(false);
        }
        // Sent on every toggle, after the store is updated.
        Intent intent = new Intent("ACTION_VIEW_CHANGE");
        // This extra is an int, while DarkPanelListener sends a String under the same key.
        intent.putExtra("KEY_STRING", 1);
        activity.sendBroadcast(intent);
    }

}
