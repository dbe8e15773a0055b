/*
 * AdListener for the AdView built in AdBannerCallback. A successful load swaps that AdView into
 * MainActivity's adPlaceholder. An error clears the placeholder, destroys bannerAd and adds a
 * Banner or an Mrec view instead, chosen by the same under-6.0 screen-size test and pinned to the
 * top centre. Clicks and impressions are ignored.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.MainActivity;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;

import adlisteners.BannerEventListener;
import app.update.service.Logs;

public class AdLoadListener implements AdListener {
    public final MainActivity mainActivity;
    public final AdView adView;

    public AdLoadListener(MainActivity mainActivity, AdView adView) {
        this.mainActivity = mainActivity;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        mainActivity.adPlaceholder.removeAllViews();
        if (mainActivity.bannerAd != null) {
            mainActivity.bannerAd.destroy();
            mainActivity.bannerAd = null;
        }
        // The fallback view gets full width and wraps its height. The two rules below centre it
        // horizontally and align it to the parent's top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Uses the same threshold as AdBannerCallback. A size of 5.9 takes a Banner with a
        // BannerEventListener, and 6.0 or above takes an Mrec with a Logs listener.
        if (Double.parseDouble(mainActivity.prefsHelper.getScreenSize()) < 6.0) {
            Banner banner = new Banner(mainActivity, new BannerEventListener(mainActivity));
            mainActivity.adPlaceholder.addView(banner, params);
        } else {
            Mrec banner = new Mrec(mainActivity, new Logs(mainActivity));
            mainActivity.adPlaceholder.addView(banner, params);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing first keeps any earlier view from staying alongside the newly loaded AdView.
        mainActivity.adPlaceholder.removeAllViews();
        mainActivity.adPlaceholder.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
