package com.torrenex.volumecontrol.util;

import static com.torrenex.volumecontrol.AppRule.idle;
import static com.torrenex.volumecontrol.AppRule.panelChanges;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.facebook.ads.AudienceNetworkStandIn;
import com.torrenex.volumecontrol.AppRule;
import com.torrenex.volumecontrol.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import ads.AdMobStandIn;

@RunWith(RobolectricTestRunner.class)
public class GreenCodeTest {
    @Rule
    public final AppRule rule = new AppRule();
    /**
     * The cast fails unless the manifest names GreenCode as the application class.
     */
    private final GreenCode app = (GreenCode) RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        idle(10);
        return home;
    }

    @Test
    public void screenStartLoadsAnInterstitialThatTheNextStartShows() throws Exception {
        rule.online();
        AdMobStandIn.setFill(true);
        // As the splash screen's end leaves it.
        GreenCode.foregroundDelayElapsed = true;
        start();
        assertTrue(app.interstitialAdReady);
        // Drains the changes from the first start, so the later check sees only those from the
        // second start.
        panelChanges();

        // The last ad request was long ago, so the ad follows its dialog after 100 ms, not 3 s.
        app.lastAdRequestTime -= 5000;
        // Robolectric's clock jumps with each animation frame; with animations off (a device setting)
        // it moves only as the test waits.
        ValueAnimator.setDurationScale(0);
        // create() and start() alone open the loading dialog; the interstitial follows once the
        // short delay has run.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create().start();
        assertTrue(app.loadingDialog.isShowing());
        // 150 ms covers the 100 ms delay with margin and stays far below the 3 s one.
        idle(150);
        assertEquals(Arrays.asList("floating_window_hide", "floating_window_show"), panelChanges());
        assertFalse(app.loadingDialog.isShowing());
        // Showing the interstitial uses it up, so the ready flag is clear again.
        assertFalse(app.interstitialAdReady);
    }

    @Test
    public void audienceNetworkInterstitialStandsInWhenAdMobHasNone() throws Exception {
        rule.online();
        AudienceNetworkStandIn.setFill(true);
        GreenCode.foregroundDelayElapsed = true;
        start();
        assertTrue(app.interstitialAdReady);
        panelChanges();
        start();
        // lastAdRequestTime is not moved back here, so the ad waits the full 3 s; 3100 ms covers
        // that.
        idle(3100);
        assertEquals(Arrays.asList("floating_window_hide", "floating_window_show"), panelChanges());
    }

    @Test
    public void comingBackToTheAppRearmsTheAdsAfterAShortDelay() {
        // Android creates the manifest's providers as the app starts.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        ActivityController<MainActivity> home = start();
        idle(800);
        // As the store links leave it.
        GreenCode.foregroundDelayElapsed = false;
        home.pause().stop();
        // Longer than the 700 ms the process lifecycle waits before it reports the app stopped.
        idle(1000);
        home.restart().resume();
        // The flag is rearmed after a delay: still false on resume, true within 800 ms.
        assertFalse(GreenCode.foregroundDelayElapsed);
        idle(800);
        assertTrue(GreenCode.foregroundDelayElapsed);
        // Leaves the process lifecycle in the background for the tests after.
        home.pause().stop();
        idle(1000);
    }
}
