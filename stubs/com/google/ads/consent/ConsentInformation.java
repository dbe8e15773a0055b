// Stand-in for the consent SDK's ConsentInformation: f() = isRequestLocationInEeaOrUnknown, i(..) = requestConsentInfoUpdate, k(..) = setConsentStatus; the status is kept in memory.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    static ConsentInformation instance;

    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean f() {
        return ConsentStandIn.inEea;
    }

    /**
     * No request is sent, unlike the SDK: the listener gets the status held at this call, or the
     * set error.
     */
    public void i(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final String error = ConsentStandIn.updateError;
        final ConsentStatus current = status;
        ConsentStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailedToUpdateConsentInfo(error);
                } else {
                    listener.onConsentInfoUpdated(current);
                }
            }
        });
    }

    public void k(ConsentStatus status, String source) {
        this.status = status;
    }
}
