/*
 * Checks that DrawerInsetsListener, given a top system inset, lets the drawer draw, requests a
 * layout and returns insets with the top consumed. A later zero inset sets the drawer back to not
 * drawing.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerInsetsListenerTest {
    /**
     * Builds window insets that carry only a top system-window inset of the given size.
     */
    private static WindowInsets top(int inset) {
        return new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, inset, 0, 0)).build();
    }

    @Test
    public void appliesAndConsumesTheInsets() {
        DrawerLayout drawer = new DrawerLayout(RuntimeEnvironment.getApplication());
        DrawerInsetsListener listener = new DrawerInsetsListener(drawer);
        WindowInsets result = listener.onApplyWindowInsets(drawer, top(24));
        assertFalse(drawer.willNotDraw());
        assertEquals(0, result.getSystemWindowInsetTop());
        assertTrue(drawer.isLayoutRequested());
        listener.onApplyWindowInsets(drawer, top(0));
        assertTrue(drawer.willNotDraw());
    }
}
