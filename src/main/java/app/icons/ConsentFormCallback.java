package app.icons;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.startapp.sdk.adsbase.StartAppSDK;

// ConsentForm callback
public class ConsentFormCallback extends ConsentFormListener {
    public final AdsConsentHost owner;

    public ConsentFormCallback(AdsConsentHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormLoaded() {
        // The form is shown only if it exists and every owner state check passes, so a loaded form
        // may stay hidden.
        if(owner.consentForm != null && !owner.r && owner.l() != null &&
                !owner.F && owner.J() && owner.K != null) {
            owner.consentForm.h();
        }
    }

    @Override
    public void onConsentFormOpened() {
        // Consent Form has been opened
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // An ad-free choice resets consent to UNKNOWN and skips the ad network update.
        if(userPrefersAdFree) {
            ConsentInformation.getInstance(owner.context).k(ConsentStatus.UNKNOWN, "programmatic");
            return;
        }
        switch (consentStatus) {
            case NON_PERSONALIZED:
                ConsentInformation.getInstance(owner.context).k(ConsentStatus.NON_PERSONALIZED, "programmatic");
                // Store code 0 means personalised and 1 means not; UNKNOWN is treated as
                // non-personalised.
                owner.consentStore.setConsentStatus(1);
                StartAppSDK.setUserConsent(
                        owner.appContext,
                        "pas",
                        System.currentTimeMillis(),
                        false);
                break;
            case PERSONALIZED:
                ConsentInformation.getInstance(owner.context).k(ConsentStatus.PERSONALIZED, "programmatic");
                owner.consentStore.setConsentStatus(0);
                StartAppSDK.setUserConsent(
                        owner.appContext,
                        "pas",
                        System.currentTimeMillis(),
                        true);
                break;
            case UNKNOWN:
                ConsentInformation.getInstance(owner.context).k(ConsentStatus.UNKNOWN, "programmatic");
                owner.consentStore.setConsentStatus(1);
                StartAppSDK.setUserConsent(
                        owner.appContext,
                        "pas",
                        System.currentTimeMillis(),
                        false);
                break;
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {

    }
}
