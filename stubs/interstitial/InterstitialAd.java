// Stand-in for AdMob's InterstitialAd, as GreenCode names it: static a(..) load, b(..) setFullScreenContentCallback, d(..) show.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdError;
import ads.AdMobStandIn;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public static void a(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        final boolean deliver = AdMobStandIn.fills();
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    callback.d(new InterstitialAd());
                } else {
                    callback.b(new LoadAdError(AdMobStandIn.NO_FILL, AdMobStandIn.NO_FILL_MESSAGE));
                }
            }
        });
    }

    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The first show calls shown then dismissed; the ad is single-use, so a later show fails. */
    public void d(Activity activity) {
        final FullScreenContentCallback target = callback;
        if (target != null) {
            AdMobStandIn.show(shown, () -> target.c(new AdError(1, AdMobStandIn.ALREADY_SHOWN)), target::e, target::a);
        }
        shown = true;
    }
}
