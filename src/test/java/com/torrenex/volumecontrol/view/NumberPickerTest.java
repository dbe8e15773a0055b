/*
 * Drives NumberPicker under Robolectric through its increase and decrease buttons. It checks
 * single steps, long-press repeats run on the paused main looper, clamping when wrapping is off,
 * and the value text's margins taken from attributes.
 */
package com.torrenex.volumecontrol.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.torrenex.volumecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    /**
     * Shared picker: maximum 100, start value 5, and value margins of 3 px and 7 px, so the
     * margins need no density scaling.
     */
    private final NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().addAttribute(R.attr.np_maxValue, "100")
                    .addAttribute(R.attr.np_value, "5").addAttribute(R.attr.np_valueMarginStart, "3px")
                    .addAttribute(R.attr.np_valueMarginEnd, "7px").build());

    @Test
    public void clickStepsOnceAndALongPressRepeatsUntilReleased() {
        // One click steps once, 5 to 6; two decrease clicks then bring it to 4.
        picker.increaseButton.performClick();
        assertEquals(6, picker.value);
        picker.decreaseButton.performClick();
        picker.decreaseButton.performClick();
        assertEquals(4, picker.value);

        // The long press's repeats only run as the main looper's clock moves, so one second of
        // idle time must carry the value from 4 past 10.
        picker.increaseButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(picker.value > 10);
        // An ACTION_UP on the button must end the repeats, so a further second of looper time
        // leaves both the value and its shown text unchanged.
        picker.increaseButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        int released = picker.value;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(released, picker.value);
        assertEquals(String.valueOf(released), picker.valueText.getText().toString());
    }

    /** Issue 24 (9): a layout that turns wrapping off gets a value that stops at its maximum. */
    @Test
    public void withoutWrappingAStepPastTheMaximumStopsThere() {
        // Maximum and start value are both 3 with np_scrollEnabled false, so any increment would
        // pass the maximum.
        NumberPicker clamped = new NumberPicker(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.np_maxValue, "3")
                        .addAttribute(R.attr.np_value, "3").addAttribute(R.attr.np_scrollEnabled, "false").build());
        clamped.increaseButton.performClick();
        assertEquals(3, clamped.value);
    }

    /** Issue 11 (12): the end margin is np_valueMarginEnd's, not np_valueMarginStart's. */
    @Test
    public void valueMarginsComeFromTheirOwnAttributes() {
        LinearLayout.LayoutParams margins = (LinearLayout.LayoutParams) picker.valueText.getLayoutParams();
        // 3 and 7 are the px values given to the shared picker's start and end margin attributes.
        assertEquals(3, margins.leftMargin);
        assertEquals(7, margins.rightMargin);
    }
}
