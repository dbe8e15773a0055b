/*
 * Opens the store page for one row of the promo list, using that row's package name, and shows a
 * warning toast when no activity can take the link.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torrenex.volumecontrol.util.GreenCode;

public class AppLinkClickListener implements View.OnClickListener {

    public final PromoDialog.AppListAdapter adapter;
    public final int position;

    public AppLinkClickListener(PromoDialog.AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // Cleared before leaving the app, and set back to true only in the catch, so a
            // successful launch leaves it false.
            GreenCode.foregroundDelayElapsed = false;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the start succeed even when adapter.context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + adapter.apps[position].packageName));
            adapter.context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                ToastHelper.makeStyledToast(adapter.context, "You don't have Google Play installed", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            GreenCode.foregroundDelayElapsed = true;
        }

    }

}
