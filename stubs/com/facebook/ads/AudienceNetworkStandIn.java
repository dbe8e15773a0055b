// Stand-in switch for Audience Network (com.facebook.ads): loads answer "no fill" unless a test sets fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkStandIn {
    private static boolean fill;

    private AudienceNetworkStandIn() {
    }

    /** A test's own call: true makes every later Audience Network load deliver an ad, false (the start) answers no fill. */
    public static void setFill(boolean deliver) {
        fill = deliver;
    }

    static boolean fills() {
        return fill;
    }

    /** Callbacks arrive on the main looper, as the SDK's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
