/*
 * Runs once consent info has been fetched. It builds a ConsentForm for the host that points at the
 * privacy policy URL and is wired to a ConsentFormCallback for the same host, stores the form on
 * the host and calls g() on it. If the fetch fails, a warning toast is shown and consent falls
 * back to host value 1 with StartApp consent false.
 */
package app.icons;

import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.settings.ToastHelper;

import java.net.MalformedURLException;
import java.net.URL;

// ConsentUpdate callback
public class ConsentUpdateHandler implements ConsentInfoUpdateListener {
    public final AdsConsentHost owner;

    public ConsentUpdateHandler(AdsConsentHost owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        URL privacyUrl = null;
        try {
            // If this threw, privacyUrl would reach the builder as null.
            privacyUrl = new URL("https://privacy.example/privacy-policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        final ConsentForm.Builder builder = new ConsentForm.Builder(owner.getContext(), privacyUrl);
        builder.withListener(new ConsentFormCallback(owner));
        builder.i();
        builder.h();
        // The form is stored before g() is called, and ConsentFormCallback later reads it back
        // through owner.getConsentForm().
        owner.setConsentForm(builder.build());
        owner.getConsentForm().g();
        return;
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        ToastHelper.makeStyledToast(owner.getContext(),
                "Can't connect to google ads service. ConsentInfo failed to update, going with the" +
                        " NON PERSONALIZED Ads", Toast.LENGTH_SHORT, ToastHelper.WARNING).show();
        owner.setConsentStatus(1);
        StartAppSDK.setUserConsent(
                owner.getContext(),
                "pas",
                System.currentTimeMillis(),
                false);
    }
}
