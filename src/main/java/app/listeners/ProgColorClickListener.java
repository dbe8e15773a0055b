/*
 * Click handler that builds a ColorPickerDialog with an alpha slider for the progress colour and
 * shows it on CustomizeActivity. The result comes back through the library's dialog listener,
 * keyed by dialog id.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored progress colour, tagged with
 * PROG_COLOR_REQUEST.
 */
public class ProgColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public ProgColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
        colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
        colorPicker.setAllowPresets(false);
        // The dialog id distinguishes this result from the background, icon, press and progress
        // text pickers.
        colorPicker.setDialogId(CustomizeActivity.PROG_COLOR_REQUEST);
        // getProgColor must give a colour string Color.parseColor accepts, such as #RRGGBB.
        // Otherwise parseColor throws IllegalArgumentException here.
        colorPicker.setColor(Color.parseColor(activity.settings.getProgColor()));
        colorPicker.setShowAlphaSlider(true);
        colorPicker.show(activity);
    }
}
