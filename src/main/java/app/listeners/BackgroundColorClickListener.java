package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored background colour, tagged with
 * BACKGROUND_COLOR_DIALOG_ID.
 */
public class BackgroundColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public BackgroundColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder();
        colorPicker.b = 1;
        colorPicker.g = false;
        colorPicker.e = CustomizeActivity.BACKGROUND_COLOR_DIALOG_ID;
        // Color.parseColor throws IllegalArgumentException on a malformed stored colour string.
        colorPicker.d = Color.parseColor(activity.settingsStore.getBackgroundColor());
        colorPicker.f = true;
        colorPicker.show(activity);
    }
}
