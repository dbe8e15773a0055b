/*
 * Calls MainActivity.toggleFloatingWidget from the status button, but only when the app may draw
 * over other apps. Without that permission it builds a snackbar from snackbar_custom_layout with
 * three parts: a Grant button that opens the system overlay permission screen, a close button, and
 * a progress bar that fills over the snackbar's seven seconds. statusButton is disabled at the
 * start of the call and enabled again at its end.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.MainActivity;

public class OverlayPermissionClickListener implements View.OnClickListener{
    public final MainActivity activity;

    public OverlayPermissionClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Enabled again at the end of this same call in both branches, so the snackbar buttons,
        // which act later, find it already back on.
        activity.statusButton.setEnabled(false);
        // if not construct intent to request permission
        if (!Settings.canDrawOverlays(activity)) {
            // setDuration(7000) below replaces LENGTH_INDEFINITE, so the snackbar closes itself
            // after seven seconds unless a button dismisses it first.
            final Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.main_drawer_lay), "", Snackbar.LENGTH_INDEFINITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout)snackbar.getView();
            final int navBarHeight = activity.prefsHelper.getNavBarHeight();
            FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            // The negative bottom margin lowers the snackbar by the nav bar height less 50. A
            // height of 200 gives -150.
            layParams.setMargins(0,0,0,-navBarHeight+50);
            snackbarLayout.setLayoutParams(layParams);
            // Zero padding and a transparent background let the inflated layout supply the whole
            // look.
            snackbarLayout.setPadding(0, 0, 0, 0);
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
            snackbarLayout.setLayoutParams(layParams);
            View snackView = activity.getLayoutInflater().inflate(R.layout.snackbar_custom_layout, null);
            snackbarLayout.addView(snackView, params);
            snackbar.setDuration(7000);
            snackbar.show();
            // The inflated layout's views are looked up only after show(), through the snackbar's
            // root view that now holds them.
            View barView = snackbar.getView();
            FloatingActionButton exitButton = barView.findViewById(R.id.snack_cust_lay_close);
            final TextView snackText = barView.findViewById(R.id.snack_cust_lay_txt);
            final Button actionButton = barView.findViewById(R.id.snack_cust_lay_action);
            snackText.setText("Display over other apps permission is needed, Tap Grant and Enable!");
            actionButton.setText("Grant");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    // startActivityForResult can throw when no screen handles the intent, and the
                    // catch only logs it.
                    try {
                        // 888 is the request code the activity gets back with the result once the
                        // permission screen closes.
                        activity.startActivityForResult(intent, 888);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            final ProgressBar progressBar = barView.findViewById(R.id.snack_cust_progress_bar);
            // Animates progress to 100, the ProgressBar default maximum, over the same 7000 ms as
            // the snackbar, so the bar is full as it closes. The decelerate interpolator makes it
            // fill fastest at first.
            ObjectAnimator progAnim = ObjectAnimator.ofInt(progressBar, "progress", 100);
            progAnim.setDuration(7000);
            progAnim.setInterpolator(new DecelerateInterpolator());
            progAnim.start();
        } else {
            // With the permission already granted, the tap goes straight to toggleFloatingWidget.
            activity.toggleFloatingWidget();
        }
        activity.statusButton.setEnabled(true);
    }
}
