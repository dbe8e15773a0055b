/*
 * Checks the corner path ArcPathBuilder draws into a Material ShapePath for a 90-degree corner.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcPathBuilderTest {
    @Test
    public void cutsTheCornerWithAChordAtTheAngle() {
        ShapePath path = new ShapePath();
        // With 90, 1 and 10 the expected path runs straight from (0, 10) to (10, 0), a chord
        // across the corner.
        new ArcPathBuilder().getCornerPath(path, 90, 1, 10);
        assertEquals(0f, path.startX, 1e-4f);
        assertEquals(10f, path.startY, 1e-4f);
        assertEquals(10f, path.endX, 1e-4f);
        assertEquals(0f, path.endY, 1e-4f);
    }
}
