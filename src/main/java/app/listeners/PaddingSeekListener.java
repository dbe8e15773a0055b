/*
 * Stores icon padding as paddingBase plus the seek bar progress on every change, then broadcasts
 * btn_icon_padding.
 */
package app.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class PaddingSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CustomizeActivity activity;

    public PaddingSeekListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // paddingBase shifts the bar's range. With a base of 4, progress 0 saves 4 and progress 10
        // saves 14.
        activity.settings.setIconPadding(activity.paddingBase + progress);

        Intent i = new Intent("ACTION_VIEW_CHANGE");
        i.putExtra("KEY_STRING", "btn_icon_padding");
        activity.sendBroadcast(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
