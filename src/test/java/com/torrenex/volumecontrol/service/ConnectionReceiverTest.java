/*
 * Checks that a launched SplashScreen registers a receiver that writes two lines under log tag TAG
 * for each connectivity broadcast: the action with the package name, then a status line. logOf
 * clears the log, sends one broadcast, waits, checks the first line and returns the second. The
 * test compares an offline custom action with an online platform action.
 */
package com.torrenex.volumecontrol.service;

import static com.torrenex.volumecontrol.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torrenex.volumecontrol.AppRule;
import com.torrenex.volumecontrol.activity.SplashScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiverTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private String logOf(Intent broadcast) {
        ShadowLog.clear();
        app.sendBroadcast(broadcast);
        idle(100);
        // The entry line must be at index 0 and the status at index 1; an extra or missing line
        // shifts both and fails the check.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        assertEquals("ConnectionReceiver onReceive " + broadcast.getAction() + " / com.torrenex.volumecontrol",
                logs.get(0).msg);
        return logs.get(1).msg;
    }

    @Test
    public void splashRegistersTheReceiverThatLogsTheNetworkAndInternet() throws Exception {
        // The receiver exists only after the splash registers it, so the activity is built before
        // any broadcast is sent.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Before rule.online(), the custom action reports no internet.
        assertTrue(logOf(new Intent("APP_CONNECTIVITY_ACTION")).endsWith("/ Internet false"));
        rule.online();
        // Once online, the status shows mobile connected, wifi and VPN off, and internet true.
        assertEquals("onReceive : Wifi connected: false / Mobile connected: true / Vpn connected: false / Internet true",
                logOf(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
    }
}
