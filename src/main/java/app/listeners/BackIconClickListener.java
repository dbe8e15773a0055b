/*
 * Opens and closes the back-control section, turning its icon to match.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class BackIconClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public BackIconClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed, so an INVISIBLE wrap is treated as open and gets hidden.
        if (activity.backControlWrap.getVisibility() == View.GONE) {
            // rotation() animates to an absolute angle. Opening turns the icon to 180 and closing
            // carries on to 360, so the next opening turns it back from 360 to 180.
            activity.volumeOnBackIcon.animate().rotation(180f).start();
            activity.backControlWrap.setVisibility(View.VISIBLE);
        } else {
            activity.volumeOnBackIcon.animate().rotation(360f).start();
            activity.backControlWrap.setVisibility(View.GONE);
        }
    }
}
