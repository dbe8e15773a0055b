// Stand-in for the AdMob SDK's logger (s4.z0_2): g(..) info, h(..) warning, k(..) error.
package s4;

import android.util.Log;

public final class z0_2 {
    private static final String TAG = "Ads";

    private z0_2() {
    }

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void k(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
