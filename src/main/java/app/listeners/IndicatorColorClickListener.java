/*
 * Opens a color picker seeded with the stored indicator color, with an alpha slider and presets
 * turned off.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class IndicatorColorClickListener implements View.OnClickListener{
    public final CustomizeActivity activity;

    public IndicatorColorClickListener(CustomizeActivity customizeActivity) {
        activity = customizeActivity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
        colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
        colorPicker.setAllowPresets(false);
        // The dialog id tags the picked color when it comes back to the activity, so the activity
        // can tell this picker from others.
        colorPicker.setDialogId(CustomizeActivity.INDICATOR_COLOR_REQUEST);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color it
        // can read.
        colorPicker.setColor(Color.parseColor(activity.settings.getIndiColor()));
        colorPicker.setShowAlphaSlider(true);
        colorPicker.show(activity);
    }
}
