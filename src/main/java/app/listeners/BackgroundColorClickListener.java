/*
 * Click handler that builds a ColorPickerDialog with an alpha slider and shows it on
 * CustomizeActivity. The activity receives the picked colour through the library's dialog listener
 * callback, keyed by dialog id.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored background colour, tagged with
 * BG_COLOR_REQUEST.
 */
public class BackgroundColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public BackgroundColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
        colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
        colorPicker.setAllowPresets(false);
        // The dialog id lets the activity tell this picker's result apart from the icon, press and
        // progress colour pickers.
        colorPicker.setDialogId(CustomizeActivity.BG_COLOR_REQUEST);
        // getBGColor must return a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
        // Otherwise parseColor throws IllegalArgumentException and no dialog opens.
        colorPicker.setColor(Color.parseColor(activity.settings.getBGColor()));
        colorPicker.setShowAlphaSlider(true);
        colorPicker.show(activity);
    }
}
