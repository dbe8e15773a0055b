// Stand-in for the consent SDK's ConsentForm (g() = load, h() = show) and its Builder (i() = withPersonalizedAdsOption, h() = withNonPersonalizedAdsOption).
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    /** Loads the form: it needs its privacy-policy URL. */
    public void g() {
        ConsentStandIn.post(new Runnable() {
            @Override
            public void run() {
                // Loading only checks that a URL was given and renders nothing, unlike the SDK,
                // which loads the form into a web view.
                loaded = privacyUrl != null;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onConsentFormLoaded();
                } else {
                    listener.onConsentFormError("No privacy policy URL.");
                }
            }
        });
    }

    /** Shows a loaded form; it closes with the user's answer once there is one. */
    public void h() {
        // The answer is the test's preset choice, read when show is called; with none set, the
        // form opens and never closes, where the SDK waits for the user.
        final ConsentStatus choice = ConsentStandIn.userChoice;
        final boolean prefersAdFree = ConsentStandIn.userPrefersAdFree;
        ConsentStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onConsentFormError("Consent form is not ready to be displayed.");
                    return;
                }
                listener.onConsentFormOpened();
                if (choice != null) {
                    listener.onConsentFormClosed(choice, prefersAdFree);
                }
            }
        });
    }

    public static class Builder {
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder i() {
            personalizedOption = true;
            return this;
        }

        public Builder h() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
