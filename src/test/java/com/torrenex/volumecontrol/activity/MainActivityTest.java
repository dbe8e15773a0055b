/*
 * Drives the home screen through Robolectric with AppRule, which makes the internet check succeed
 * on demand, counts the checks and resets the ad, consent, billing and connectivity switches after
 * each test. Tests cover starting and stopping the panel once overlay and do-not-disturb access
 * are granted, navigation and double back, the ad-free reward label, banner and interstitial
 * fallbacks across three ad networks, consent, the update dialog, rating prompts, the tutorial and
 * themes. home() builds a fresh activity each time and keeps its controller, so later pause and
 * resume calls act on the most recent screen.
 */
package com.torrenex.volumecontrol.activity;

import static com.torrenex.volumecontrol.AppRule.idle;
import static com.torrenex.volumecontrol.AppRule.panelChanges;
import static com.torrenex.volumecontrol.AppRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkStandIn;
import com.google.ads.consent.ConsentStandIn;
import com.google.ads.consent.ConsentStatus;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppStandIn;
import com.torrenex.volumecontrol.AppRule;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;
import com.torrenex.volumecontrol.smileyrating.SmileyRating;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.Collections;

import ads.AdMobStandIn;
import app.listeners.AdRetryDialogClickListener;
import app.ui2.StopAppDialog;
import config.ConfigClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);

    private ActivityController<MainActivity> controller;

    private MainActivity home() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        // 100 ms of looper time lets work the screen posted while starting run before the test
        // inspects it.
        idle(100);
        return controller.get();
    }

    private int tint(MainActivity activity) {
        return activity.statusButton.getImageTintList().getDefaultColor();
    }

    /**
     * Sets which services ActivityManager reports as running, so the screen sees the panel as
     * running or stopped.
     */
    private void running(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingWidgetService.class);
        shadowOf(app.getSystemService(ActivityManager.class))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /** Grants through the snackbar's action, then returns from the settings screen it opened. */
    private void grant(MainActivity activity, String action, int request) {
        activity.findViewById(R.id.snack_cust_lay_action).performClick();
        // The pause lets the snackbar's click open the settings screen before the test looks for
        // it.
        idle(500);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, opened.intent.getAction());
        assertEquals(request, opened.requestCode);
        // RESULT_OK marks the return from the settings screen; the access itself was granted on
        // the shadow beforehand.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle(500);
    }

    @Test
    public void statusButtonStartsAndStopsThePanelAfterOverlayAndDndAccess() {
        MainActivity activity = home();
        activity.statusButton.performClick();
        idle(500);
        // Without overlay access the first press only asks for it, so no service starts.
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        grant(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 888);
        // Overlay access alone is not enough; do-not-disturb access is asked next, with request
        // code 999.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        grant(activity, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, 999);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWidgetService.class.getName(), started.getComponent().getClassName());
        // Once the service starts, the button is tinted green_500.
        assertEquals(ContextCompat.getColor(app, R.color.green_500), tint(activity));
        running(true);
        ServiceController<FloatingWidgetService> service =
                Robolectric.buildService(FloatingWidgetService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        activity.statusButton.performClick();
        assertEquals(FloatingWidgetService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), tint(activity));

        // The tint follows the state the service broadcasts.
        activity.statusButton.setImageTintList(null);
        // Clearing the tint first shows the accent comes back from the service's destroy, not from
        // the earlier press.
        running(false);
        service.destroy();
        idle(100);
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), tint(activity));
    }

    @Test
    public void navigationLongPressAndDoubleBack() {
        MainActivity activity = home();
        activity.bottomNav.setSelectedItemId(R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.bottomNav.setSelectedItemId(R.id.nav_skin);
        assertEquals("skin", shadowOf(activity).getNextStartedActivity().getStringExtra("switchAction"));
        // Choosing the skin item opens SwitchActivity while the selection returns to home.
        assertEquals(R.id.nav_home, activity.bottomNav.getSelectedItemId());

        activity.statusButton.performLongClick();
        // A long press opens the system sound settings.
        assertEquals("android.settings.SOUND_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 3100 ms is past the double-back window, so the next back only arms it again and the
        // third, right after, finishes.
        idle(3100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardLabelCountsDownThenEndsTheReward() {
        prefs.edit().putBoolean("adsFree", true).putBoolean("AppSubbed", true)
                .putLong("adsFreeTime", System.currentTimeMillis() + 90_000_000L).apply();
        MainActivity activity = home();
        TextView label = activity.findViewById(R.id.ad_reward_text);
        assertEquals("ADS FREE MODE ~ 1 Day(s)", label.getText().toString());

        // 5,400,000 ms is 1.5 hours, shown as 1 hour; the label is rebuilt on resume, hence the
        // pause and resume.
        prefs.edit().putLong("adsFreeTime", System.currentTimeMillis() + 5_400_000L).apply();
        controller.pause().resume().postResume();
        assertEquals("ADS FREE MODE ~ 1 Hr(s)", label.getText().toString());

        // With 500 ms left the reward counts as over on resume: the layout hides and both adsFree
        // and AppSubbed are cleared.
        prefs.edit().putLong("adsFreeTime", System.currentTimeMillis() + 500L).apply();
        controller.pause().resume().postResume();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_reward_layout).getVisibility());
        assertFalse(prefs.getBoolean("adsFree", true));
        assertFalse(prefs.getBoolean("AppSubbed", true));
    }

    private View banner(MainActivity activity) {
        return activity.adPlaceholder.getChildAt(0);
    }

    @Test
    public void homeBannerFallsBackFromAdMobToAudienceNetworkToStartApp() throws Exception {
        rule.online();
        AdMobStandIn.setFill(true);
        MainActivity activity = home();
        // With AdMob filling, the placeholder's only child is the screen's AdMob banner.
        assertSame(activity.bannerAd, banner(activity));

        AdMobStandIn.setFill(false);
        AudienceNetworkStandIn.setFill(true);
        // With AdMob empty, the Audience Network banner takes its place.
        assertTrue(banner(home()) instanceof com.facebook.ads.AdView);

        AudienceNetworkStandIn.setFill(false);
        // With both empty and ScreenSize 6.5 stored, the StartApp fallback is an Mrec.
        prefs.edit().putString("ScreenSize", "6.5").apply();
        activity = home();
        assertTrue(banner(activity) instanceof Mrec);

        // A finishing screen requests no banner.
        activity.finish();
        activity.loadBannerAd();
        idle(100);
        // Although this screen already showed an Mrec, loading on the finishing screen leaves the
        // placeholder with no child.
        assertEquals(0, activity.adPlaceholder.getChildCount());
    }

    @Test
    public void toggleShowsAnInterstitialBehindItsLoadingDialogWhileThePanelHides() throws Exception {
        rule.online();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        MainActivity activity = home();
        // Called once to throw away the broadcasts sent while the screen started.
        panelChanges();
        AdMobStandIn.setFill(true);
        activity.statusButton.performClick();
        // The loading dialog shows at once and is gone 100 ms later.
        assertTrue(activity.loadingDialog.isShowing());
        idle(100);
        assertFalse(activity.loadingDialog.isShowing());
        // With AdMob filling, the panel is hidden twice and then shown again around the
        // interstitial.
        assertEquals(Arrays.asList("floating_window_hide", "floating_window_hide", "floating_window_show"),
                panelChanges());

        AdMobStandIn.setFill(false);
        AudienceNetworkStandIn.setFill(true);
        activity.statusButton.performClick();
        idle(100);
        assertFalse(activity.loadingDialog.isShowing());
        // An Audience Network interstitial sends a single change carrying KEY_ID 12 and no
        // KEY_STRING.
        assertEquals(Collections.singletonList("id12"), panelChanges());

        AudienceNetworkStandIn.setFill(false);
        activity.statusButton.performClick();
        idle(100);
        assertFalse(activity.loadingDialog.isShowing());
        // With no network filling, the user gets a toast instead of an ad.
        assertEquals("Ad will be displayed whenever available", toast());
    }

    @Test
    public void stopAppDialogRetriesThePendingInterstitialOrExits() throws Exception {
        rule.online();
        MainActivity activity = home();
        // As showInterstitialAd opens it under a VPN, which a test can't bring up.
        StopAppDialog stop = new StopAppDialog(activity);
        stop.listener = new AdRetryDialogClickListener(activity, stop);
        // With pendingAdAction at 1, a retry runs it, resets it to -1 and shows the loading
        // dialog.
        activity.pendingAdAction = 1;
        stop.show();
        stop.dialog.findViewById(R.id.adb_retry).performClick();
        assertFalse(stop.dialog.isShowing());
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals(-1, activity.pendingAdAction);

        stop.show();
        // Exit closes the home screen.
        stop.dialog.findViewById(R.id.adb_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentChoiceOrFailureIsStoredBeforeTheOneBannerLoad() throws Exception {
        rule.online();
        AdMobStandIn.setFill(true);
        ConsentStandIn.setInEea(true);
        // NON_PERSONALIZED inside the EEA is stored as AdsType 1 and passed to StartApp as no
        // consent for "pas".
        ConsentStandIn.setUserChoice(ConsentStatus.NON_PERSONALIZED, false);
        MainActivity activity = home();
        assertEquals(1, prefs.getInt("AdsType", 0));
        assertEquals(Boolean.FALSE, StartAppStandIn.userConsent("pas"));
        assertSame(activity.bannerAd, banner(activity));

        prefs.edit().putInt("AdsType", 0).apply();
        ConsentStandIn.setUpdateError("offline");
        // Draining the check count here makes the final assertion count only the checks made by
        // the next launch.
        rule.checks();
        activity = home();
        // A failed consent update falls back to non-personalized ads, stores AdsType 1 and still
        // loads the AdMob banner.
        assertEquals("Can't connect to google ads service. ConsentInfo failed to update, going with the NON PERSONALIZED Ads", toast());
        assertEquals(1, prefs.getInt("AdsType", 0));
        assertSame(activity.bannerAd, banner(activity));
        // Exactly one internet check, so the consent failure adds none before the banner load.
        assertEquals(1, rule.checks());
    }

    @Test
    public void newerVersionInRemoteConfigShowsTheUpdateDialog() {
        ConfigClient.setRemoteValue("VC_latest_ver", "22");
        // The fetched value is activated after the check has read the active one.
        assertNull(home().updateDialog);
        MainActivity activity = home();
        assertTrue(activity.updateDialog.isShowing());
        activity.updateButton.performClick();
        assertFalse(activity.updateDialog.isShowing());
        // The update button closes the dialog and opens the app's store listing.
        assertEquals("https://play.google.com/store/apps/details?id=com.torrenex.volumecontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());

        controller.pause().resume().postResume();
        idle(100);
        // The dialog comes back on resume while the newer version is still pending.
        assertTrue(activity.updateDialog.isShowing());
        activity.updateCloseButton.performClick();
        assertFalse(activity.updateDialog.isShowing());
        // Closing the update dialog finishes the home screen.
        assertTrue(activity.isFinishing());

        ConfigClient.setRemoteValue("VC_latest_ver", null);
        // With the remote value removed, the check runs once more with no assertion beyond not
        // throwing.
        activity.checkForUpdate();
        idle(100);
    }

    @Test
    public void rateSheetAndPlayPromptKeepTheirOwnGates() {
        long now = System.currentTimeMillis();
        // LaunchCount 7 with AdViewTime set makes the rating sheet show on this launch.
        prefs.edit().putInt("LaunchCount", 7).putBoolean("AdViewTime", true).apply();
        home();
        Dialog sheet = ShadowDialog.getLatestDialog();
        SmileyRating smiley = sheet.findViewById(R.id.rating_img_view);
        idle(3000);
        // After three seconds the sheet's smiley has moved to GREAT without any input.
        assertEquals(SmileyRating.Type.GREAT, smiley.selectedSmiley);
        sheet.findViewById(R.id.rate_later).performClick();
        assertFalse(sheet.isShowing());
        // Later dismisses the sheet and stores RateNotShow.
        assertTrue(prefs.getBoolean("RateNotShow", false));

        // The custom sheet's "later" doesn't hold back the Play prompt.
        prefs.edit().putInt("PlayLaunchCount", 6).putLong("PlayLaunch", now - 8 * 86_400_000L).apply();
        home();
        // With PlayLaunchCount 6 and PlayLaunch eight days back, the launch moves PlayLaunch to
        // now, so the Play prompt's own gate ran despite RateNotShow.
        assertTrue(prefs.getLong("PlayLaunch", 0) >= now);

        // Three days after "later" the sheet counts launches again.
        prefs.edit().putLong("ResetPrompt", now - 4 * 86_400_000L).apply();
        home();
        // ResetPrompt four days back clears RateNotShow on launch.
        assertFalse(prefs.getBoolean("RateNotShow", true));
        prefs.edit().putInt("LaunchCount", 7).apply();
        MainActivity activity = home();
        // Rate now opens the store listing.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.torrenex.volumecontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tutorialTakesTwoStepsAndIsGoneOnceDismissed() {
        MainActivity activity = home();
        View adArea = activity.findViewById(R.id.home_ad_layout_view);
        // While the tutorial shows, the ad area stays invisible.
        assertEquals(View.INVISIBLE, adArea.getVisibility());
        activity.findViewById(R.id.tuto_next_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.run_sec_tuto).getVisibility());
        // The second step turns on the tutorial view's settings.active.
        assertTrue(activity.tutorialView.settings.active);
        activity.findViewById(R.id.tuto_ok_btn).performClick();
        // OK removes the second step from the layout and reveals the ad area; the next launch
        // builds no tutorial.
        assertNull(activity.findViewById(R.id.run_sec_tuto));
        assertEquals(View.VISIBLE, adArea.getVisibility());
        assertNull(home().tutorialView);

        // A tap on the overlay dismisses it too.
        prefs.edit().putBoolean("DemoOne", false).apply();
        activity = home();
        activity.tutorialView.container.performClick();
        // DemoOne true records the tutorial as dismissed; storing false brings it back on the next
        // launch.
        assertTrue(prefs.getBoolean("DemoOne", false));
    }

    private static boolean dark(Activity activity) {
        TypedValue light = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // isLightTheme resolves to 0 in a dark theme.
        return light.data == 0;
    }

    @Test
    public void themeChoiceAppliesToEachScreen() {
        prefs.edit().putInt("AppTheme", 1).apply();
        // AppTheme 1 gives the home screen a dark theme.
        assertTrue(dark(home()));
        prefs.edit().putInt("AppTheme", 2).apply();
        // AppTheme 2 gives a light theme while the device has no night qualifier.
        assertFalse(dark(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
        // Adding the night qualifier with AppTheme still 2 makes the next screen dark.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(dark(Robolectric.buildActivity(SwitchActivity.class,
                new Intent(app, SwitchActivity.class).putExtra("switchAction", "skin")).setup().get()));
    }
}
