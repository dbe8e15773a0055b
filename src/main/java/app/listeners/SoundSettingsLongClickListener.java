/*
 * Opens the system sound settings on a long press; the MainActivity argument is not kept.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.torrenex.volumecontrol.activity.MainActivity;

public class SoundSettingsLongClickListener implements View.OnLongClickListener{
    public SoundSettingsLongClickListener(MainActivity mainActivity) {
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent_1 = new Intent("android.settings.SOUND_SETTINGS");
        // Needed because v.getContext() may not be an activity. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack once left and out of
        // recents.
        intent_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent_1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        v.getContext().startActivity(intent_1);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
