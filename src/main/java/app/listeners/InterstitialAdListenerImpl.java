/*
 * InterstitialAdListener for the interstitial created in InterstitialLoadCallback. A successful
 * load stores the ad in MainActivity.interstitialAd, broadcasts ACTION_VIEW_CHANGE with KEY_ID 12,
 * shows the ad and closes loadingDialog. An error shows a StartAppAd instead, informs the user by
 * toast and closes the dialog. The remaining callbacks do nothing.
 */
package app.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torrenex.volumecontrol.activity.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import app.settings.ToastHelper;

public class InterstitialAdListenerImpl implements InterstitialAdListener {
    public final MainActivity activity;

    public InterstitialAdListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The fallback ad is shown before the toast and before the loading dialog is dismissed.
        StartAppAd.showAd(activity);
        ToastHelper.makeStyledToast(
                activity.getApplicationContext(),
                "Ad will be displayed whenever available",
                0,
                5
        ).show();
        // Any exception from dismiss, including a NullPointerException on a null loadingDialog, is
        // printed rather than thrown, so the callback still completes.
        try {
            activity.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // In this code the listener is attached only to an InterstitialAd, so the cast holds. The
        // field now holds the loaded instance.
        activity.interstitialAd = (InterstitialAd) ad;

        // The broadcast goes out before show, so receivers get it as the ad opens.
        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_ID", 12);
        activity.sendBroadcast(e);
        activity.interstitialAd.show();
        try {
            activity.loadingDialog.dismiss();
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
