// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in Google account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    /** ID token. */
    public final String c;
    /** Email. */
    public final String d;
    /** Display name. */
    public final String e;
    /** Photo URL. */
    public final Uri f;

    public GoogleSignInAccount(String idToken, String email, String displayName, Uri photoUrl) {
        c = idToken;
        d = email;
        e = displayName;
        f = photoUrl;
    }
}
