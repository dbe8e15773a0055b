// Stand-in for Google sign-in's intent factory: the intent that opens the sign-in screen with the options.
package internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class SignInIntentFactory {
    public static final Logger logger = new Logger("SignInIntentFactory");

    private SignInIntentFactory() {
    }

    public static Intent create(Context context, GoogleSignInOptions options) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.b) {
            scopes.add(scope.toString());
        }
        // Google's factory passes the options in one "config" bundle; this stub passes three
        // separate extras instead.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putStringArrayListExtra("scopes", scopes)
                .putExtra("serverClientId", options.g)
                .putExtra("idTokenRequested", options.d);
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void log(String message) {
            Log.d(tag, message);
        }
    }
}
