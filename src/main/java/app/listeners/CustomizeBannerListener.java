/*
 * Switches the Customize screen between its loading view and its ad container as the StartApp
 * banner succeeds or fails.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.CustomizeActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class CustomizeBannerListener implements BannerListener {

    private final CustomizeActivity activity;

    public CustomizeBannerListener(CustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(View view) {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the container's space in the layout, so nearby views
        // don't shift when an ad later arrives.
        activity.adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImpression(View view) {


    }

    @Override
    public void onClick(View view) {

    }

}
