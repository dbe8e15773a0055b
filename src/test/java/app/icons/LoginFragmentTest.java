/*
 * Tests the Google sign-in bottom sheet reached from the settings screen, and provides helpers
 * that other screen tests reuse. A full run taps login, answers the GOOGLE_SIGN_IN request with an
 * OK result, and lets the main looper finish the async work. It then checks the profile saved in
 * SettingsStore and in the realtime database. After that it checks sharing and a logout confirmed
 * through a snackbar action. Signing in without an account must fail with a toast and leave
 * everything signed out.
 */
package app.icons;

import static app.icons.Screens.idle;
import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.torrenex.volumecontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import database.DatabaseProvider;
import internal.SignInAccountStore;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /** The login sheet as the settings screen's "user login" preference opens it. */
    static LoginFragment openFromSettings() {
        SettingsFragment settings = SettingsFragmentTest.open();
        settings.findPreference(settings.getString(R.string.user_log_key)).performClick();
        // Lets the transaction that shows the sheet run before the sheet is looked up by its tag.
        idle(0);
        return (LoginFragment) settings.requireActivity().getSupportFragmentManager().findFragmentByTag("userBottomSheet");
    }

    /** Taps the sheet's login row and answers the Google sign-in screen with the test's account (or none). */
    static void signIn(LoginFragment sheet, GoogleSignInAccount account) {
        // The account must be set before the tap, and a null account makes sign-in fail, as the
        // second test checks.
        GoogleSignIn.setTestAccount(account);
        sheet.loginLinear.performClick();
        ShadowActivity host = shadowOf(sheet.requireActivity());
        // peek leaves the request queued, and the result is then fed back to the host as if the
        // sign-in screen returned OK.
        Intent signInScreen = host.peekNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInScreen.getAction());
        host.receiveResult(signInScreen, Activity.RESULT_OK, new Intent());
        // Idling runs the queued callbacks that finish sign-in and update the sheet.
        idle(0);
    }

    /** Undoes the static sign-in state a test leaves. */
    static void signOut() {
        GoogleSignIn.setTestAccount(null);
        FirebaseAuth.getInstance().signOut();
        // Clears the cached account as well, so a later test starts signed out even if this test
        // failed midway.
        SignInAccountStore.getInstance(null).account = null;
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void signInStoresTheProfileThenShareAndLogout() {
        LoginFragment sheet = openFromSettings();
        assertEquals("LOGIN", sheet.loginText.getText().toString());
        // The store must keep this photo URI exactly as it was given.
        String photo = "android.resource://" + sheet.requireContext().getPackageName() + "/" + R.drawable.slide_user;
        signIn(sheet, new GoogleSignInAccount("token-1", "ann@example.com", "Ann", Uri.parse(photo)));

        // signInDialog must already be closed once sign-in has completed.
        assertFalse(sheet.signInDialog.isShowing());
        assertEquals("LOGOUT", sheet.loginText.getText().toString());
        // The uid read here is the key the profile must use, both in SettingsStore and under
        // UsersSmart in the database.
        String uid = FirebaseAuth.getInstance().f.P();
        assertEquals(uid, store().getUserId());
        assertEquals("Ann", store().getName());
        assertEquals("ann@example.com", store().getEmail());
        assertEquals(photo, store().getImage());
        Map<?, ?> saved = (Map<?, ?>) DatabaseProvider.getInstance().getReference().child("UsersSmart").child(uid).getValue();
        assertEquals("Ann", saved.get("name"));
        assertEquals("ann@example.com", saved.get("email"));

        // Share goes through a system chooser that is started for a result.
        sheet.shareLinear.performClick();
        Intent share = shadowOf(sheet.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // The first tap on logout only disables the login row and shows a snackbar, and the
        // snackbar's action confirms the logout.
        sheet.loginLinear.performClick();
        idle(0);
        assertFalse(sheet.loginLinear.isEnabled());
        sheet.coordinator.findViewById(R.id.snack_cust_lay_action).performClick();
        // Idling 1000 ms lets the posted sign-out work run before the reset "NA" values are
        // checked.
        idle(1000);
        assertNull(FirebaseAuth.getInstance().f);
        assertEquals("NA", store().getUserId());
        assertEquals("NA", store().getName());
        assertEquals("LOGIN", sheet.loginText.getText().toString());
        assertTrue(sheet.loginLinear.isEnabled());
    }

    @Test
    public void signInWithoutAnAccountFails() {
        LoginFragment sheet = openFromSettings();
        // With a null account, the sign-in result cannot produce a user, so the sheet shows the
        // failure toast.
        signIn(sheet, null);
        assertEquals("Google sign in failed", Screens.toast());
        // Failure leaves no signed-in Firebase user, keeps the stored user id at "NA", and
        // re-enables the login row.
        assertNull(FirebaseAuth.getInstance().f);
        assertEquals("NA", store().getUserId());
        assertFalse(sheet.signInDialog.isShowing());
        assertTrue(sheet.loginLinear.isEnabled());
    }
}
