/*
 * Touch handler for the decrement button. On press it scales the button down and marks the
 * picker's button as held. On release or cancel it clears the picker's decreasing flag, scales the
 * button back up and clears the held flag.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.torrenex.volumecontrol.view.NumberPicker;

public class DecrementTouchListener implements View.OnTouchListener {

    public final NumberPicker picker;

    public DecrementTouchListener(NumberPicker numberPicker) {
        picker = numberPicker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            NumberPicker.scaleDown(picker, v);
            picker.buttonHeld = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (picker.decreasing) {
                picker.decreasing = false;
            }
            NumberPicker.scaleUp(picker, v);
            picker.buttonHeld = false;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
