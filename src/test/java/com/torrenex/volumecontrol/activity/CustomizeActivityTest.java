/*
 * Drives the customization screen through Robolectric and checks three effects of each control:
 * the value stored in the simzvolprefs preferences, the ACTION_VIEW_CHANGE broadcast it sends, and
 * the change in a running FloatingWidgetService panel. Tests open the screen with open(), start
 * the panel with panel() when they need it, and drain the main looper after actions that post
 * work. Paid and unpaid users, missing do-not-disturb and write-settings access, the skin-2
 * restart path and the banner are covered separately, and resetSwitches puts the ad, billing and
 * connectivity switches back afterwards.
 */
package com.torrenex.volumecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingStandIn;
import com.torrenex.volumecontrol.Premium;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ads.AdMobStandIn;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; this is the preferences file the screen reads and writes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);

    @After
    public void resetSwitches() {
        // These switches are static state or process-wide system properties, so they outlive a
        // test and would change what the next test sees.
        AdMobStandIn.setFill(false);
        BillingStandIn.reset();
        System.clearProperty("connectivity.check.port");
    }

    /** Opens the screen as the home screen's bottom navigation starts it. */
    private CustomizeActivity open() {
        // setup takes the activity through create, start and resume and makes it visible.
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class,
                new Intent(app, CustomizeActivity.class)).setup().get();
        // Idling runs whatever the screen posted while starting, before the test looks at it.
        idle();
        return activity;
    }

    /** Starts the panel from the intent the home screen's toggle sends. */
    private FloatingWidgetService panel() {
        // Overlay access is granted first, matching the home screen, which starts the panel only
        // once that access is granted.
        ShadowSettings.setCanDrawOverlays(true);
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(FloatingWidgetService.class,
                new Intent(app, FloatingWidgetService.class)).create().startCommand(0, 1).get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts are never cleared here, so the list grows through a test; an intent that carries
     * only KEY_ID maps to null.
     */
    private List<String> sent() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "ACTION_VIEW_CHANGE".equals(i.getAction()))
                .map(i -> i.getStringExtra("KEY_STRING")).collect(Collectors.toList());
    }

    private int gravity(FloatingWidgetService panel) {
        // The panel's root view carries WindowManager.LayoutParams, whose gravity decides where
        // the panel sits on screen.
        return ((WindowManager.LayoutParams) panel.rootView.getLayoutParams()).gravity;
    }

    @Test
    public void eachControlStoresItsSettingAndThePanelAppliesIt() {
        FloatingWidgetService panel = panel();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        CustomizeActivity activity = open();
        // Offline, the loading view keeps cycling its icons where the banner would be.
        int tick = activity.loadingView.tick;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A rising tick after one simulated second shows the loading view's animation is still
        // scheduled on the main looper.
        assertTrue(activity.loadingView.tick > tick);

        ((RadioButton) activity.volAnimGroup.getChildAt(1)).setChecked(true);
        activity.silentCheck.setChecked(true);
        // Progress 10 is stored as ViewSize 35, so the stored size is the seek progress plus 25.
        activity.btnSizeSeek.setProgress(10);
        // One press of the increase button leaves IndiWidth at 4.
        activity.indiWidthPicker.increaseButton.performClick();
        activity.hang1Button.performClick();
        activity.btnColorButton.performClick();
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("color-picker-dialog");
        // The picker is found by its fragment tag and carries the request id, which
        // onColorSelected uses to decide which setting the colour is for.
        assertEquals(CustomizeActivity.BTN_COLOR_REQUEST, picker.requireArguments().getInt("id"));
        ((AlertDialog) picker.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, prefs.getInt("ScaleAnim", 0));
        assertTrue(prefs.getBoolean("VolumeSilent", false));
        assertEquals(35, prefs.getInt("ViewSize", 0));
        assertEquals(4, prefs.getInt("IndiWidth", 0));
        assertEquals(1, prefs.getInt("VolumeAlign", 0));
        assertEquals("#ff000000", prefs.getString("BtnColor", null));
        // The broadcasts arrive in the order the controls were changed.
        assertEquals(Arrays.asList("silent_btn_visible", "btn_icon_size", "panel_indicator_parameters",
                "btn_align_position", "btn_icon_color"), sent());
        // The silent-profile button, beside the home button (FloatMenu, on by default).
        assertEquals(2, panel.buttonRow.getChildCount());
        // VolumeAlign 1 places the panel at the left edge, centred vertically.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, gravity(panel));

        activity.changeVolPanIconsText.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
        // The icons button reuses SwitchActivity, told by the switchAction extra which list to
        // show; the home screen sends "skin" instead.
        assertEquals("icon", next.getStringExtra("switchAction"));
    }

    @Test
    public void unpaidUserGetsProSettingsResetAndItsControlsLocked() {
        // Pro values that an unpaid user is not allowed to keep.
        prefs.edit().putInt("IconPadding", 7).putString("ProgColor", "#ff0000ff").putBoolean("BGRemove", true)
                .putInt("VolumeAlign", 3).apply();
        CustomizeActivity activity = open();
        // Opening as an unpaid user puts each pro setting back: padding 3, progress colour
        // #D81B60, background kept and alignment 1.
        assertEquals(3, prefs.getInt("IconPadding", 0));
        assertEquals("#D81B60", prefs.getString("ProgColor", null));
        assertFalse(prefs.getBoolean("BGRemove", true));
        assertEquals(1, prefs.getInt("VolumeAlign", 0));

        // The tap goes in as raw down and up touch events, so it passes through the checkbox's
        // touch handling as a finger would, rather than calling setChecked.
        activity.removeBgCheck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.removeBgCheck.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        activity.hang2Button.performClick();
        assertFalse(activity.removeBgCheck.isChecked());
        assertEquals(1, prefs.getInt("VolumeAlign", 0));
        // Neither locked control stored or broadcast anything; the toast is the only response.
        assertTrue(sent().isEmpty());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Upgrade to Pro user to use this feature", toast.getText().toString());
    }

    /** Issue 11 (2) and (3): background removal goes out as KEY_ID 1, the middle hang button as the others do. */
    @Test
    public void proControlsReachThePanel() {
        // A paid user: the test's own purchase, found by the launch's billing check.
        Premium.buy();
        // Both panel and screen are created after the purchase, so the screen opens with its pro
        // controls unlocked.
        FloatingWidgetService panel = panel();
        CustomizeActivity activity = open();

        activity.removeBgCheck.setChecked(true);
        idle();
        assertTrue(prefs.getBoolean("BGRemove", false));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // This change goes out with a KEY_ID and no KEY_STRING, so the raw intent list is read
        // here; sent() would map it to null.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("KEY_ID", 0));
        // The running panel drops its background once the broadcast arrives.
        assertNull(panel.panel.getBackground());

        activity.hang2Button.performClick();
        idle();
        assertEquals(3, prefs.getInt("VolumeAlign", 0));
        assertEquals("btn_align_position", sent().get(sent().size() - 1));
        // VolumeAlign 3 centres the panel in both directions.
        assertEquals(Gravity.CENTER, gravity(panel));
    }

    @Test
    public void dndButtonAsksForAccessThenTurnsOnOnceGranted() {
        CustomizeActivity activity = open();
        activity.dndCheck.setChecked(true);
        idle();
        // Without notification-policy access the checkbox is turned back off and nothing is
        // stored.
        assertFalse(activity.dndCheck.isChecked());
        assertFalse(prefs.getBoolean("DndBtn", false));
        activity.findViewById(R.id.snack_cust_lay_action).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, request.intent.getAction());
        // The policy settings screen is opened for a result with request code 7674, which comes
        // back to the screen below.
        assertEquals(7674, request.requestCode);

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // The result code is 0, RESULT_CANCELED, yet the box turns on, so the screen checks the
        // access itself on return rather than relying on the result code.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        assertTrue(activity.dndCheck.isChecked());
        assertTrue(prefs.getBoolean("DndBtn", false));
        assertEquals(Arrays.asList("dnd_btn_visible"), sent());
    }

    @Test
    public void brightnessIsTurnedOffOnOpenWithoutWriteSettingsAccess() {
        // Setting the write-settings app op to MODE_ERRORED leaves the app without that access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        prefs.edit().putBoolean("BrightView", true).apply();
        CustomizeActivity activity = open();
        // Opening the screen switches a stored brightness setting off while access is missing,
        // both in preferences and on the checkbox.
        assertFalse(prefs.getBoolean("BrightView", true));
        assertFalse(activity.brightnessCheck.isChecked());
    }

    /** A colour is stored as "#" and its ARGB hex; skin 2 takes the background colour by a panel restart. */
    @Test
    public void backgroundColourIsBroadcastExceptOnSkinTwoWhichRestartsThePanel() {
        ShadowSettings.setCanDrawOverlays(true);
        CustomizeActivity activity = open();
        activity.onColorSelected(CustomizeActivity.BG_COLOR_REQUEST, 0x80112233);
        // 0x80112233 is stored as #80112233, alpha byte first.
        assertEquals("#80112233", prefs.getString("BGColor", null));
        assertEquals(Arrays.asList("btn_background_color"), sent());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatingWidgetService.class);
        // Listing the service as running and storing VolVType 2 selects the restart path.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        prefs.edit().putInt("VolVType", 2).apply();
        activity.onColorSelected(CustomizeActivity.BG_COLOR_REQUEST, 0xff445566);
        assertEquals("#ff445566", prefs.getString("BGColor", null));
        // The list still holds only the earlier broadcast, so skin 2 sends none and instead stops
        // and starts the service.
        assertEquals(1, sent().size());
        assertEquals(running.service, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(running.service, shadowOf(app).getNextStartedService().getComponent());

        // Issue 24 (7): an alpha below 0x10 keeps its leading zero.
        activity.onColorSelected(CustomizeActivity.BG_COLOR_REQUEST, 0x05112233);
        // Integer.toHexString(0x05112233) gives the seven digits 5112233, so the stored form is
        // padded to eight digits to keep #05112233.
        assertEquals("#05112233", prefs.getString("BGColor", null));
    }

    /** Issue 11 (8): the banner loads while the screen is open, but a finishing screen sends no request. */
    @Test
    public void bannerReplacesTheLoadingViewButNotOnAFinishingScreen() throws Exception {
        // A listening socket completes TCP connects through its backlog without accept, so the
        // app's internet check succeeds without the test serving anything.
        try (ServerSocket online = new ServerSocket(0)) {
            System.setProperty("connectivity.check.port", String.valueOf(online.getLocalPort()));
            AdMobStandIn.setFill(true);
            CustomizeActivity activity = open();
            // A filled banner becomes the container's only child and hides the loading view.
            assertEquals(1, activity.adContainer.getChildCount());
            assertEquals(View.GONE, activity.loadingView.getVisibility());
            int tick = activity.loadingView.tick;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The tick stays put once the loading view is hidden, so its animation has stopped.
            assertEquals(tick, activity.loadingView.tick);

            CustomizeActivity closing = Robolectric.buildActivity(CustomizeActivity.class,
                    new Intent(app, CustomizeActivity.class)).setup().get();
            closing.finish();
            // As the VPN dialog's retry calls it.
            CustomizeActivity.loadAdIfAllowed(closing);
            idle();
            // Once finish has marked the screen as finishing, loadAdIfAllowed sends no request and
            // the container stays empty.
            assertEquals(0, closing.adContainer.getChildCount());
        }
    }
}
