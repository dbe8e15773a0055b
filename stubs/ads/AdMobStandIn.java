// Stand-in switch for AdMob (ads.*, ad.*, l4.*, t4.*, interstitial.*): loads answer "no fill" unless a test sets fill.
package ads;

import android.os.Handler;
import android.os.Looper;

public final class AdMobStandIn {
    /** The SDK's no-fill error code and message. */
    public static final int NO_FILL = 3;
    public static final String NO_FILL_MESSAGE = "No fill.";
    /** The message of a second full-screen show's error. */
    public static final String ALREADY_SHOWN = "The ad has already been shown.";

    private static boolean fill;

    private AdMobStandIn() {
    }

    /** A test's own call: true makes every later AdMob load deliver an ad, false (the start) answers no fill. */
    public static void setFill(boolean deliver) {
        fill = deliver;
    }

    public static boolean fills() {
        return fill;
    }

    /** Callbacks arrive on the main looper, as the SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A full-screen ad is single-use: its first show posts shown then dismissed, a later one failed. */
    public static void show(boolean shownBefore, Runnable failed, Runnable shown, Runnable dismissed) {
        if (shownBefore) {
            post(failed);
        } else {
            post(shown);
            post(dismissed);
        }
    }
}
