// Stand-in for Google sign-in's GoogleSignIn: reads the sign-in screen's result; only a test supplies an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import api.ApiException;
import internal.SignInAccountStore;
import tasks.CompletionSource;

public final class GoogleSignIn {
    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Test hook: the account the sign-in screen signs in with; none until a test sets one (null clears it). */
    public static synchronized void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    /** The account the sign-in screen returned in its result; it becomes the signed-in account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        CompletionSource<GoogleSignInAccount> source = new CompletionSource<>();
        GoogleSignInAccount account;
        synchronized (GoogleSignIn.class) {
            account = testAccount;
        }
        // The intent's content is ignored, unlike the SDK, which reads the result from it.
        if (data == null) {
            source.setException(new ApiException(8, "no sign-in result"));
        } else if (account == null) {
            source.setException(new ApiException(12501, "sign-in cancelled"));
        } else {
            SignInAccountStore store = SignInAccountStore.getInstance(null);
            synchronized (store) {
                store.account = account;
            }
            source.setResult(account);
        }
        return source.task;
    }
}
