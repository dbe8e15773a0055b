/*
 * Click handler that lowers the bound NumberPicker's value by its stepSize; any range limiting is
 * left to setValue.
 */
package app.ui2;

import android.view.View;

import com.torrenex.volumecontrol.view.NumberPicker;

public class DecrementClickListener implements View.OnClickListener {

    public final NumberPicker picker;

    public DecrementClickListener(NumberPicker numberPicker) {
        picker = numberPicker;
    }

    @Override
    public void onClick(View v) {
        picker.setValue(picker.value - picker.stepSize);
    }
}
