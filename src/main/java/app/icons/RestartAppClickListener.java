/*
 * Snackbar action that dismisses the snackbar and relaunches the app from its launcher activity in
 * a fresh task. If building or starting that intent fails, it shows an error toast instead.
 */
package app.icons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.settings.ToastHelper;
import com.google.android.material.snackbar.Snackbar;

public class RestartAppClickListener implements View.OnClickListener {
    public final SupportFragment owner;
    public final Snackbar snackbar;

    public RestartAppClickListener(SupportFragment owner, Snackbar snackbar) {
        this.owner = owner;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        try{
            // makeRestartActivityTask builds an intent for the launcher component that clears the
            // existing task. If the package has no launch intent, the call chain throws here and
            // the catch below shows the toast.
            @SuppressLint("InlinedApi") Intent restartApp = Intent.makeRestartActivityTask(owner.appContext.getPackageManager()
                            .getLaunchIntentForPackage(owner.appContext.getPackageName())
                    .getComponent());
            restartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.appContext.startActivity(restartApp);
        }catch (Exception e) {
            ToastHelper.makeStyledToast(owner.appContext, "Runtime Error, Kindly close and restart the App manually!.", Toast.LENGTH_SHORT, ToastHelper.ERROR).show();
        }
    }
}
