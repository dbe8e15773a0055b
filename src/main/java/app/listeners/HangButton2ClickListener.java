package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class HangButton2ClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public HangButton2ClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        // Stores alignment 3, then marks the tapped view as the selected alignment button.
        activity.settings.setVolumeAlign(3);
        activity.selectAlignButton(v);
    }
}
