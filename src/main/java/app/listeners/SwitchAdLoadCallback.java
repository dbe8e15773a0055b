package app.listeners;

import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torrenex.volumecontrol.activity.SwitchActivity;
import l4.c_2;
import l4.k_2;

/**
 * Does for SwitchActivity what SettingsAdLoadCallback does for SettingsActivity. e shows
 * activity.adView in adContainer and hides the loading view. c clears the container, calls a() on
 * the old adView and drops it, then, unless the activity is going away, loads a new
 * com.facebook.ads banner with a SwitchAdListener.
 */
public class SwitchAdLoadCallback extends c_2 {
    public final SwitchActivity activity;

    public SwitchAdLoadCallback(SwitchActivity switchActivity) {
        activity = switchActivity;
    }

    @Override
    public void c(k_2 error) {
        activity.adContainer.removeAllViews();
        if (activity.adView != null) {
            activity.adView.a();
            activity.adView = null;
        }
        // The isDestroyed and isFinishing checks keep a new view from being built for an activity
        // that is going away.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            final AdView adView = new AdView(activity, "IMG_16_9_LINK#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            AdListener listener = new SwitchAdListener(activity, adView);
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
