package com.torrenex.volumecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingStandIn;
import com.torrenex.volumecontrol.activity.SplashScreen;

import org.robolectric.Robolectric;

/**
 * A test's own purchase of the premium product ("pro"), granted the way the app grants it: the
 * launch's billing check finds the purchase. Tests that call it reset BillingStandIn afterwards.
 */
public final class Premium {
    private Premium() {
    }

    public static void buy() {
        // The purchase must exist before the splash screen runs, since its billing check is what
        // grants premium.
        BillingStandIn.addPurchase("inapp", "volume_premium", System.currentTimeMillis(), false);
        Robolectric.buildActivity(SplashScreen.class).setup().destroy();
        // Runs the posted billing work so the grant has landed before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
