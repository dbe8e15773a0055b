package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.SettingsActivity;
import com.startapp.sdk.ads.banner.Banner;

/**
 * Handles the com.facebook.ads banner for SettingsActivity. On load it shows the AdView given to
 * the constructor. On error it drops the activity's adView and puts a com.startapp Banner into
 * adContainer, whose visibility BannerStateListener then drives.
 */
public class SettingsBannerAdListener implements AdListener{
    public final SettingsActivity activity;
    public final AdView adView;

    public SettingsBannerAdListener(SettingsActivity settingsActivity, AdView view) {
        activity = settingsActivity;
        adView = view;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Empties the container before the fallback banner is added.
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            activity.adView.a();
            activity.adView = null;
        }
        // The fallback banner spans the container's width, takes its own height and is centered
        // horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Banner startAppBanner = new Banner(activity, new BannerStateListener(activity));
        activity.adContainer.addView(startAppBanner, params);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        // Adds the adView passed to the constructor, which SettingsAdLoadCallback does not store
        // in activity.adView.
        activity.adContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) { /**Not Used*/ }

    @Override
    public void onLoggingImpression(Ad ad) { /**Not Used*/ }
}
