// Stand-in for Google sign-in's Storage: the last signed-in account, kept in memory.
package internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInAccountStore {
    private static final SignInAccountStore INSTANCE = new SignInAccountStore();

    /** The signed-in account, or null; guarded by this store. */
    public GoogleSignInAccount account;

    /**
     * Context ignored; nothing persisted.
     */
    public static SignInAccountStore getInstance(Context context) {
        return INSTANCE;
    }
}
