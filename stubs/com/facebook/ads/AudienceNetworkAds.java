// Stand-in for Audience Network's AudienceNetworkAds.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /** The stand-in needs no set-up. */
    public static void initialize(Context context) {
    }
}
