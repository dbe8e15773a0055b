package app.icons;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Click listener that dismisses the snackbar passed to its constructor, for example when used as
 * that snackbar's own action.
 */
public class DismissSnackbarClickListener implements View.OnClickListener {

    public final Snackbar snackbar;

    public DismissSnackbarClickListener(Fragment owner, Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }

}
