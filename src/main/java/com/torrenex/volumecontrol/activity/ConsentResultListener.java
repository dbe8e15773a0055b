/*
 * Reacts to a consent form's callbacks for a MainActivity. Once the form has loaded, it calls h on
 * the activity's consentForm. Once the form closes, it maps the chosen status onto the ad setup. A
 * personalized choice stores ads type 0 and passes true to StartAppSDK.setUserConsent.
 * Non-personalized and unknown store ads type 1 and pass false. After that the banner is loaded,
 * unless ads are disabled on the activity.
 */
package com.torrenex.volumecontrol.activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.startapp.sdk.adsbase.StartAppSDK;

public class ConsentResultListener extends ConsentFormListener {
    public final MainActivity activity;

    public ConsentResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // An ad-free preference only calls k with UNKNOWN and leaves ads type, StartApp consent
        // and the banner untouched. The Boolean is unboxed, so a null value would throw
        // NullPointerException.
        if (userPrefersAdFree.booleanValue()) {
            ConsentInformation.getInstance(this.activity).k(ConsentStatus.UNKNOWN, "programmatic");
        } else {
            switch (consentStatus) {
                case PERSONALIZED: {
                    ConsentInformation.getInstance(this.activity).k(ConsentStatus.PERSONALIZED, "programmatic");
                    this.activity.prefsHelper.setAdsType(0);
                    StartAppSDK.setUserConsent(this.activity, "pas", System.currentTimeMillis(), true);
                    break;
                }
                case NON_PERSONALIZED: {
                    ConsentInformation.getInstance(this.activity).k(ConsentStatus.NON_PERSONALIZED, "programmatic");
                    this.activity.prefsHelper.setAdsType(1);
                    StartAppSDK.setUserConsent(this.activity, "pas", System.currentTimeMillis(), false);
                    break;

                }
                case UNKNOWN: {
                    ConsentInformation.getInstance(this.activity).k(ConsentStatus.UNKNOWN, "programmatic");
                    this.activity.prefsHelper.setAdsType(1);
                    StartAppSDK.setUserConsent(this.activity, "pas", System.currentTimeMillis(), false);
                    break;
                }
                default:
                    break;
            }
            // Reached after every status, including the default branch that records nothing.
            if (!this.activity.adsDisabled) {
                this.activity.loadBannerAd();
            }
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }

    @Override
    public void onConsentFormLoaded() {
        ConsentForm consentForm = this.activity.consentForm;
        // consentForm may not be assigned on the activity yet, so a null form is skipped.
        if (consentForm != null) {
            consentForm.h();
        }
    }

    @Override
    public void onConsentFormOpened() {
    }
}
