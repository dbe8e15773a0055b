/*
 * Snackbar callback that re-enables the login fragment's loginLinear view whenever the snackbar is
 * dismissed, however that happens. Showing the snackbar changes nothing.
 */
package app.icons;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarCallback extends Snackbar.Callback {

    public final LoginFragment owner;

    public SnackbarCallback(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        owner.loginLinear.setEnabled(true);
    }

    @Override
    public void onShown(Snackbar transientBottomBar) {

    }

}
