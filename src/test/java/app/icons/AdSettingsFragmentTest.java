/*
 * Drives the ad-preferences screen the way the settings screen opens it. The radio groups must
 * show the values already in SettingsStore and write the user's taps back. The EU consent update
 * must store the consent answer, or fall back to the non-personalised ads type when the update
 * fails. The EEA flag, user choice and update error that a test sets on ConsentStandIn are reset
 * after each test.
 */
package app.icons;

import static app.icons.Screens.idle;
import static app.icons.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.ads.consent.ConsentStandIn;
import com.google.ads.consent.ConsentStatus;
import com.torrenex.volumecontrol.R;
import com.torrenex.volumecontrol.activity.SwitchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsFragmentTest {

    @After
    public void tearDown() {
        ConsentStandIn.reset();
    }

    @Test
    public void choicesAreRestoredAndStored() {
        // The stored AdsTime 1 must appear as the second full-ads radio button being checked.
        store().prefs.edit().putInt("AdsTime", 1).apply();
        SettingsFragment settings = SettingsFragmentTest.open();
        settings.findPreference(settings.getString(R.string.ads_user_key)).performClick();
        // The ads preference starts SwitchActivity, and that same Intent is used to build the
        // screen as a user would reach it.
        Intent intent = shadowOf(settings.requireActivity()).getNextStartedActivity();
        AdSettingsFragment ads = Screens.shown(Robolectric.buildActivity(SwitchActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.main_container_switch));
        assertTrue(((RadioButton) ads.fullAdsRadioGroup.getChildAt(1)).isChecked());
        assertTrue(((RadioButton) ads.admobRadioGroup.getChildAt(0)).isChecked());
        // With no EEA flag set, the consent button stays hidden.
        assertEquals(View.GONE, ads.updateConsentButton.getVisibility());

        // Second AdMob choice stores ads type 1, first full-ads choice stores AdsTime 0, and
        // second open-ads choice stores OpenAdsTimer 1.
        ads.admobRadioGroup.getChildAt(1).performClick();
        ads.fullAdsRadioGroup.getChildAt(0).performClick();
        ads.openAdsRadioGroup.getChildAt(1).performClick();
        assertEquals(1, (int) store().getAdsType());
        assertEquals(0, store().prefs.getInt("AdsTime", -1));
        assertEquals(1, store().prefs.getInt("OpenAdsTimer", -1));

        // The ad-display row opens a dialog whose OK button records AdViewTime as true.
        ads.getView().findViewById(R.id.frag_ad_display).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_view_ok).performClick();
        assertTrue(store().prefs.getBoolean("AdViewTime", false));
    }

    @Test
    public void euConsentUpdateStoresTheAnswerOrFallsBackToNonPersonalised() {
        ConsentStandIn.setInEea(true);
        ConsentStandIn.setUserChoice(ConsentStatus.PERSONALIZED, false);
        store().setAdsType(1);
        AdSettingsFragment ads = Screens.openSwitch("ads");
        assertEquals(View.VISIBLE, ads.updateConsentButton.getVisibility());
        // A successful update that reports PERSONALIZED replaces the ads type 1 set above with 0.
        ads.updateConsentButton.performClick();
        idle(0);
        assertEquals(0, (int) store().getAdsType());

        // When the consent update fails, the screen falls back to ads type 1, the non-personalised
        // choice.
        ConsentStandIn.setUpdateError("offline");
        ads.updateConsentButton.performClick();
        idle(0);
        assertEquals(1, (int) store().getAdsType());
    }
}
