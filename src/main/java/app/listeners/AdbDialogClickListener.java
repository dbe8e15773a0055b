/*
 * Handles the two buttons of a StopAppDialog shown over SettingsActivity. Exit closes the dialog
 * and the task. Retry uses the application's VPN and connectivity checks to decide whether the
 * dialog closes and whether ads load.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.settings.ToastHelper;
import app.ui2.StopAppDialog;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SettingsActivity;
import com.torrenex.volumecontrol.util.GreenCode;

public class AdbDialogClickListener implements StopAppDialog.StopAppListener{
    public final SettingsActivity activity;
    public final StopAppDialog dialog;

    public AdbDialogClickListener(SettingsActivity settingsActivity, StopAppDialog stopAppDialog) {
        activity = settingsActivity;
        dialog = stopAppDialog;
    }

    @Override
    public void onActionClick(View view) {
        // Any other view id matches no case and does nothing.
        switch(view.getId()) {
            case R.id.adb_retry: {
                // With a VPN active, a true checkInternetAvailable result only shows the warning
                // toast and leaves the dialog open. A false result closes the dialog without
                // loading ads.
                if (((GreenCode) activity.getApplication()).isVpnActive()) {
                    if (((GreenCode) activity.getApplication()).checkInternetAvailable()) {
                        ToastHelper.makeStyledToast(activity.getApplicationContext(), "Network Connection Error", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                    } else {
                        dialog.dialog.dismiss();
                    }
                } else {
                    dialog.dialog.dismiss();
                    SettingsActivity.loadAds(activity);
                }
                break;
            }
            case R.id.adb_exit: {
                dialog.dialog.dismiss();
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                activity.finishAffinity();
                break;
            }
        }
    }
}
