// Stand-in for AdMob's AdSize under its obfuscated name (l4.g_2); a(..) = the anchored adaptive banner size.
package l4;

import android.content.Context;

public class g_2 {
    private final int widthDp;
    private final int heightDp;

    public g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An anchored banner as wide as asked: 90 dp high from 728 dp wide, else 50 dp. */
    public static g_2 a(Context context, int widthDp) {
        // Ignores context; AdMob uses screen height.
        return new g_2(widthDp, widthDp >= 728 ? 90 : 50);
    }
}
