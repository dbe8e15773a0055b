package com.torrenex.volumecontrol.activity;

import static com.torrenex.volumecontrol.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.AudienceNetworkStandIn;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppStandIn;
import com.torrenex.volumecontrol.AppRule;
import com.torrenex.volumecontrol.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdMobStandIn;
import app.listeners.AdbDialogClickListener;
import app.ui2.StopAppDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * Builds a fresh activity through setup with an explicit intent, then waits 100 ms so work
     * queued during setup can run before the assertions read adContainer.
     */
    private SettingsActivity settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void settingsBannerFallsBackToAudienceNetworkThenStartApp() throws Exception {
        // The fill flags set below stay in force across later settings() calls, so each stage must
        // switch off the network that filled before it.
        rule.online();
        AdMobStandIn.setFill(true);
        SettingsActivity activity = settings();
        // With AdMob filling, the activity's own adView is the container's first child and the
        // loading view is hidden.
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        AdMobStandIn.setFill(false);
        AudienceNetworkStandIn.setFill(true);
        // AdMob now fails, so only an Audience Network AdView may occupy the container.
        assertTrue(settings().adContainer.getChildAt(0) instanceof com.facebook.ads.AdView);

        AudienceNetworkStandIn.setFill(false);
        StartAppStandIn.setFill(true);
        activity = settings();
        // Both earlier networks fail, which leaves the StartApp Banner as the last fallback.
        assertTrue(activity.adContainer.getChildAt(0) instanceof Banner);
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());

        // Retry on the stop dialog (which a VPN brings up) reloads; a screen that finishes meanwhile
        // asks no fallback.
        StopAppDialog stop = new StopAppDialog(activity);
        // The listener is given both the activity, whose ad the retry reloads, and the dialog it
        // must dismiss.
        stop.listener = new AdbDialogClickListener(activity, stop);
        stop.show();
        stop.dialog.findViewById(R.id.adb_retry).performClick();
        // Finishing before idle lets the reload complete is the point of this step: a finished
        // screen adds no fallback, so the child count ends at 0.
        activity.finish();
        idle(100);
        assertFalse(stop.dialog.isShowing());
        assertEquals(0, activity.adContainer.getChildCount());
    }
}
