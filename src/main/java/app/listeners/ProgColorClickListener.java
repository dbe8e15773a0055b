package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

/**
 * Opens the colour picker starting from the stored progress colour, tagged with
 * PROG_COLOR_DIALOG_ID.
 */
public class ProgColorClickListener implements View.OnClickListener {

    public final CustomizeActivity activity;

    public ProgColorClickListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder colorPicker = new ColorPickerDialog.Builder();
        colorPicker.b = 1;
        colorPicker.g = false;
        colorPicker.e = CustomizeActivity.PROG_COLOR_DIALOG_ID;
        // Color.parseColor throws IllegalArgumentException on a malformed stored colour string, so
        // the click fails before the dialog opens.
        colorPicker.d = Color.parseColor(activity.settingsStore.getProgColor());
        colorPicker.f = true;
        colorPicker.show(activity);
    }
}
