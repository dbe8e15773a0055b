/*
 * Reacts to the result of a consent information request for the given MainActivity. If consent is
 * personalized or non-personalized, or the status is unknown but ConsentInformation's f() is
 * false, it loads the banner unless ads are disabled. If the status is unknown and f() is true, it
 * builds a consent form with a ConsentResultListener, stores it in activity.consentForm and calls
 * g() on it. If the request fails, it falls back to non-personalized ads before loading the
 * banner.
 */
package com.torrenex.volumecontrol.activity;

import android.widget.Toast;

import app.settings.ToastHelper;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentUpdateListener implements ConsentInfoUpdateListener
{
    /**
     * The activity whose adsDisabled flag, prefsHelper, consentForm field and loadBannerAd are
     * used by the callbacks.
     */
    public final MainActivity activity;

    public ConsentUpdateListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus)
    {
        switch (consentStatus)
        {
            case PERSONALIZED:
            case NON_PERSONALIZED:
                if (!activity.adsDisabled) {activity.loadBannerAd();}
                break;

            case UNKNOWN:
                if (ConsentInformation.getInstance(activity.getBaseContext()).f()) {
                    // build and load the consent form with the privacy policy link
                    URL privacyUrl;
                    // If the URL cannot be parsed, the stack trace is printed and the form builder
                    // receives null instead.
                    try {
                        privacyUrl = new URL("https://privacy.example/privacy-policy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        privacyUrl = null;
                    }
                    ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
                    builder.withListener(new ConsentResultListener(activity));
                    builder.i();
                    builder.h();
                    (activity.consentForm = builder.build()).g();

                } else {
                    if (!activity.adsDisabled) {activity.loadBannerAd();}
                }
                break;

            // Any other status leaves the banner unloaded here.
            default:
                break;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription)
    {
        ToastHelper.makeStyledToast(activity.getApplicationContext(), "Can't connect to google ads service. ConsentInfo failed to update, going with the NON PERSONALIZED Ads", Toast.LENGTH_SHORT, 3).show();

        // Stores ad type 1 and reports no consent to StartApp, stamped with the current time,
        // before loading the banner, to match the non-personalized choice shown in the toast.
        activity.prefsHelper.setAdsType(1);

        StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), false);
        if (!activity.adsDisabled){ activity.loadBannerAd(); }
    }
}
