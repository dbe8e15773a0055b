/*
 * Subclass of c_2 that rebuilds MainActivity's banner slot. Its c override clears adPlaceholder,
 * destroys any existing bannerAd, then creates an AdView whose placement and size follow the
 * stored screen size and loads it with an AdLoadListener. That listener puts the AdView into the
 * placeholder once it loads. The e override puts activity.bannerAd into the emptied placeholder.
 */
package app.listeners;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.MainActivity;

import l4.c_2;
import l4.k_2;

public class AdBannerCallback extends c_2 {
    public final MainActivity activity;

    public AdBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(k_2 error) {
        activity.adPlaceholder.removeAllViews();

        // bannerAd is destroyed and cleared before a replacement view is built, so the field no
        // longer refers to the old banner.
        if (activity.bannerAd != null) {
            activity.bannerAd.destroy();
            activity.bannerAd = null;
        }

        // Both arguments use the same strict test. A parsed size of 5.5 gives the first placement
        // with BANNER_HEIGHT_50, while 6.0 or more gives the second with RECTANGLE_HEIGHT_250. A
        // non-numeric string makes parseDouble throw NumberFormatException.
        AdView adView = new AdView(activity,

                Double.parseDouble(activity.prefsHelper.getScreenSize()) < 6.0 ? "IMG_16_9_LINK#YOUR_BANNER_PLACEMENT_ID" : "IMG_16_9_APP_INSTALL#YOUR_RECTANGLE_PLACEMENT_ID", Double.parseDouble(activity.prefsHelper.getScreenSize()) < 6.0 ? AdSize.BANNER_HEIGHT_50 : AdSize.RECTANGLE_HEIGHT_250);
        // Create a listener for ad events
        AdLoadListener listener = new AdLoadListener(activity, adView);

        // Load the ad
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    @Override
    public void e() {
        activity.adPlaceholder.removeAllViews();
        // Clearing first leaves the placeholder holding just this one banner view.
        activity.adPlaceholder.addView(activity.bannerAd);
    }
}
