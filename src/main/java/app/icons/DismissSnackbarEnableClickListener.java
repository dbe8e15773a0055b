package app.icons;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Dismisses the given snackbar on click, then re-enables the login fragment's loginLinear view.
 * The dismiss comes first, so the view becomes tappable again once the message is closed.
 */
public class DismissSnackbarEnableClickListener implements View.OnClickListener {

    public final LoginFragment owner;
    public final Snackbar snackbar;

    public DismissSnackbarEnableClickListener(LoginFragment owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        owner.loginLinear.setEnabled(true);
    }

}
