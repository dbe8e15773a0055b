// Stand-in switches for the consent SDK (com.google.ads.consent): not in the EEA, status UNKNOWN, updates succeed, and the form waits for a user, unless a test sets otherwise.
package com.google.ads.consent;

import android.os.Handler;
import android.os.Looper;

public final class ConsentStandIn {
    static boolean inEea;
    static String updateError;
    static ConsentStatus userChoice;
    static boolean userPrefersAdFree;

    private ConsentStandIn() {
    }

    /** A test's own call: the request comes from the EEA (or an unknown place). */
    public static void setInEea(boolean eea) {
        inEea = eea;
    }

    /** A test's own call: the next consent-info updates fail with this description (null: they succeed). */
    public static void setUpdateError(String errorDescription) {
        updateError = errorDescription;
    }

    /** A test's own call: the user's answer to a shown form, which then closes with it (null: the form stays open). */
    public static void setUserChoice(ConsentStatus status, boolean prefersAdFree) {
        userChoice = status;
        userPrefersAdFree = prefersAdFree;
    }

    /** Back to the start: not in the EEA, status UNKNOWN, no error, no answer. */
    public static void reset() {
        inEea = false;
        updateError = null;
        userChoice = null;
        userPrefersAdFree = false;
        ConsentInformation.instance = null;
    }

    /** Callbacks arrive on the main looper, as the SDK's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
