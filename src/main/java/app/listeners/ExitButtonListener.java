/*
 * Click handler that dismisses MainActivity's updateDialog and then finishes the activity.
 * Dismissing first avoids leaving a dialog attached to a finishing window.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.MainActivity;

public class ExitButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
        activity.finish();
    }
}
