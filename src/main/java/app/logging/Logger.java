package app.logging;

/**
 * Receives a message at a level from 1 (debug) to 4 (error), with its tag and the caller's id.
 */
public interface Logger {
    /**
     * atLevel runs from 1 to 4, so 4 is the most severe.
     */
    void log(int atLevel, String tag, String message, long userLoggingId);
}
