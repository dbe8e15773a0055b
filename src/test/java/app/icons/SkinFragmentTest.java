/*
 * Checks the skin picker that SwitchActivity opens for the action "skin". A Pro user's taps store
 * the volume view type, orientation and sub-type, and move the tick and option label to match. An
 * unpaid user is reset to skin 1 and refused Pro skins with a toast, while free skins are still
 * stored. The billing state that Premium.buy() sets is reset after each test.
 */
package app.icons;

import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.torrenex.volumecontrol.Premium;
import com.torrenex.volumecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SkinFragmentTest {

    @After
    public void resetBilling() {
        BillingStandIn.reset();
    }

    @Test
    public void proUserPicksSkinOrientationAndSubType() {
        Premium.buy();
        View root = Screens.<SkinFragment>openSwitch("skin").getView();
        // Pro badges are hidden for a Pro user.
        assertEquals(View.GONE, root.findViewById(R.id.skin_pro_1).getVisibility());

        root.findViewById(R.id.skin_lay_2).performClick();
        // The align button of skin 2 stores orientation 2 under VolVOri, and the tick moves from
        // skin 1 to skin 2.
        root.findViewById(R.id.align_22).performClick();
        assertEquals(2, (int) store().getVolVType());
        assertEquals(2, store().prefs.getInt("VolVOri", 0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tick_2).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tick_1).getVisibility());

        root.findViewById(R.id.skin_lay_7).performClick();
        // The popup is driven through its listener. Item menu_typ_4 stores sub-type 3 and relabels
        // the option as KNOB VIEW.
        root.findViewById(R.id.hv_option_type_4).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_typ_4));
        assertEquals(7, (int) store().getVolVType());
        assertEquals(3, (int) store().getVolVSubType());
        assertEquals("KNOB VIEW", ((TextView) root.findViewById(R.id.hv_option_type_4)).getText().toString());
    }

    @Test
    public void unpaidUserIsHeldToTheFreeSkins() {
        // The stored Pro skin 7 is reset to 1 as soon as an unpaid user opens the screen.
        store().setVolVType(7);
        View root = Screens.<SkinFragment>openSwitch("skin").getView();
        assertEquals(1, (int) store().getVolVType());
        assertEquals(View.VISIBLE, root.findViewById(R.id.skin_pro_4).getVisibility());

        // Skin 4 shows a Pro badge, so the tap is refused and the stored type stays 1.
        root.findViewById(R.id.skin_lay_4).performClick();
        assertEquals("Upgrade to Pro user to use this feature", Screens.toast());
        assertEquals(1, (int) store().getVolVType());
        // Skin 5 is free, so it is stored without a refusal.
        root.findViewById(R.id.skin_lay_5).performClick();
        assertEquals(5, (int) store().getVolVType());
    }
}
