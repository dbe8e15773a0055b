package app.icons;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The logout snackbar's button: signs out of Firebase and Google, forgets the stored profile and
 * user id, and shows the sheet logged out.
 */
public class LogoutClickListener implements View.OnClickListener {

    public final LoginFragment fragment;
    public final Snackbar snackbar;

    public LogoutClickListener(LoginFragment fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        FirebaseAuth.getInstance().signOut();
        fragment.signInClient.signOut();
        // "NA" is the stored value for "none", so every profile field and the user id read as
        // signed out.
        fragment.userSession.prefs.edit().putString("Name", "NA").putString("Email", "NA")
                .putString("Image", "NA").putString("UserId", "NA").apply();
        // Runs after apply(), which updates the in-memory prefs at once, so the sheet reads the
        // logged-out values.
        fragment.refreshLoginState();
    }
}
