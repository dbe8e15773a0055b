/*
 * Exercises the settings screen that SettingsActivity hosts. Switch preferences write their
 * SettingsStore values, and action preferences start their screens or system settings. Repeated
 * taps must not stack permission sheets. The reward ad must grant Pro time only when an ad fills.
 * The theme dialog stores the choice and restarts the app only for some choices. open() also
 * serves other tests that start from this screen. click() taps a preference by its key resource
 * and idles the main looper, so posted work such as showing a sheet finishes before the asserts.
 * AdMob fill is turned off after each test.
 */
package app.icons;

import static app.icons.Screens.idle;
import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SettingsActivity;
import com.torrenex.volumecontrol.activity.SplashScreen;
import com.torrenex.volumecontrol.activity.SwitchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.AdMobStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Each test must set this before using click(), started() or sheet(), since all three read it.
     */
    private SettingsFragment settings;

    /** SettingsActivity as the bottom navigation opens it, with its SettingsFragment. */
    static SettingsFragment open() {
        return Screens.shown(Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    private void click(int key) {
        settings.findPreference(settings.getString(key)).performClick();
        idle(0);
    }

    /**
     * Each call takes the next started Intent off the host's queue, so calls must pair one for one
     * with the taps that start activities.
     */
    private Intent started() {
        return shadowOf(settings.requireActivity()).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        AdMobStandIn.setFill(false);
    }

    @Test
    public void preferencesStoreTheirChoicesAndOpenTheirScreens() {
        settings = open();
        // Each of these toggles flips its stored default: AutoBoot, touch vibration and limit
        // vibration become true, and the float menu becomes false.
        click(R.string.auto_boot_key);
        click(R.string.touch_vib_key);
        click(R.string.limit_vib_key);
        click(R.string.float_menu_key);
        assertTrue(store().prefs.getBoolean("AutoBoot", false));
        assertTrue(store().getTouchVib() && store().getLimitVib());
        assertFalse(store().getFloatMenu());
        assertTrue(settings.autoBootPref.isChecked());

        click(R.string.ads_user_key);
        Intent ads = started();
        assertEquals(SwitchActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals("ads", ads.getStringExtra("switchAction"));
        // Access is granted while the system screen is open, and the handler rechecks access
        // instead of reading the result code, so even RESULT_CANCELED yields the granted toast.
        click(R.string.dnd_key);
        Intent dnd = started();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, dnd.getAction());
        shadowOf((NotificationManager) settings.requireContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        shadowOf(settings.requireActivity()).receiveResult(dnd, Activity.RESULT_CANCELED, null);
        assertEquals("DND Permission GRANTED", Screens.toast());
        // An errored write-settings app-op means there is no permission, so the rotation
        // preference must send the user to the write-settings screen.
        shadowOf((AppOpsManager) settings.requireContext().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:write_settings", Process.myUid(), settings.requireContext().getPackageName(), AppOpsManager.MODE_ERRORED);
        click(R.string.rot_key);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
        // Auto-start and battery saver both lead to the app details settings screen.
        click(R.string.auto_start_key);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        click(R.string.saver_key);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        click(R.string.send_error_key);
        assertEquals("Volume Control App - Bug Report", started().getStringExtra(Intent.EXTRA_SUBJECT));
        click(R.string.contact_key);
        assertEquals("Volume Control App", started().getStringExtra(Intent.EXTRA_SUBJECT));
        // The messenger preference targets that app's package directly.
        click(R.string.telegram_key);
        assertEquals("org.telegram.messenger", started().getPackage());
        // Rate shows a dialog instead of starting an activity.
        click(R.string.rate_key);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));
        // Sheets are found by the fragment tags their preferences use.
        click(R.string.user_log_key);
        assertTrue(sheet("userBottomSheet") instanceof LoginFragment);
        click(R.string.permissi_key);
        assertTrue(sheet("permissionBottomSheet") instanceof PermissionFragment);
    }

    private Fragment sheet(String tag) {
        return settings.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void repeatedTapsShowOnePermissionSheet() {
        settings = open();
        click(R.string.permissi_key);
        click(R.string.permissi_key);
        // The count covers every fragment in the manager, not just the tagged one, so a second
        // sheet under any tag would fail the test.
        int sheets = 0;
        for (Fragment f : settings.requireActivity().getSupportFragmentManager().getFragments()) {
            sheets += f instanceof PermissionFragment ? 1 : 0;
        }
        assertEquals(1, sheets);
    }

    @Test
    public void unpaidUserGetsNoBillingAndTheRewardOnlyWhenAnAdIsWatched() {
        settings = open();
        click(R.string.ads_key);
        click(R.string.product_key);
        click(R.string.restore_key);
        // Only the toast from the last of the three billing taps is checked.
        assertEquals("Billing, currently unavailable for this version", Screens.toast());

        click(R.string.ad_reward_key);
        // With no ad fill, the tap shows the AdMob view area but grants nothing.
        settings.adRewardActionButton.performClick();
        idle(0);
        assertEquals(View.VISIBLE, settings.adRewardAdmobView.getVisibility());
        assertFalse(store().getAdsProduct() || store().getAppPremium());

        AdMobStandIn.setFill(true);
        // before is taken ahead of the tap, so the stored expiry minus before must be at least
        // REWARD_DURATION_MS. With a duration D and a 2 s run, the difference is about D + 2000,
        // inside the 60000 ms slack.
        long before = System.currentTimeMillis();
        settings.adRewardActionButton.performClick();
        idle(0);
        // Once an ad fills, watching it sets both the ads product flag and the premium flag.
        assertTrue(store().getAdsProduct() && store().getAppPremium());
        long expiry = store().getAdsProductTime() - before;
        assertTrue(expiry >= RewardClickListener.REWARD_DURATION_MS && expiry < RewardClickListener.REWARD_DURATION_MS + 60000);
        // A second reward request is refused once the user is premium.
        click(R.string.ad_reward_key);
        assertEquals("You are already a Premium/Privileged user", Screens.toast());
    }

    @Test
    public void themeChoiceWritesAppThemeAndRestartsOnlyWhenTheThemeChanges() {
        settings = open();
        click(R.string.theme_pref_key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button dismiss = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button is tinted with the accent color.
        assertEquals(ContextCompat.getColor(settings.requireContext(), R.color.colorAccent), dismiss.getCurrentTextColor());

        // Item 0 leaves AppTheme unset. Item 2 stores 2 and keeps the dialog open with no restart.
        dialog.getListView().performItemClick(null, 0, 0);
        assertFalse(store().prefs.contains("AppTheme"));
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, (int) store().getAppTheme());
        assertTrue(dialog.isShowing());

        // Item 1 stores 1, closes the dialog and starts the restart sequence.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, (int) store().getAppTheme());
        assertFalse(dialog.isShowing());
        Dialog restart = ShadowDialog.getLatestDialog();
        // The restart shows a loading dialog. After 1100 ms that dialog is gone and SplashScreen
        // has been started from the application context.
        assertEquals("Wait, Restarting App Now!", ((TextView) restart.findViewById(R.id.loading_sub_txt_view)).getText().toString());
        idle(1100);
        assertFalse(restart.isShowing());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), relaunch.getComponent().getClassName());
    }
}
