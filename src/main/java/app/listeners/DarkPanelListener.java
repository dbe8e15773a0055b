package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Mirrors the switch state onto darknessCheck, stores it, then broadcasts a view change so
 * listeners can redraw the panel.
 */
public class DarkPanelListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomizeActivity activity;

    public DarkPanelListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.darknessCheck.setChecked(true);
            activity.settings.setDarkView(true);
        } else {
            activity.darknessCheck.setChecked(false);
            activity.settings.setDarkView(false);
        }
        // Broadcast goes out on every toggle, after the store is updated, so receivers read the
        // new value.
        Intent intent = new Intent("ACTION_VIEW_CHANGE");
        intent.putExtra("KEY_STRING", "dark_panel_visible");
        activity.sendBroadcast(intent);
    }

}
