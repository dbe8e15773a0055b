// Stand-in for Google sign-in's GoogleSignInOptions, with the fields the code's inlined Builder reads.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import internal.SignInExtension;

public class GoogleSignInOptions {
    /** Email scope. */
    public static final Scope s = new Scope("email");
    /** OpenID scope. */
    public static final Scope t = new Scope("openid");
    /** Games-lite scope. */
    public static final Scope u = new Scope("https://www.googleapis.com/auth/games_lite");
    /** Games scope. */
    public static final Scope v = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN: the user's id and basic profile. */
    public static final GoogleSignInOptions k = new GoogleSignInOptions(3, new ArrayList<>(List.of(new Scope("profile"))),
            null, false, false, false, null, null, new HashMap<>(), null);

    /** Scopes. */
    public final ArrayList<Scope> b;
    /** Account. */
    public final Account c;
    /** Whether an ID token is requested. */
    public final boolean d;
    /** Whether a server auth code is requested. */
    public final boolean e;
    /** Whether the code is forced for a refresh token. */
    public final boolean f;
    /** Server client id. */
    public final String g;
    /** Hosted domain. */
    public final String h;
    /** Extensions. */
    public final ArrayList<SignInExtension> i;
    /** Log session id. */
    public final String j;

    /**
     * The version argument is not kept, unlike the SDK's class, which stores it.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, SignInExtension> extensions, String logSessionId) {
        b = scopes;
        c = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        f = forceCodeForRefreshToken;
        g = serverClientId;
        h = hostedDomain;
        i = new ArrayList<>(extensions.values());
        j = logSessionId;
    }

    /** The extensions by type. */
    public static Map<Integer, SignInExtension> O(List<SignInExtension> extensions) {
        HashMap<Integer, SignInExtension> map = new HashMap<>();
        if (extensions != null) {
            for (SignInExtension extension : extensions) {
                map.put(extension.type, extension);
            }
        }
        return map;
    }
}
