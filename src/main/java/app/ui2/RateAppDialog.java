/*
 * Shows a rating bottom sheet that back press and outside touches cannot close. A timer steps a
 * smiley rating upward until the user touches it. A close icon can record that the prompt was
 * declined, and a rate-now button opens the app's store listing. The timer lives in a static
 * field, so each call replaces the timer of the previous call. The close icon and the smiley's
 * touch listener cancel whichever timer is current at the moment of the event.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.smileyrating.SmileyRating;
import com.torrenex.volumecontrol.util.GreenCode;

import app.settings.SettingsStore;
import app.settings.ToastHelper;

public class RateAppDialog {
    /**
     * Counts timer ticks since the last showRateDialog call and doubles as the rating value being
     * shown.
     */
    public static int tickCount;
    public static CountDownTimer timer;

    /**
     * The context must be an Activity because of the owner cast. A null persist throws
     * NullPointerException only when the close icon is tapped.
     */
    public static void showRateDialog(final Context context, final SettingsStore settings, final Boolean persist) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.CustomDialogStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_app_rate, (ViewGroup) dialog.findViewById(R.id.rate_root_view));

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(view);
        dialog.setOwnerActivity((Activity) context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView imgFrame = (ImageView) view
                .findViewById(R.id.rate_img_frame);

        ImageView rateLater = (ImageView) view
                .findViewById(R.id.rate_later);
        rateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline is recorded only when persist is false and settings exist:
                // "RateNotShow" becomes true and "ResetPrompt" gets the current epoch millis,
                // through two separate asynchronous apply calls.
                if (!persist.booleanValue() && settings != null) {
                    settings.prefs.edit().putBoolean("RateNotShow", true).apply();
                    settings.prefs.edit().putLong("ResetPrompt", System.currentTimeMillis()).apply();
                }
                // Cancelling before dismissing stops the smiley from changing after the sheet
                // closes.
                timer.cancel();
                dialog.dismiss();
            }
        });

        Button rateNow = (Button) view
                .findViewById(R.id.rate_now);
        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The flag is cleared before the store activity is launched and set back to
                    // true if the launch throws.
                    GreenCode.foregroundDelayElapsed = false;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + context.getPackageName()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    GreenCode.foregroundDelayElapsed = true;
                    e.printStackTrace();
                    try {
                        ToastHelper.makeStyledToast(context, "You don't have Google Play installed",
                                Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            }
        });

        final SmileyRating rating = (SmileyRating) view.findViewById(R.id.rating_img_view);

        // steps the smiley through the ratings until the user touches it
        tickCount = 0;
        // Over 2900 ms, with a tick about every 550 ms, the timer fires roughly five ticks, the
        // first one right at start. The tickCount <= 5 check keeps the rating within 1..5 even if
        // an extra tick arrives.
        timer = new CountDownTimer(2900, 550) {
            @Override
            public void onFinish() {
                timer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinishedP) {
                tickCount++;
                if (tickCount <= 5) {
                    rating.setRating(tickCount, true);
                }
            }
        }.start();

        // A touch cancels the stepping so the user's own choice is not overwritten. Returning
        // false lets SmileyRating still handle the touch.
        rating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                timer.cancel();
                return false;
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
