package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored press colour, tagged with
 * PRESS_COLOR_DIALOG_ID.
 */
public class PressColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public PressColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder();
        colorPicker.b = 1;
        colorPicker.g = false;
        colorPicker.e = CustomizeActivity.PRESS_COLOR_DIALOG_ID;
        // Color.parseColor throws IllegalArgumentException on a malformed stored colour string, so
        // the click fails before the dialog opens.
        colorPicker.d = Color.parseColor(activity.settingsStore.getPressColor());
        colorPicker.f = true;
        colorPicker.show(activity);
    }
}
