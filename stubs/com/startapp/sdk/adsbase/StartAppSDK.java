// Stand-in for StartApp's StartAppSDK: init and the user's consent, kept in memory.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /** The stand-in needs no set-up. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consented) {
        StartAppStandIn.userConsent.put(consentType, consented);
    }
}
