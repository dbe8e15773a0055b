/*
 * Stores the floating-inactive setting from a checkbox and mirrors it onto collapseCheck.
 * autoCollapseTimeRow and autoTimePicker are shown only while the setting is on; otherwise they
 * are set to GONE, which also removes their layout space. Every change, on or off, ends with an
 * ACTION_VIEW_CHANGE broadcast tagged panel_collapse.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class CollapseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomizeActivity activity;

    public CollapseCheckListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setFloatingInactive(true);
            activity.collapseCheck.setChecked(true);
            activity.autoCollapseTimeRow.setVisibility(View.VISIBLE);
            activity.autoTimePicker.setVisibility(View.VISIBLE);
        } else {
            activity.settings.setFloatingInactive(false);
            activity.collapseCheck.setChecked(false);
            activity.autoCollapseTimeRow.setVisibility(View.GONE);
            activity.autoTimePicker.setVisibility(View.GONE);
        }
        // The setting is saved before this broadcast, so receivers rereading it see the new state.
        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "panel_collapse");
        activity.sendBroadcast(i);
    }
}
