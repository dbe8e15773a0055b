/*
 * Receives interstitial ad callbacks and records their outcome on the shared GreenCode object. A
 * loaded ad is stored for later display and a failed load clears it. Closing the ad broadcasts a
 * request to show the floating window.
 */
package app.settings;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torrenex.volumecontrol.util.GreenCode;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final GreenCode greenCode;

    public InterstitialAdHandler(GreenCode greenCode) {
        this.greenCode = greenCode;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent("ACTION_VIEW_CHANGE");
        intent.putExtra("KEY_STRING", "floating_window_show");
        greenCode.sendBroadcast(intent);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ready is set to true on failure as well, so callers must also check facebookInterstitial
        // for null before showing.
        greenCode.interstitialAdReady = true;
        greenCode.facebookInterstitial = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        greenCode.interstitialAdReady = true;
        greenCode.facebookInterstitial = (InterstitialAd) ad;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
