// Stand-in for AdMob's InterstitialAdLoadCallback, as GreenCode names it: b(..) failed, d(ad) loaded with an interstitial.InterstitialAd.
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void b(LoadAdError error) {
    }

    public void d(Object interstitialAd) {
    }
}
