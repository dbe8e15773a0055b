package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torrenex.volumecontrol.activity.MainActivity;
import com.torrenex.volumecontrol.util.GreenCode;

import app.settings.ToastHelper;

/**
 * The update dialog's update button: opens the app's store listing, and the version is checked
 * again when the home screen comes back.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
        // Set before leaving, so MainActivity checks the version when it comes back even if
        // nothing was updated.
        activity.needsConfigRefresh = Boolean.TRUE;
        try {
            // Cleared before the store opens and set back if launch fails, as for the rate link.
            GreenCode.foregroundDelayElapsed = false;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            // The catch is broad: any launch failure shows the same toast and sets the flag back.
            activity.startActivity(intent);
        } catch (Exception e) {
            GreenCode.foregroundDelayElapsed = true;
            e.printStackTrace();
            ToastHelper.makeStyledToast(activity, "You don't have Google Play installed",
                    Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
        }
    }
}
