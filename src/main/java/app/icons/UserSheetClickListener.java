/*
 * Opens the login bottom sheet from the support screen. When that sheet closes, it reads the
 * current Firebase user back into the owner and sets the login button to LOGIN or LOGOUT.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;

public class UserSheetClickListener implements View.OnClickListener {

    public final SupportFragment owner;

    public UserSheetClickListener(SupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LoginFragment loginBottomSheet = new LoginFragment();
        FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();
        Fragment existingSheet = fragmentManager.findFragmentByTag("userBottomSheet");
        // Uses the same tag that show() uses below, so a second tap while the sheet is visible
        // does not stack another copy on top.
        boolean isBottomSheetVisible = (existingSheet instanceof LoginFragment) && existingSheet.isVisible();
        if (!isBottomSheetVisible) {
            loginBottomSheet.show(fragmentManager, "userBottomSheet");
        }

        // Set after show(), which commits the fragment asynchronously, so the field is in place
        // before the user can close the sheet. When the sheet is not shown, this goes on an unused
        // instance.
        loginBottomSheet.dismissListener = new DialogInterface.OnDismissListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // signed-in Firebase user, or null when logged out
                owner.currentUser = FirebaseAuth.getInstance().f;
                if (owner.currentUser == null) {
                    owner.loginButton.setText("LOGIN");
                } else {
                    owner.loginButton.setText("LOGOUT");
                }
            }
        };
    }

}
