/*
 * Shows a dialog from a custom layout that back press and outside touches cannot close. Its exit
 * icon and retry button both forward their clicks to one StopAppListener, which tells them apart
 * by the view it receives. Neither handler dismisses the dialog. The listener field must be set
 * before either control is tapped, because the clicks call it directly. Each show() builds a new
 * Dialog and overwrites the dialog field.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrenex.volumecontrol.R;

public class StopAppDialog {
    public Context context;
    public Dialog dialog;
    public StopAppListener listener;

    /**
     * Receives the clicked view; callers can compare its id with adb_exit or adb_retry to pick the
     * action.
     */
    public interface StopAppListener {
        void onActionClick(View view);
    }

    public StopAppDialog(Context context) {
        this.context = context;
    }

    /**
     * The context must be an Activity, because show() casts it to set the dialog's owner.
     */
    public void show(){
        dialog = new Dialog(context, R.style.CustomDialogStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_stop_app,
                (ViewGroup) dialog.findViewById(R.id.adb_root_view));

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.setOwnerActivity((Activity) context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView emoji = (ImageView) view
                .findViewById(R.id.adb_img_view);

        // Clearing the tint list lets the image display its own colors.
        emoji.setImageTintList(null);

        ImageView exit = (ImageView) view
                .findViewById(R.id.adb_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(v);
            }
        });

        Button retry = (Button) view
                .findViewById(R.id.adb_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(v);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
