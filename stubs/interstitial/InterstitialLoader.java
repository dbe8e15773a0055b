// Stand-in for AdMob's static InterstitialAd.load, as MainActivity names it (interstitial.InterstitialLoader.load).
package interstitial;

import android.content.Context;

import ads.AdMobStandIn;
import ads.AdRequestSpec;
import l4.k_2;
import t4.a_2;
import t4.b_2;

public final class InterstitialLoader {
    private InterstitialLoader() {
    }

    /**
     * context, adUnitId and request are ignored here, while AdMob uses them to fetch the ad.
     */
    public static void load(Context context, String adUnitId, AdRequestSpec request, final b_2 callback) {
        final boolean deliver = AdMobStandIn.fills();
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    callback.d(new a_2());
                } else {
                    callback.b(new k_2(AdMobStandIn.NO_FILL, AdMobStandIn.NO_FILL_MESSAGE));
                }
            }
        });
    }
}
