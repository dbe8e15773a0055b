/*
 * Sends BOOT_COMPLETED to the app and checks which service, if any, the boot receiver starts. The
 * AutoBoot preference and the list of running services reported by ActivityManager are varied
 * between broadcasts.
 */
package com.torrenex.volumecontrol.service;

import static com.torrenex.volumecontrol.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("simzvolprefs", 0);

    /**
     * Returns null when nothing started; getNextStartedService removes what it returns, so each
     * call sees only the start from its own broadcast.
     */
    private Intent bootStarts() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsThePanelWhenAutoBootIsOn() {
        // AutoBoot is off by default, so a boot starts no service.
        assertNull(bootStarts());
        prefs.edit().putBoolean("AutoBoot", true).apply();
        assertEquals(FloatingWidgetService.class.getName(), bootStarts().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatingWidgetService.class);
        // Once FloatingWidgetService is reported as running, a boot with AutoBoot on starts
        // nothing more.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        assertNull(bootStarts());
    }
}
