/*
 * Shows the Switch screen's ad container when the StartApp banner delivers an ad, and goes back to
 * the loading view when it fails.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.SwitchActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class SwitchBannerListener implements BannerListener {

    private final SwitchActivity activity;

    public SwitchBannerListener(SwitchActivity activity) {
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
        // INVISIBLE keeps the container's layout space, so nearby views stay put while the loading
        // view is shown.
        activity.adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImpression(View view) {


    }

    @Override
    public void onClick(View view) {

    }

}
