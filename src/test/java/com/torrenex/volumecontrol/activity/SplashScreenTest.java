/*
 * Launches SplashScreen the way the launcher does and checks what it writes to the app's
 * preference file and which activity it opens next. launch() builds the activity, lets its
 * 3-second delay pass and returns the started activity's class name, keeping the instance in
 * splash for the greeting check. Each test seeds prefs and the BillingStandIn purchases before
 * launching, because the splash reads them in its daily pass. now is taken once per test instance,
 * so times set relative to it agree with what the test asserts.
 */
package com.torrenex.volumecontrol.activity;

import static com.torrenex.volumecontrol.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingStandIn;
import com.torrenex.volumecontrol.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file the app itself uses; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);
    private final long now = System.currentTimeMillis();

    private SplashScreen splash;

    /** Launches the splash as the launcher does and waits out its 3 s; returns the screen it opens. */
    private String launch() {
        splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // 3100 ms covers the 3 s splash plus a margin; the splash must already be finishing, or
        // there would be no started activity to read.
        idle(3100);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a second launch() reads only
        // the activity that its own launch started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashMeasuresGreetsAndOpensTheIntroThenTheHome() {
        prefs.edit().putString("Name", "Ann").apply();
        // Without CheckPrivacy the splash opens IntroActivity, and the greeting puts the stored
        // Name on a second line.
        assertEquals(IntroActivity.class.getName(), launch());
        assertEquals("Welcome back\nAnn", splash.userNameText.getText().toString());
        // The sentinel defaults "0" and 9999 pass only if the splash actually measured the screen
        // and navigation bar and stored the results.
        assertNotEquals("0", prefs.getString("ScreenSize", "0"));
        assertNotEquals(9999, prefs.getInt("NavBarHeight", 9999));
        // ProTime holds the day of the month of the last pass, which is what stops a second pass
        // on the same day.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs.getInt("ProTime", 0));

        prefs.edit().putBoolean("CheckPrivacy", true).apply();
        // Once CheckPrivacy is set, the same launch goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void dailyPassTakesSubscriptionAndProductFromBilling() {
        // With period P6M, the expected summary is the purchase day moved six calendar months on,
        // formatted dd MMM yyyy in US English.
        BillingStandIn.addPurchase("subs", "volume_6_month", now, false);
        BillingStandIn.setSubscriptionPeriod("volume_6_month", "P6M");
        BillingStandIn.addPurchase("inapp", "volume_premium", now, false);
        launch();
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 6);
        assertTrue(prefs.getBoolean("AppSubbed", false));
        assertEquals("Expires on : " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(expiry.getTime()),
                prefs.getString("AppSubSum", ""));
        assertTrue(prefs.getBoolean("AppPremium", false));
        assertEquals("Premium Product Owned Lifetime", prefs.getString("AppPreSum", ""));
    }

    @Test
    public void unpaidOrPendingPurchasesGrantNothing() {
        // AppPremium starts true, so the test proves the pass clears an ungranted purchase rather
        // than merely never setting it.
        prefs.edit().putBoolean("AppPremium", true).apply();
        // The last argument, true here and false in the paying test, is what keeps this
        // subscription from being granted.
        BillingStandIn.addPurchase("subs", "volume_6_month", now, true);
        launch();
        assertFalse(prefs.getBoolean("AppSubbed", false));
        assertFalse(prefs.getBoolean("AppPremium", true));
        assertEquals("No Products Owned", prefs.getString("AppPreSum", ""));
    }

    @Test
    public void dailyPassEndsExpiredGrantsOncePerDay() {
        // adsFree and adsVIP expired 1000 ms ago, while AdsProduct still has 86,400,000 ms (one
        // day) to run; AppSubbed and AppPremium have no stored time.
        prefs.edit().putBoolean("adsFree", true).putLong("adsFreeTime", now - 1000).putBoolean("AppSubbed", true)
                .putBoolean("AdsProduct", true).putLong("AdsProductTime", now + 86_400_000L)
                .putBoolean("AppPremium", true)
                .putBoolean("adsVIP", true).putLong("adsVIPTime", now - 1000).apply();
        launch();
        assertFalse(prefs.getBoolean("adsFree", true));
        assertFalse(prefs.getBoolean("AppSubbed", true));
        assertEquals("No Subscriptions Found", prefs.getString("AppSubSum", ""));
        assertFalse(prefs.getBoolean("adsVIP", true));
        assertTrue(prefs.getBoolean("AdsProduct", false));
        assertTrue(prefs.getBoolean("AppPremium", false));

        // Already run today: an expired grant waits for tomorrow's pass.
        prefs.edit().putBoolean("adsFree", true).apply();
        // This second launch falls on the same day, so the pass is skipped and the re-set adsFree
        // survives even though adsFreeTime is still in the past.
        launch();
        assertTrue(prefs.getBoolean("adsFree", false));
    }
}
