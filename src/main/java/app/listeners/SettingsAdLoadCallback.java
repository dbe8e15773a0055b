package app.listeners;

import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.SettingsActivity;
import l4.c_2;
import l4.k_2;

/**
 * Reacts to two c_2 callbacks for SettingsActivity's ad slot. e puts activity.adView into
 * adContainer and hides the loading view. c drops that view and, if the activity is still alive,
 * loads a com.facebook.ads banner that reports to SettingsBannerAdListener.
 */
public class SettingsAdLoadCallback extends c_2{
    public final SettingsActivity activity;

    public SettingsAdLoadCallback(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void c(k_2 error) {
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            // a() is called before the reference is cleared, so the old view is handled before the
            // activity lets go of it.
            activity.adView.a();
            activity.adView = null;
        }
        // Nothing new is built for an activity that is finishing or already destroyed.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            final AdView adView = new AdView(activity, "IMG_16_9_LINK#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            AdListener listener = new SettingsBannerAdListener(activity, adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        }
    }

    @Override
    public void e() {
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
    }
}
