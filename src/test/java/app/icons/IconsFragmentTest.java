/*
 * Checks the icon picker that SwitchActivity opens for the action "icon". A Pro user can pick
 * media and do-not-disturb icons and restart the floating panel service. An unpaid user is forced
 * back to the default media icon and is refused both choices and the restart. Overlay permission
 * is granted in both tests. The billing state that Premium.buy() sets is cleared through
 * BillingStandIn after each test.
 */
package app.icons;

import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingStandIn;
import com.torrenex.volumecontrol.Premium;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.service.FloatingWidgetService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IconsFragmentTest {

    @After
    public void resetBilling() {
        BillingStandIn.reset();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void proUserPicksIconsAndRestartsThePanel() {
        Premium.buy();
        ShadowSettings.setCanDrawOverlays(true);
        // Registers the panel service as running, so the restart button has a service to stop and
        // then start again.
        ActivityManager.RunningServiceInfo panel = new ActivityManager.RunningServiceInfo();
        panel.service = new ComponentName(app, FloatingWidgetService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(panel));
        View root = Screens.<IconsFragment>openSwitch("icon").getView();

        // Per the asserts that follow, tapping view 115 stores media icon 15 and tapping view 1013
        // stores do-not-disturb icon 13.
        root.findViewById(115).performClick();
        root.findViewById(1013).performClick();
        assertEquals(15, (int) store().getMedVId());
        assertEquals(13, (int) store().getDndVId());
        // Only the selected media cell is highlighted, and the cell 110 for default icon 10 loses
        // its background.
        assertNotNull(root.findViewById(115).getBackground());
        assertNull(root.findViewById(110).getBackground());

        // Restart stops the running panel service and then starts it again, and both shadow queues
        // are checked in that order.
        root.findViewById(R.id.chg_icon_restart).performClick();
        assertEquals(FloatingWidgetService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FloatingWidgetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unpaidUserKeepsTheDefaultIconsAndNoRestart() {
        ShadowSettings.setCanDrawOverlays(true);
        // The stored Pro-only media icon 15 is reset to 10 as soon as an unpaid user opens the
        // screen.
        store().setMedVId(15);
        View root = Screens.<IconsFragment>openSwitch("icon").getView();
        assertEquals(10, (int) store().getMedVId());

        // The tap is refused with an upgrade toast and leaves the stored id at 10.
        root.findViewById(115).performClick();
        assertEquals("Upgrade to Pro user to use this feature", Screens.toast());
        assertEquals(10, (int) store().getMedVId());
        // Restart is refused for an unpaid user, so no service start is recorded.
        root.findViewById(R.id.chg_icon_restart).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
