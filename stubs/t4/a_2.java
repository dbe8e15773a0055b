// Stand-in for AdMob's InterstitialAd under its obfuscated name (t4.a_2): b(..) setFullScreenContentCallback, d(..) show.
package t4;

import android.app.Activity;

import ads.AdMobStandIn;
import ads.ScreenCallback;

public class a_2 {
    private ScreenCallback callback;
    private boolean shown;

    public void b(ScreenCallback callback) {
        this.callback = callback;
    }

    /** The first show calls shown then dismissed; the ad is single-use, so a later show fails. */
    public void d(Activity activity) {
        final ScreenCallback target = callback;
        if (target != null) {
            AdMobStandIn.show(shown, () -> target.c(new l4.a_2(1, AdMobStandIn.ALREADY_SHOWN)), target::e, target::a);
        }
        shown = true;
    }
}
