/*
 * Handles the StopAppDialog buttons on the Switch screen. Retry checks the application's VPN state
 * and connectivity to choose between a warning toast, a plain dismiss, or a dismiss followed by a
 * fresh banner load through SwitchActivity.loadBannerAd. Exit dismisses the dialog and finishes
 * the task's activities.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SwitchActivity;
import com.torrenex.volumecontrol.util.GreenCode;

import app.settings.ToastHelper;
import app.ui2.StopAppDialog;

public class SwitchRetryClickListener implements StopAppDialog.StopAppListener {

    private final SwitchActivity activity;
    private final StopAppDialog dialog;

    public SwitchRetryClickListener(SwitchActivity activity, StopAppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.adb_retry:
                if (((GreenCode) activity.getApplication()).isVpnActive()) {
                    // With a VPN active, available internet shows the "Network Connection Error"
                    // toast and keeps the dialog open; with no internet the dialog only closes.
                    if (((GreenCode) activity.getApplication()).checkInternetAvailable()) {
                        ToastHelper.makeStyledToast(activity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                    } else {
                        dialog.dialog.dismiss();
                    }
                } else {
                    // The dialog is dismissed before loadBannerAd so a new one can be shown if the
                    // load fails again.
                    dialog.dialog.dismiss();
                    SwitchActivity.loadBannerAd(activity);
                }
                break;
            case R.id.adb_exit:
                dialog.dialog.dismiss();
                // Finishes this activity and all activities beneath it in the task that share its
                // affinity.
                activity.finishAffinity();
                break;
            default:
                // Other view ids do nothing.
                break;
        }
    }
}
