/*
 * Captures the arguments of one native open-session call and replays them later.
 * NativeSessionManager.openSession builds an instance and hands it to its deferred holder. When f
 * runs, it casts the result of get() to NativeComponent and calls openSession with the four stored
 * values unchanged.
 */
package app.crashlytics.session;

import t8.c0_2;

public final class DeferredOpenSession implements ha.a_2.a_3 {

    public final String sessionId;
    public final String sessionName;
    public final long timestamp;
    public final c0_2 sessionData;

    public DeferredOpenSession(String sessionId_, String sessionName_, long timestamp_, c0_2 sessionData_) {

             this.sessionId = sessionId_;
             this.sessionName = sessionName_;
             this.timestamp = timestamp_;
             this.sessionData = sessionData_;
    }

    /**
     * Throws ClassCastException if get() returns something that is not a NativeComponent.
     */
    @Override
    public final void f(ha.b_2 deferred) {

        String str = this.sessionId;
        String str2 = this.sessionName;
        long sessionTime = this.timestamp;
        c0_2 session_c0_2 = this.sessionData;

        ((NativeComponent) deferred.get()).openSession(str, str2, sessionTime, session_c0_2);
    }

}
