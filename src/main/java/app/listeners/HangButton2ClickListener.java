package app.listeners;

import android.content.Intent;
import android.view.View;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class HangButton2ClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public HangButton2ClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        // Stores alignment 3, marks the tapped view as the selected alignment button and tells the
        // running panel, as hang_1 and hang_3 do.
        activity.settings.setVolumeAlign(3);
        activity.highlightHangButton(v);
        Intent intent = new Intent("ACTION_VIEW_CHANGE");
        intent.putExtra("KEY_STRING", "btn_align_position");
        activity.sendBroadcast(intent);
    }
}
