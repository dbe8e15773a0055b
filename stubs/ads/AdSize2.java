// Stand-in for AdMob's AdSize, as MainActivity and CustomizeActivity name it (ads.AdSize2).
package ads;

import android.content.Context;

public class AdSize2 {
    /** The 300 x 250 dp medium rectangle. */
    public static final AdSize2 STANDARD = new AdSize2(300, 250);

    private final int widthDp;
    private final int heightDp;

    public AdSize2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An anchored banner as wide as asked: 90 dp high from 728 dp wide, else 50 dp. */
    public static AdSize2 getAnchoredSize(Context context, int widthDp) {
        // Height comes from width alone and the context is ignored, unlike the SDK's anchored
        // size, which also weighs the screen.
        return new AdSize2(widthDp, widthDp >= 728 ? 90 : 50);
    }
}
