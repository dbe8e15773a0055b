package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class InCallCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public InCallCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // inCallCheck and setInCallView follow isChecked, and the "voice_panel_visible"
            // broadcast goes out for both states. Setting inCallCheck to its current state raises
            // no second callback.
            activity.inCallCheck.setChecked(true);
            activity.settings.setInCallView(true);
        } else {
            activity.inCallCheck.setChecked(false);
            activity.settings.setInCallView(false);
        }
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "voice_panel_visible");
        activity.sendBroadcast(sendIntent);
    }
}
