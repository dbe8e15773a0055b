/*
 * Checks under Robolectric that an ExpandableView built from layout attributes keeps a title text
 * size given in px as that pixel value.
 */
package com.torrenex.volumecontrol.view;

import static org.junit.Assert.assertEquals;

import com.torrenex.volumecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The xhdpi qualifier sets the display density to 2, so a size scaled by density again would read
 * 60, not 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ExpandableViewTest {

    /** Issue 24 (11): a title size from the layout is taken in pixels, not scaled by density again. */
    @Test
    public void titleSizeFromTheLayoutIsKeptInPixels() {
        ExpandableView view = new ExpandableView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.ev_title_text, "Title")
                        .addAttribute(R.attr.ev_title_text_size, "30px").build());
        assertEquals(30f, view.titleView.getTextSize(), 0.01f);
    }
}
