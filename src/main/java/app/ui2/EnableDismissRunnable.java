/*
 * Runnable that reveals a hidden close icon and makes the dialog cancelable by back press and
 * outside touch; because it changes views, it must run on the UI thread.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public class EnableDismissRunnable implements Runnable {

    public final ImageView imageView;
    public final Dialog dialog;

    public EnableDismissRunnable(AdDialog adDialog, ImageView imageView, Dialog dialog) {
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        imageView.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
