package app.icons;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import app.settings.ToastHelper;

/**
 * Ends the Firebase sign-in that the login sheet started. On success the profile is stored
 * (updateUserProfile) together with the user id that the VIP check reads; on failure the user is
 * told and the login row can be tapped again. Either way the progress dialog closes.
 */
public class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    public final LoginFragment fragment;

    public SignInCompleteListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            LoginFragment.updateUserProfile(fragment);
            // Only a successful sign-in stores the user id; a failed one leaves the last stored id
            // as it was.
            fragment.userSession.prefs.edit().putString("UserId", fragment.userId).apply();
        } else {
            ToastHelper.makeStyledToast(fragment.context, "Authentication failed, try again", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
            // Re-enabled only on failure; after a success the login row stays disabled.
            fragment.loginLinear.setEnabled(true);
        }
        fragment.signInDialog.dismiss();
    }
}
