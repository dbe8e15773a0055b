/*
 * Click handler that builds a ColorPickerDialog with an alpha slider for the icon colour and shows
 * it on CustomizeActivity. The result returns through the library's dialog listener, keyed by
 * dialog id.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored icon colour, tagged with BTN_COLOR_REQUEST.
 */
public class IconColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public IconColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
        colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
        colorPicker.setAllowPresets(false);
        // The dialog id keeps this result apart from the background, press and progress colour
        // pickers.
        colorPicker.setDialogId(CustomizeActivity.BTN_COLOR_REQUEST);
        // getBtnColor must yield a string Color.parseColor accepts, for example #RRGGBB or
        // #AARRGGBB. Otherwise parseColor throws IllegalArgumentException before show runs.
        colorPicker.setColor(Color.parseColor(activity.settings.getBtnColor()));
        colorPicker.setShowAlphaSlider(true);
        colorPicker.show(activity);
    }
}
