// Stand-in for Firebase Auth's FirebaseAuth: signs in with a Google credential of the signed-in Google account.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import auth.FirebaseUser;
import auth.GoogleCredential;
import internal.SignInAccountStore;
import tasks.TaskStarter;
import tasks.WorkResult;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The current user (getCurrentUser), or null. */
    public volatile FirebaseUser f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Signs in (signInWithCredential): the credential must carry the ID token of the signed-in Google account. */
    public Task<AuthResult> d(GoogleCredential credential) {
        return TaskStarter.call(WorkResult.MAIN_THREAD, () -> {
            SignInAccountStore store = SignInAccountStore.getInstance(null);
            GoogleSignInAccount account;
            synchronized (store) {
                account = store.account;
            }
            if (credential.idToken == null || account == null || !credential.idToken.equals(account.c)) {
                throw new IllegalArgumentException("The Google ID token is not valid");
            }
            // The uid comes from the email alone, unlike Firebase, which assigns it on its
            // servers.
            String uid = UUID.nameUUIDFromBytes(("google:" + account.d).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            f = new FirebaseUser(uid);
            return new AuthResult();
        });
    }

    public void signOut() {
        f = null;
    }
}
