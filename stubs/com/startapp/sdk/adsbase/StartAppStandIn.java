// Stand-in switch and memory for StartApp (com.startapp.sdk.*): banners and ads answer "no fill" unless a test sets fill.
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class StartAppStandIn {
    private static boolean fill;
    static final Map<String, Boolean> userConsent = new HashMap<>();

    private StartAppStandIn() {
    }

    /** A test's own call: true makes every later StartApp banner or ad deliver, false (the start) answers no fill. */
    public static void setFill(boolean deliver) {
        fill = deliver;
    }

    public static boolean fills() {
        return fill;
    }

    /** The consent last given for a consent type ("pas"), or null if none. */
    public static Boolean userConsent(String consentType) {
        return userConsent.get(consentType);
    }

    /** Forgets fill and consent. */
    public static void reset() {
        fill = false;
        userConsent.clear();
    }

    /** Callbacks arrive on the main looper, as the SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
