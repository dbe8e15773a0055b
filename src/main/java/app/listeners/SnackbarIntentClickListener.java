/*
 * Snackbar action that closes the snackbar and then starts the stored intent for a result, so the
 * activity's onActivityResult receives requestCode.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class SnackbarIntentClickListener implements View.OnClickListener {

    private final CustomizeActivity activity;
    private final Snackbar snackbar;
    private final Intent intent;
    private final int requestCode;

    public SnackbarIntentClickListener(CustomizeActivity activity, Snackbar snackbar, Intent intent, int requestCode) {
        this.activity = activity;
        this.snackbar = snackbar;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the snackbar is gone even if starting the activity fails.
        snackbar.dismiss();
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
