/*
 * Dismisses the snackbar it was built with when the view it is attached to is clicked.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class SnackbarDismissListener implements View.OnClickListener {

    private final Snackbar snackbar;

    public SnackbarDismissListener(CustomizeActivity activity, Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }

}
