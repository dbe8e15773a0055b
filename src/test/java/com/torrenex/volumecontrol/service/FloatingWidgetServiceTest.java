/*
 * Runs FloatingWidgetService under Robolectric with overlay permission granted, and drives its
 * floating volume panel through touches, clicks, preference edits and ACTION_VIEW_CHANGE
 * broadcasts. Each test calls start() first; the helpers then replay input on the main looper:
 * send delivers a broadcast and runs queued work, idle moves the clock on, and touch and tap
 * dispatch MotionEvents stamped with the current uptime. Results are read from the service's
 * exposed views, the shadowed AudioManager, window manager and vibrator, and the app's preference
 * file. Preferences are usually edited before start() or before the broadcast that makes the
 * service re-read them.
 */
package com.torrenex.volumecontrol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.torrenex.volumecontrol.activity.MainActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);
    private ServiceController<FloatingWidgetService> controller;

    /** Starts the panel from the intent MainActivity's toggle sends, with overlay permission. */
    private FloatingWidgetService start() {
        // Permission is granted before the service is built, because the test expects the panel
        // windows to exist as soon as start returns.
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(FloatingWidgetService.class,
                new Intent(app, FloatingWidgetService.class));
        // Flags 0 and startId 1 stand for a first ordinary start command.
        return controller.create().startCommand(0, 1).get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts reach the receiver through the main looper, so idling it is what makes the
        // effects visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A touch on the view at (x, y) of its own, held for the given time, at the present clock. */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time both equal the current uptime, so calls spaced by idle() give
        // the service real hold durations.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        // A 50 ms hold keeps this a short tap; the long-press case holds for 1000 ms.
        idle(50);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    private boolean vibrating() {
        // The shadow keeps the last vibration length, so any positive value means some vibrate
        // call happened in this test.
        return shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds() > 0;
    }

    private long stateBroadcasts() {
        // Counts only the service's own state action; start adds one and destroy a second.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.torrenex.volumecontrol.service".equals(i.getAction())).count();
    }

    @Test
    public void panelSetsVolumeAppliesChangesAndGoesAwayOnStop() {
        FloatingWidgetService service = start();
        WindowManager windows = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The service adds two views to the window manager, and one state broadcast goes out on
        // start.
        assertEquals(2, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
        assertEquals(1, stateBroadcasts());

        // A drag along the media slider, where it lies in the panel's window.
        idle(100);
        SeekBar media = (SeekBar) service.controls[0];
        int[] at = new int[2];
        media.getLocationInWindow(at);
        // Positions are taken in window space because the events go to rootView; the drag runs
        // from the slider's centre to its last pixel, which maps to getMax().
        float y = at[1] + media.getHeight() / 2f;
        touch(service.rootView, MotionEvent.ACTION_DOWN, at[0] + media.getWidth() / 2f, y);
        touch(service.rootView, MotionEvent.ACTION_MOVE, at[0] + media.getWidth() - 1, y);
        touch(service.rootView, MotionEvent.ACTION_UP, at[0] + media.getWidth() - 1, y);
        int max = media.getMax();
        // The drag both sets the music stream and stores that level as MediaUserVolume.
        assertEquals(max, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max, prefs.getInt("MediaUserVolume", 0));

        assertNotNull(service.controls[2]);
        prefs.edit().putBoolean("NotyView", false).apply();
        // With NotyView off, the noty_panel_visible key makes the service drop the third control,
        // leaving its slot null.
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "noty_panel_visible"));
        assertNull(service.controls[2]);

        // Destroy empties the window manager and sends the second state broadcast.
        controller.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
        assertEquals(2, stateBroadcasts());
    }

    @Test
    public void hidesForAdsAndAppliesKeyIds() {
        FloatingWidgetService service = start();
        // The hide and show keys set the root view's visibility, and KEY_ID 12 hides it as well.
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "floating_window_hide"));
        assertEquals(View.GONE, service.rootView.getVisibility());
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "floating_window_show"));
        assertEquals(View.VISIBLE, service.rootView.getVisibility());
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 12));
        assertEquals(View.GONE, service.rootView.getVisibility());

        assertNotNull(service.panel.getBackground());
        prefs.edit().putBoolean("BGRemove", true).apply();
        // KEY_ID 1 makes the service apply BGRemove, which strips the panel background.
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 1));
        assertNull(service.panel.getBackground());

        prefs.edit().putBoolean("SeekOpq", false).apply();
        // KEY_ID 2 with KEY_SWT 2 reapplies slider opacity; with SeekOpq off, the first slider
        // ends at alpha 0.5.
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 2).putExtra("KEY_SWT", 2));
        assertEquals(0.5f, service.controls[0].getAlpha(), 0);
    }

    @Test
    public void autoCollapseWaitsWhileThePanelIsTouched() {
        prefs.edit().putBoolean("FloatingInactive", true).apply();
        FloatingWidgetService service = start();
        // A DOWN at (-1, -1) with no matching UP counts as a touch still in progress, so 10 s pass
        // and the panel stays expanded.
        service.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, -1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(service.expanded);

        service.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -1, -1, 0));
        // Still open 5 s after the UP but collapsed by 7 s: the collapse timer restarts at release
        // and lasts between 5 and 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(service.expanded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(service.expanded);
        assertEquals(View.GONE, service.controlList.getVisibility());
    }

    @Test
    public void handleTapsOpenCloseMuteAndLongPressOpensSoundSettings() {
        // ScaleAnim 0 turns off the animation, so visibility changes need no wait for a fade.
        prefs.edit().putBoolean("VolumeMute", true).putBoolean("TouchVib", true)
                .putBoolean("VolumeLongTap", true).putInt("ScaleAnim", 0).apply();
        FloatingWidgetService service = start();
        AudioManager audio = app.getSystemService(AudioManager.class);
        View handle = service.panel.getChildAt(0);
        tap(handle);
        idle(100);
        // Two taps 100 ms apart mute music and vibrate; after 500 ms the panel is expanded, and
        // one more tap collapses it.
        tap(handle);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(vibrating());
        idle(500);
        assertTrue(service.expanded);
        tap(handle);
        idle(500);
        assertFalse(service.expanded);
        assertEquals(View.GONE, service.controlList.getVisibility());

        // A 1000 ms hold with VolumeLongTap on opens the system sound settings and leaves the
        // panel collapsed.
        touch(handle, MotionEvent.ACTION_DOWN, 1, 1);
        idle(1000);
        touch(handle, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(service.expanded);
    }

    @Test
    public void iconTapLimitVibrationHomeButtonAndVolumesChangedElsewhere() {
        prefs.edit().putBoolean("VolumeSingleTap", true).putBoolean("LimitVib", true)
                .putBoolean("MediaBack", false).putBoolean("RingBack", true).apply();
        FloatingWidgetService service = start();
        AudioManager audio = app.getSystemService(AudioManager.class);
        ((ViewGroup) service.controls[1].getParent()).getChildAt(0).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));

        SeekBar media = (SeekBar) service.controls[0];
        // With LimitVib on, one step below the maximum gives no vibration, and reaching the
        // maximum does.
        media.setProgress(media.getMax() - 1);
        assertFalse(vibrating());
        media.setProgress(media.getMax());
        assertTrue(vibrating());

        // The last button in the row opens MainActivity.
        service.buttonRow.getChildAt(service.buttonRow.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Changed elsewhere: the ring stream, ticked, goes back to its panel level; media follows.
        ((SeekBar) service.controls[1]).setProgress(2);
        // With RingBack on, the ring stream goes back from 5 to the slider's 2; with MediaBack
        // off, the media slider follows the stream to 1 while MediaUserVolume keeps the maximum
        // stored earlier.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_ring"), null);
        idle(100);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(1, media.getProgress());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(media.getMax(), prefs.getInt("MediaUserVolume", 0));

        // With VolumeObserver off, the same external change to ring volume is left in place.
        prefs.edit().putBoolean("VolumeObserver", false).apply();
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_ring"), null);
        idle(100);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void panelTypeSliderStyleAndAnimationFollowTheirSettings() {
        // ViewType 0 gives square corners; SeekType 1 gives a solid progress colour taken from
        // ProgColor (default #D81B60) and keeps a thumb; ScaleAnim 1 selects the fade.
        prefs.edit().putInt("ViewType", 0).putInt("SeekType", 1).putInt("ScaleAnim", 1).apply();
        FloatingWidgetService service = start();
        assertEquals(0, ((GradientDrawable) service.panel.getBackground()).getCornerRadius(), 0);
        LayerDrawable bar = (LayerDrawable) ((SeekBar) service.controls[0]).getProgressDrawable();
        ClipDrawable progress = (ClipDrawable) bar.findDrawableByLayerId(android.R.id.progress);
        assertEquals(Color.parseColor(prefs.getString("ProgColor", "#D81B60")),
                ((ColorDrawable) progress.getDrawable()).getColor());
        assertNotNull(((SeekBar) service.controls[0]).getThumb());

        // Fade: the list fades out, then is gone; with no animation it comes back at once.
        View handle = service.panel.getChildAt(0);
        tap(handle);
        assertEquals(View.VISIBLE, service.controlList.getVisibility());
        // The list stays VISIBLE while the fade runs and is GONE after 500 ms.
        idle(500);
        assertEquals(View.GONE, service.controlList.getVisibility());
        prefs.edit().putInt("ScaleAnim", 0).apply();
        tap(handle);
        assertEquals(View.VISIBLE, service.controlList.getVisibility());

        prefs.edit().putInt("ViewType", 2).putInt("SeekType", 2).apply();
        // After the seekbar_progress_color key, ViewType 2 rounds the corners beyond 100 and
        // SeekType 2 removes the slider's thumb.
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "seekbar_progress_color"));
        assertTrue(((GradientDrawable) service.panel.getBackground()).getCornerRadius() > 100);
        assertNull(((SeekBar) service.controls[0]).getThumb());
    }
}
