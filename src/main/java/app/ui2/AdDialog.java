/*
 * Builds and shows a bottom-sheet dialog from a custom layout, sized to 60% of the screen height,
 * that back press and outside touches cannot close. Its OK button dismisses it and records a flag
 * in shared preferences, and a close icon appears only when persist is true. Each call to the
 * static showAd builds a new dialog of its own. dismiss() acts only on the instance field dialog,
 * which showAd does not set.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrenex.volumecontrol.R;

import app.settings.SettingsStore;

public class AdDialog {

    public Dialog dialog;

    public ImageView imageView;

    public TextView messageView;

    public TextView titleView;

    public ProgressBar progressBar;

    /**
     * The context must be an Activity, because it is cast when set as owner; any other context
     * throws ClassCastException. A null persist throws NullPointerException when it is unboxed to
     * pick the close icon's visibility.
     */
    public static void showAd(final Context context, final SettingsStore settings, final Boolean persist) {
        final BottomSheetDialog builder = new BottomSheetDialog(context, R.style.CustomDialogStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_ad_view, (ViewGroup) builder.findViewById(R.id.ad_view_root_view));

        // A wrap-content window with a transparent background lets only the inflated layout's own
        // shape and colors show.
        builder.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        builder.setContentView(view);
        builder.setOwnerActivity((Activity) context);
        // With both set to false, the back key and touches outside the sheet do nothing, so only
        // the two controls below close it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);

        ImageView adViewLater = (ImageView) view.findViewById(R.id.ad_view_later);
        // GONE, unlike INVISIBLE, also frees the icon's space in the layout.
        adViewLater.setVisibility(persist ? View.VISIBLE : View.GONE);
        adViewLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                builder.dismiss();
            }
        });

        Button adViewOK = (Button) view.findViewById(R.id.ad_view_ok);
        adViewOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only OK writes "AdViewTime"; the close icon dismisses without writing anything.
                builder.dismiss();
                settings.prefs.edit().putBoolean("AdViewTime", true).apply();
            }
        });

        LinearLayout adViewLinCont = (LinearLayout) view.findViewById(R.id.ad_view_lin_cont);

        ViewGroup.LayoutParams params = adViewLinCont.getLayoutParams();
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(displaymetrics);

        // The inner container gets 60% of the display height in pixels, truncated by the int cast,
        // e.g. 2001 px gives 1200.
        params.height = (int) (displaymetrics.heightPixels * 0.6);

        adViewLinCont.setLayoutParams(params);

        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Does nothing when no dialog is held or it is already hidden; any exception from dismissing
     * is printed rather than thrown.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
