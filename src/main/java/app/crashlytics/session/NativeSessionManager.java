/*
 * Stands in for a native component that may not be present yet. Queries read the delegate from
 * delegateRef. While it is null, getSession answers with the shared DISABLED_SESSION, and
 * isEnabled and hasSession answer false. openSession never goes to the delegate directly: it logs,
 * then hands a DeferredOpenSession to the deferred holder, which calls openSession on the
 * component that holder supplies.
 */
package app.crashlytics.session;

import localstore.MiscUtils;

import android.util.Log;

import g4.n;

import java.util.concurrent.atomic.AtomicReference;

import m8.w_2;

import t8.c0_2;

public final class NativeSessionManager implements NativeComponent {

    public static final NativeSessionFiles DISABLED_SESSION = new DisabledSession();

    /**
     * Starts null. Each query reads it once into a local so the null check and the call use the
     * same delegate, even if another thread replaces it in between.
     */
    public final AtomicReference<NativeComponent> delegateRef = new AtomicReference<>(null);
    public final ha.a_2<NativeComponent> deferred;

    public NativeSessionManager(ha.a_2<NativeComponent> deferred_) {

        this.deferred = deferred_;

        ((w_2) deferred_).a(new n(this));
    }

    @Override
    public NativeSessionFiles getSession(String sessionId) {

        NativeComponent delegate = this.delegateRef.get();
        return delegate == null ? DISABLED_SESSION : delegate.getSession(sessionId);
    }

    @Override
    public void openSession(String sessionId, String sessionName, long sessionTime, c0_2 sessionData) {

        // The message is built even when verbose logging is off.
        String message = MiscUtils.concat("Deferring native open session: ", sessionId);
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }

        ((w_2) this.deferred).a(new DeferredOpenSession(sessionId, sessionName, sessionTime, sessionData));

    }

    @Override
    public boolean isEnabled() {
        NativeComponent delegate = this.delegateRef.get();
        return (delegate != null) && (delegate.isEnabled());
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeComponent delegate = this.delegateRef.get();
        return (delegate != null) && (delegate.hasSession(sessionId));
    }

    /**
     * Shared placeholder returned while no delegate is set. Its private constructor keeps creation
     * inside NativeSessionManager, which makes the single DISABLED_SESSION.
     */
    public static final class DisabledSession implements NativeSessionFiles {
        private DisabledSession() {}
    }
}
