package app.crashlytics.session;

import t8.c0_2;

/**
 * The native-crash component: its session files, opening a session, and whether it is on.
 */
public interface NativeComponent {
    NativeSessionFiles getSession(String sessionId);

    /**
     * The session is keyed by sessionId, the same id getSession and hasSession take.
     */
    void openSession(String sessionId, String sessionName, long sessionTime, c0_2 sessionData);

    boolean isEnabled();

    boolean hasSession(String sessionId);
}
