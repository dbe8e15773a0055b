// Stand-in for a display helper: density-independent pixels to pixels on the context's display.
package display;

import android.content.Context;
import android.util.TypedValue;

public class Dimensions {
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
