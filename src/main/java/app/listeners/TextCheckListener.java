package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class TextCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final CustomizeActivity activity;

    public TextCheckListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the level label visibility and broadcasts "level_label_visible" in both branches.
        // Setting textCheck to its current state does not re-fire this listener.
        if (isChecked) {
            activity.textCheck.setChecked(true);
            activity.settings.setTxtVisibility(true);
        } else {
            activity.textCheck.setChecked(false);
            activity.settings.setTxtVisibility(false);
        }
        Intent sendIntent = new Intent("ACTION_VIEW_CHANGE");
        sendIntent.putExtra("KEY_STRING", "level_label_visible");
        activity.sendBroadcast(sendIntent);
    }
}
