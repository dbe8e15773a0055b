/*
 * Handles button clicks in a StopAppDialog shown by MainActivity. Exit dismisses the dialog and
 * calls finishAffinity. Retry checks the application's VPN and internet state, then either shows a
 * toast or dismisses the dialog. When no VPN is active, it also replays the ad request recorded in
 * mainActivity.pendingAdAction.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.MainActivity;
import com.torrenex.volumecontrol.util.GreenCode;

import app.settings.ToastHelper;
import app.ui2.StopAppDialog;

public class AdRetryDialogClickListener implements StopAppDialog.StopAppListener {
    public final MainActivity mainActivity;
    public final StopAppDialog dialog;

    public AdRetryDialogClickListener(MainActivity activity, StopAppDialog dialog) {
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onActionClick(View v) {
        int id = v.getId();

        // Close App (Exit)
        if (id == R.id.adb_exit) {
            dialog.dialog.dismiss();
            mainActivity.finishAffinity();
        }

        // Retry Ad Load
        else if (id == R.id.adb_retry) {

            // While isVpnActive is true, a true checkInternetAvailable shows a toast and keeps the
            // dialog open; otherwise the dialog is only dismissed. No ad is requested on this
            // path.
            if (((GreenCode) mainActivity.getApplication()).isVpnActive()) {
                if (((GreenCode) mainActivity.getApplication()).checkInternetAvailable()) {
                    ToastHelper.makeStyledToast(
                            mainActivity.getApplicationContext(),
                            "Network Connection Error",
                            0,
                            3
                    ).show();
                } else {
                    dialog.dialog.dismiss();
                }

            } else {

                dialog.dialog.dismiss();

                // Nothing is replayed when ads are disabled or when pendingAdAction holds -1.
                if (mainActivity.adsDisabled) {
                    return;
                }
                if (mainActivity.pendingAdAction == -1) {
                    return;
                }

                // A value of 2 reloads the banner; any other value, for example 1, goes to
                // showInterstitialAd unchanged.
                if (mainActivity.pendingAdAction == 2) {
                    if (!mainActivity.adsDisabled) {
                        mainActivity.loadBannerAd();
                    }
                } else {
                    mainActivity.showInterstitialAd(mainActivity.pendingAdAction);
                }

                // Resetting to -1 makes a second retry tap request nothing until MainActivity
                // records a new action.
                mainActivity.pendingAdAction = -1;

            }
        }
    }
}
