// Stand-in for AdMob's InterstitialAdLoadCallback under its obfuscated name (t4.b_2): b(..) failed, d(ad) loaded with a t4.a_2.
package t4;

import l4.k_2;

public abstract class b_2 {
    public void b(k_2 error) {
    }

    public void d(Object interstitialAd) {
    }
}
