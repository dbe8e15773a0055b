package app.icons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.settings.ToastHelper;
import app.ui2.AdDialog;

/**
 * Runs once the restart dialog has been seen: closes it and restarts the app at its launch
 * screen, as RestartAppClickListener does, so the new theme applies to every screen.
 */
public class RestartAppRunnable implements Runnable {
    public final SettingsFragment fragment;
    public final AdDialog dialog;

    public RestartAppRunnable(SettingsFragment fragment, AdDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissed first, so the dialog is closed before the task it belongs to is cleared.
        dialog.dismiss();
        // The application context, because the activity goes away with the cleared task.
        Context appContext = fragment.activity.getApplicationContext();
        try{
            // The launch intent is null when the package has none; the NullPointerException from
            // getComponent() then lands in the catch and shows the toast.
            @SuppressLint("InlinedApi") Intent restartApp = Intent.makeRestartActivityTask(appContext.getPackageManager()
                            .getLaunchIntentForPackage(appContext.getPackageName())
                    .getComponent());
            restartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(restartApp);
        }catch (Exception e) {
            ToastHelper.makeStyledToast(appContext, "Runtime Error, Kindly close and restart the App manually!.", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
        }
    }
}
