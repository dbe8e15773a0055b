// Stand-in for Play Billing's logger (z5.i_2): e(..) info, f(..) warning.
package z5;

import android.util.Log;

public final class i_2 {
    private i_2() {
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
