/*
 * Implements UpdateManagerContract. The constructor takes an AppUpdateManager, a ContextComponent
 * and a Context, and creates a Handler bound to the main thread's looper.
 */
package app.update.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder implements UpdateManagerContract {
    public MainHandlerHolder(final AppUpdateManager appUpdateManager, final ContextComponent component, final Context context) {

        final Handler handler = new Handler(Looper.getMainLooper());

    }
}
