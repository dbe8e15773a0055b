package com.torrenex.volumecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.facebook.ads.AudienceNetworkStandIn;
import com.google.ads.consent.ConsentStandIn;
import com.startapp.sdk.adsbase.StartAppStandIn;
import com.torrenex.volumecontrol.util.GreenCode;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdMobStandIn;

/**
 * Test rule: once online, GreenCode's internet check reaches a socket of this machine, which counts
 * the checks; after each test every stand-in switch and app static the tests set is back at its start.
 */
public class AppRule extends ExternalResource {
    /**
     * Null until online() runs; after() restores the property only when it is set.
     */
    private ServerSocket server;
    /**
     * The property's value before online(), or null if it was unset.
     */
    private String port;

    /** From now on the internet check finds this machine online. */
    public void online() throws IOException {
        port = System.getProperty("connectivity.check.port");
        // Port 0 lets the system pick a free port; loopback keeps it local, and a backlog of 50
        // holds the checks until checks() accepts them.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("connectivity.check.port", String.valueOf(server.getLocalPort()));
    }

    /** How many internet checks the app made since the last call. */
    public int checks() throws IOException {
        // Each check waits in the backlog; accepting until a 200 ms timeout counts and drains
        // them, so the next call sees only newer ones.
        server.setSoTimeout(200);
        int count = 0;
        try {
            while (true) {
                server.accept().close();
                count++;
            }
        } catch (SocketTimeoutException e) {
            return count;
        }
    }

    /** The changes broadcast to the panel since the last call: each KEY_STRING, or "id" and the KEY_ID. */
    public static List<String> panelChanges() {
        List<String> changes = new ArrayList<>();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent : app.getBroadcastIntents()) {
            if ("ACTION_VIEW_CHANGE".equals(intent.getAction())) {
                // An intent without KEY_STRING is recorded as "id" plus its KEY_ID, for example
                // "id12".
                changes.add(intent.hasExtra("KEY_STRING") ? intent.getStringExtra("KEY_STRING")
                        : "id" + intent.getIntExtra("KEY_ID", 0));
            }
        }
        // Clearing makes the next call return only later broadcasts.
        app.clearBroadcastIntents();
        return changes;
    }

    /** The text of the last styled toast shown. */
    public static String toast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        return text.getText().toString();
    }

    public static void idle(long millis) {
        // Runs the main-looper tasks that fall due within that much simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    protected void after() {
        if (server != null) {
            // Put back the earlier value, or remove the property if there was none, so later tests
            // see the original setting.
            if (port == null) {
                System.clearProperty("connectivity.check.port");
            } else {
                System.setProperty("connectivity.check.port", port);
            }
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        AdMobStandIn.setFill(false);
        AudienceNetworkStandIn.setFill(false);
        StartAppStandIn.reset();
        ConsentStandIn.reset();
        BillingStandIn.reset();
        GreenCode.foregroundDelayElapsed = false;
    }
}
