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
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);
    private ServiceController<FloatingWidgetService> controller;

    /** Starts the panel from the intent MainActivity's toggle sends, with overlay permission. */
    private FloatingWidgetService start() {
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(FloatingWidgetService.class,
                new Intent(app, FloatingWidgetService.class));
        return controller.create().startCommand(0, 1).get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long stateBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.torrenex.volumecontrol.service".equals(i.getAction())).count();
    }

    @Test
    public void panelSetsVolumeAppliesChangesAndGoesAwayOnStop() {
        FloatingWidgetService service = start();
        WindowManager windows = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(2, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
        assertEquals(1, stateBroadcasts());

        ((SeekBar) service.controls[0]).setProgress(3);
        assertEquals(3, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, prefs.getInt("MediaUserVolume", 0));

        assertNotNull(service.controls[2]);
        prefs.edit().putBoolean("NotyView", false).apply();
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "noty_panel_visible"));
        assertNull(service.controls[2]);

        controller.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
        assertEquals(2, stateBroadcasts());
    }

    @Test
    public void hidesForAdsAndAppliesKeyIds() {
        FloatingWidgetService service = start();
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "floating_window_hide"));
        assertEquals(View.GONE, service.rootView.getVisibility());
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_STRING", "floating_window_show"));
        assertEquals(View.VISIBLE, service.rootView.getVisibility());
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 12));
        assertEquals(View.GONE, service.rootView.getVisibility());

        assertNotNull(service.panel.getBackground());
        prefs.edit().putBoolean("BGRemove", true).apply();
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 1));
        assertNull(service.panel.getBackground());

        prefs.edit().putBoolean("SeekOpq", false).apply();
        send(new Intent("ACTION_VIEW_CHANGE").putExtra("KEY_ID", 2).putExtra("KEY_SWT", 2));
        assertEquals(0.5f, service.controls[0].getAlpha(), 0);
    }

    @Test
    public void autoCollapseWaitsWhileThePanelIsTouched() {
        prefs.edit().putBoolean("FloatingInactive", true).apply();
        FloatingWidgetService service = start();
        service.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, -1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(service.expanded);

        service.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -1, -1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(service.expanded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(service.expanded);
        assertEquals(View.GONE, service.controlList.getVisibility());
    }
}
