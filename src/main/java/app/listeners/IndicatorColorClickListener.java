package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.d_2;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens a color picker seeded with the current indicator color.
 */
public class IndicatorColorClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public IndicatorColorClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        d_2.j_2 colorPicker = new d_2.j_2();
        colorPicker.b = 1;
        colorPicker.g = false;
        colorPicker.e = CustomizeActivity.indicatorColorRequest;
        // Color.parseColor throws IllegalArgumentException if the stored indicator color string is
        // not a valid color.
        colorPicker.d = Color.parseColor(activity.settings.getIndiColor());
        colorPicker.f = true;
        colorPicker.b(activity);
    }
}
