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
        if (target == null) {
            shown = true;
            return;
        }
        if (shown) {
            AdMobStandIn.post(new Runnable() {
                @Override
                public void run() {
                    target.c(new l4.a_2(1, "The ad has already been shown."));
                }
            });
            return;
        }
        shown = true;
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                target.e();
            }
        });
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                target.a();
            }
        });
    }
}
