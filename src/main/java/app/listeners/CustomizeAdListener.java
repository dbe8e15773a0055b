/*
 * Handles load results for the Customize screen's Facebook banner. On success the banner it was
 * built with replaces the container's content and the loading view is hidden. On error the
 * container is cleared, the activity's stored AdView is destroyed, and a StartApp Banner reporting
 * to CustomizeBannerListener is added in its place. Clicks and impressions are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.CustomizeActivity;
import com.startapp.sdk.ads.banner.Banner;

public class CustomizeAdListener implements AdListener {

    private final CustomizeActivity activity;
    /**
     * The view this listener was created for; it is the one shown on load, which may differ from
     * activity.adView.
     */
    private final AdView adView;

    public CustomizeAdListener(CustomizeActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            activity.adView.destroy();
            activity.adView = null;
        }
        // The fallback spans the full width, takes its height from the banner, and is centred
        // horizontally in the RelativeLayout container.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Banner startAppBanner = new Banner(activity, new CustomizeBannerListener(activity));
        // The visibility of the container and the loading view is left to CustomizeBannerListener
        // once the banner reports back.
        activity.adContainer.addView(startAppBanner, bannerParameters);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
