// Stand-in for StartApp's StartAppAd statics: full-screen ads that show only when a test sets fill.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;

public final class StartAppAd {
    private StartAppAd() {
    }

    /** The stand-in has no splash ad to disable. */
    public static void disableSplash() {
    }

    /** True if an ad was shown. */
    public static boolean showAd(Context context) {
        return StartAppStandIn.fills();
    }

    /** The ad shown on leaving a screen; true if one was shown. */
    public static boolean onBackPressed(Activity activity) {
        return StartAppStandIn.fills();
    }
}
