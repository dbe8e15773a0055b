/*
 * Tests the support screen that SwitchActivity opens for the action "support". Its rows start
 * mail, messenger, policy and channel intents or open dialogs. A hidden tap sequence checks for a
 * VIP document in Firestore. After sign-in, the user dialog grants ads-free, product and VIP
 * rights from documents keyed by the signed-in email. tap() and write() idle the main looper after
 * each action, so listeners and Firestore callbacks have run before the asserts. Sign-in state is
 * cleared after each test through the login test's helper.
 */
package app.icons;

import static app.icons.Screens.idle;
import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torrenex.volumecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {
    private SupportFragment support;

    @After
    public void tearDown() {
        LoginFragmentTest.signOut();
    }

    private void tap(int id) {
        support.getView().findViewById(id).performClick();
        idle(0);
    }

    /**
     * The time is written as a String under a single field, replacing the whole document.
     */
    private static void write(String collection, String id, String field, long time) {
        FirebaseFirestore.getInstance().collection(collection).document(id)
                .set(Collections.<String, Object>singletonMap(field, String.valueOf(time)));
        idle(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void linksAndDialogsOpen() {
        support = Screens.openSwitch("support");
        ShadowActivity host = shadowOf(support.requireActivity());
        assertEquals("Version 1.0.31", ((TextView) support.getView().findViewById(R.id.txt_version)).getText().toString());
        tap(R.id.send_error_lay);
        // Mail intents are wrapped in a chooser, so the real Intent is read back from
        // EXTRA_INTENT.
        Intent bug = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Volume Control App - Bug Report", bug.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(R.id.con_us_lay);
        Intent contact = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Volume Control App", contact.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(R.id.telegram_us_lay);
        // The messenger link targets its app package directly, with no chooser.
        assertEquals("org.telegram.messenger", host.getNextStartedActivity().getPackage());
        tap(R.id.policy_lay);
        Intent policy = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://privacy.example/privacy-policy.html", policy.getDataString());
        // The policy link goes through a chooser, but the channel link is started directly.
        tap(R.id.youTube_lay);
        assertEquals("http://www.youtube.com/channel/CHANNEL_ID", host.getNextStartedActivity().getDataString());

        tap(R.id.rate_us_lay);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));
        tap(R.id.other_apps_lay);
        // The other-apps dialog must show its list.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.play_recycler_view).isShown());
        tap(R.id.open_lic_lay);
        Dialog licences = ShadowDialog.getLatestDialog();
        licences.findViewById(R.id.open_dismiss_btn).performClick();
        assertFalse(licences.isShowing());
        tap(R.id.user_fab_support);
        // With nobody signed in, the user dialog offers LOGIN.
        assertEquals("LOGIN", text(ShadowDialog.getLatestDialog(), R.id.user_support_login_btn));
    }

    @Test
    public void hiddenVipCheckNeedsAUserIdAndAVipUserDocument() {
        support = Screens.openSwitch("support");
        // Six taps on the developer text start the hidden check. With no UserId stored, the check
        // stops at a login toast.
        for (int i = 0; i < 6; i++) {
            tap(R.id.txt_app_develop);
        }
        assertEquals("Login to verify your VIP account", Screens.toast());

        // A stored UserId with no VIPUser document reaches the lookup but finds nothing, so
        // neither the VIP flag nor premium is set.
        store().prefs.edit().putString("UserId", "vip-user").apply();
        for (int i = 0; i < 6; i++) {
            tap(R.id.txt_app_develop);
        }
        assertEquals("Account not found, try contacting support team", Screens.toast());
        assertFalse(store().prefs.getBoolean("AppVIP", false) || store().getAppPremium());

        // The document's since value is 0 and the grant still succeeds, so only the document's
        // presence is asserted.
        write("VIPUser", "vip-user", "since", 0);
        for (int i = 0; i < 6; i++) {
            tap(R.id.txt_app_develop);
        }
        assertTrue(store().prefs.getBoolean("AppVIP", false) && store().getAppPremium());
    }

    @Test
    public void grantsNeedASignedInUserAndADocumentWithAFutureTime() {
        support = Screens.openSwitch("support");
        tap(R.id.user_fab_support);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before sign-in, the ads-free check stops at a login toast.
        dialog.findViewById(R.id.user_support_ads_free).performClick();
        assertEquals("Login to verify your Ads Free account", Screens.toast());

        // The dialog's login button opens the same userBottomSheet that the settings screen uses,
        // found through the parent fragment manager.
        dialog.findViewById(R.id.user_support_login_btn).performClick();
        idle(0);
        LoginFragment sheet = (LoginFragment) support.getParentFragmentManager().findFragmentByTag("userBottomSheet");
        LoginFragmentTest.signIn(sheet, new GoogleSignInAccount("token-2", "bea@example.com", "Bea", null));
        // The sheet is dismissed and the looper idled before the dialog's label is read as LOGOUT.
        sheet.dismiss();
        idle(0);
        assertEquals("LOGOUT", text(dialog, R.id.user_support_login_btn));

        long now = System.currentTimeMillis();
        // An adsTime 1000 ms in the past counts as expired, and neither ads-free nor subscribed is
        // set.
        write("AdsFree", "bea@example.com", "adsTime", now - 1000);
        dialog.findViewById(R.id.user_support_ads_free).performClick();
        idle(0);
        assertEquals("Account Expired, try contacting support team", Screens.toast());
        assertFalse(store().getAdsFree() || store().getAppSubbed());

        // A time 60000 ms ahead grants ads-free and subscribed, stores that exact time as the
        // expiry, and offers RESTART in the snackbar.
        write("AdsFree", "bea@example.com", "adsTime", now + 60000);
        dialog.findViewById(R.id.user_support_ads_free).performClick();
        idle(0);
        assertTrue(store().getAdsFree() && store().getAppSubbed());
        assertEquals(now + 60000, store().getAdsFreeTime());
        assertEquals("RESTART", ((TextView) dialog.findViewById(R.id.snack_cust_lay_action)).getText().toString());

        // Product and VIP grants follow the same check, each with its own collection and field
        // name.
        write("AdsProduct", "bea@example.com", "productTime", now + 60000);
        dialog.findViewById(R.id.user_support_ads_product).performClick();
        idle(0);
        assertTrue(store().getAdsProduct() && store().getAppPremium());
        write("AdsVIP", "bea@example.com", "vipTime", now + 60000);
        dialog.findViewById(R.id.user_support_ads_vip).performClick();
        idle(0);
        assertTrue(store().getAdsVIP());
    }
}
