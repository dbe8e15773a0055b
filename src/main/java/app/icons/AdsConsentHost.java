package app.icons;

import android.content.Context;

import com.google.ads.consent.ConsentForm;

/**
 * The screen that asks for EU ad consent, as ConsentUpdateHandler and ConsentFormCallback use it:
 * AdSettingsFragment.
 */
public interface AdsConsentHost {

    /**
     * ConsentUpdateHandler and ConsentFormCallback build and show the form with this context.
     */
    Context getContext();

    /** The consent form being loaded, kept so it can be shown once loaded. */
    ConsentForm getConsentForm();

    /**
     * Holds one form at a time; setting a new one replaces the last.
     */
    void setConsentForm(ConsentForm consentForm);

    /** True while the screen is added, not leaving, and has its view, so a form can be shown. */
    boolean canShowConsentForm();

    /** Stores the consent as the ads type: 0 personalised ads, 1 non-personalised. */
    void setConsentStatus(int status);
}
