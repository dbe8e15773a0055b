// Stand-in for the AdMob SDK's main-thread handler holder (r5.g80).
package r5;

import android.os.Handler;
import android.os.Looper;

public final class g80 {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private g80() {
    }
}
