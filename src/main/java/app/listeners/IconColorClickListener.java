package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored icon colour, tagged with ICON_COLOR_DIALOG_ID.
 */
public class IconColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public IconColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder();
        colorPicker.b = 1;
        colorPicker.g = false;
        colorPicker.e = CustomizeActivity.ICON_COLOR_DIALOG_ID;
        // Color.parseColor throws IllegalArgumentException on a malformed stored colour string.
        colorPicker.d = Color.parseColor(activity.settingsStore.getIconColor());
        colorPicker.f = true;
        colorPicker.show(activity);
    }
}
