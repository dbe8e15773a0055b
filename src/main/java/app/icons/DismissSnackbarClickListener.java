package app.icons;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DismissSnackbarClickListener implements View.OnClickListener {

    public final Snackbar snackbar;

    public DismissSnackbarClickListener(SupportFragment owner, Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.b(Snackbar.Callback.DISMISS_EVENT_MANUAL);
    }

}
