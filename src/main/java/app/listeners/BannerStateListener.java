/*
 * Swaps the loading view for the ad container when a banner arrives, and swaps back when one
 * fails. SettingsBannerAdListener attaches it to its fallback Banner.
 */
package app.listeners;

import android.view.View;

import com.torrenex.volumecontrol.activity.SettingsActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class BannerStateListener implements BannerListener {
    public final SettingsActivity activity;

    public BannerStateListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onReceiveAd(View view) {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the container's layout space, so the screen does not shift while the
        // loading view shows.
        activity.adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImpression(View view) { /**Not Used*/ }

    @Override
    public void onClick(View view) { /**Not Used*/ }
}
