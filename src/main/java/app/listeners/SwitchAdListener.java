/*
 * Does the same load handling for the Switch screen: a loaded Facebook banner replaces the
 * container's contents and hides the loading view. An error swaps in a centred StartApp Banner,
 * and its SwitchBannerListener later sets the visibility. Clicks and impressions are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.SwitchActivity;
import com.startapp.sdk.ads.banner.Banner;

public class SwitchAdListener implements AdListener {

    private final SwitchActivity activity;
    /**
     * The banner this listener was created for; onAdLoaded shows this view, not activity.adView.
     */
    private final AdView adView;

    public SwitchAdListener(SwitchActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Clears the container and releases any held adView before the fallback banner is
        // added.
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            activity.adView.a();
            // Cleared so later code finds no stored ad view after the error.
            activity.adView = null;
        }
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner's width matches the container, its height wraps the banner, and it is centred
        // horizontally.
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Banner startAppBanner = new Banner(activity, new SwitchBannerListener(activity));
        // The banner is added straight away; whether it is shown depends on SwitchBannerListener's
        // callbacks.
        activity.adContainer.addView(startAppBanner, bannerParameters);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        // The container is emptied first so only the newly loaded banner remains.
        activity.adContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
