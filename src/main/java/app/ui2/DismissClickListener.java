/*
 * Click handler that dismisses the dialog it was given; the AdDialog argument is not stored.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(AdDialog adDialog, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
