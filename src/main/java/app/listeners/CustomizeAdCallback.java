/*
 * Replaces the Customize screen's ad when c runs: it clears the container, destroys any held
 * AdView and, unless the activity is gone, requests a fresh Facebook banner whose
 * CustomizeAdListener shows it or falls back further. Method e instead puts the activity's
 * existing adView into the container.
 */
package app.listeners;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.CustomizeActivity;

public class CustomizeAdCallback extends ad.AdCallback {

    private final CustomizeActivity activity;

    public CustomizeAdCallback(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(l4.k_2 error) {
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            activity.adView.destroy();
            activity.adView = null;
        }
        // Returns only when the activity is both destroyed and finishing; in every other state a
        // new banner is requested.
        if (activity.isDestroyed() && activity.isFinishing()) return;
        AdView adView = new AdView(activity, "IMG_16_9_LINK#YOUR_APP_ID_YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The new AdView is handed to the listener, not stored on activity.adView, so the listener
        // is what adds it once it loads.
        CustomizeAdListener adListener = new CustomizeAdListener(activity, adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void e() {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        // The container is emptied first so it never holds two ad views at once.
        activity.adContainer.addView(activity.adView);
    }
}
