// Stand-in for Google sign-in's GoogleSignInClient: the options, the sign-in mode and sign-out.
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import internal.SignInAccountStore;
import tasks.TaskStarter;
import tasks.WorkResult;

public class GoogleSignInClient {
    /** Sign-in mode where the sign-in screen is available: the plain sign-in intent. */
    private static final int MODE_SIGN_IN_INTENT = 4;

    /** Context. */
    public final Context a;
    /** Options. */
    public final GoogleSignInOptions d;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        a = activity;
        d = options;
    }

    /** The sign-in mode: which sign-in intent to use. */
    public int e() {
        // Always the plain sign-in intent here; the real client picks the mode from the Play
        // services version.
        return MODE_SIGN_IN_INTENT;
    }

    public Task<Void> signOut() {
        SignInAccountStore store = SignInAccountStore.getInstance(a);
        synchronized (store) {
            store.account = null;
        }
        return TaskStarter.call(WorkResult.MAIN_THREAD, () -> null);
    }
}
