/*
 * Click handler that builds a ColorPickerDialog with an alpha slider for the press colour and
 * shows it on CustomizeActivity. The library delivers the result through its dialog listener,
 * keyed by dialog id.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored press colour, tagged with
 * PRESS_COLOR_REQUEST.
 */
public class PressColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public PressColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
        colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
        colorPicker.setAllowPresets(false);
        // The dialog id separates this result from the background, icon and progress colour
        // pickers.
        colorPicker.setDialogId(CustomizeActivity.PRESS_COLOR_REQUEST);
        // getPressColor must return a colour string Color.parseColor understands, such as
        // #AARRGGBB. Otherwise IllegalArgumentException is thrown and the picker never opens.
        colorPicker.setColor(Color.parseColor(activity.settings.getPressColor()));
        colorPicker.setShowAlphaSlider(true);
        colorPicker.show(activity);
    }
}
