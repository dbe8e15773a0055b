/*
 * Opens SwitchActivity with switchAction "icon", using slide-left enter and exit animations.
 */
package app.listeners;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.CustomizeActivity;
import com.torrenex.volumecontrol.activity.SwitchActivity;

public class ChgVolPanIconsClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public ChgVolPanIconsClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SwitchActivity.class);
        // The start goes through the application context, which is not an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("switchAction", "icon");
        // The options bundle carries the custom enter and exit animations into startActivity.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.animate_slide_left_enter,  R.anim.animate_slide_left_exit);
        Bundle bundle = options.toBundle();
        activity.getApplicationContext().startActivity(intent, bundle);
    }
}
