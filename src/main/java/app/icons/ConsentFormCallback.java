/*
 * Reacts to consent form events for an AdsConsentHost. Once the form has loaded, h() is called on
 * the host's form if the host allows it. When the form closes, the chosen ConsentStatus is
 * recorded on ConsentInformation with the tag "programmatic", stored on the host as an int and
 * passed to StartApp as a boolean consent.
 */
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
        // Both checks must pass; a null form or a host that refuses leaves the loaded form
        // untouched.
        if(owner.getConsentForm() != null && owner.canShowConsentForm()) {
            owner.getConsentForm().h();
        }
    }

    @Override
    public void onConsentFormOpened() {
        // Consent Form has been opened
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // A null Boolean would throw NullPointerException on unboxing here. When it is true, only
        // the recorded status is reset to UNKNOWN, and the host int and StartApp consent keep
        // their earlier values.
        if(userPrefersAdFree) {
            ConsentInformation.getInstance(owner.getContext()).k(ConsentStatus.UNKNOWN, "programmatic");
            return;
        }
        // PERSONALIZED gives host value 0 and StartApp consent true. NON_PERSONALIZED and UNKNOWN
        // both give 1 and false.
        switch (consentStatus) {
            case NON_PERSONALIZED:
                ConsentInformation.getInstance(owner.getContext()).k(ConsentStatus.NON_PERSONALIZED, "programmatic");
                owner.setConsentStatus(1);
                StartAppSDK.setUserConsent(
                        owner.getContext(),
                        "pas",
                        System.currentTimeMillis(),
                        false);
                break;
            case PERSONALIZED:
                ConsentInformation.getInstance(owner.getContext()).k(ConsentStatus.PERSONALIZED, "programmatic");
                owner.setConsentStatus(0);
                StartAppSDK.setUserConsent(
                        owner.getContext(),
                        "pas",
                        System.currentTimeMillis(),
                        true);
                break;
            case UNKNOWN:
                ConsentInformation.getInstance(owner.getContext()).k(ConsentStatus.UNKNOWN, "programmatic");
                owner.setConsentStatus(1);
                StartAppSDK.setUserConsent(
                        owner.getContext(),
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
