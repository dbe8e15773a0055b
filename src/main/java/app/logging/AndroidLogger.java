/*
 * Sends messages to android.util.Log at debug, info, warning or error. A message is sent only if
 * it passes two checks: the numeric level check against the configured level, and the tag filter.
 */
package app.logging;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import enums.EnumOrdinals;

/**
 * An {@link Logger} that logs to Android Log.
 */
public class AndroidLogger implements Logger {
    public final Set<String> allowedTags;
    public final int level;

    public AndroidLogger(int level, List<String> allowedTags) {
        if (allowedTags != null) {
            // Copied into a HashSet for fast lookups. A null list means no tag filtering at all.
            this.allowedTags = new HashSet<>(allowedTags);
        } else {
            this.allowedTags = null;
        }
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void log(int atLevel, String tag, String message, long userLoggingId) {
        // Levels run from 1 (debug) to 4 (error), so atLevel - 1 is compared with the configured
        // level's ordinal. For example, a warning (3) gives 2, which passes when the ordinal is 2
        // or lower.
        boolean loggable = atLevel - 1 >= EnumOrdinals.ordinal(level) && ableToLog(tag, atLevel);
        if (loggable) {
            switch (atLevel) {
                case 1: // debug
                    Log.d(tag, message);
                    break;
                case 2: // info
                    Log.i(tag, message);
                    break;
                case 3: // warning
                    Log.w(tag, message);
                    break;
                case 4: // error
                    Log.e(tag, message);
                    break;
                default:
                    // A level outside 1 to 4 that passes the check above throws instead of being
                    // logged.
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }

    /**
     * The allowed tags filter only debug messages; levels 2 and above always pass.
     */
    private boolean ableToLog(String tag, int atLevel) {
        if (allowedTags == null) {
            return true;
        }

        // If info or above, log regardless of the allowed tags.
        if (atLevel > 1) {
            return true;
        }

        // If debug, check the allowed tags.
        return allowedTags.contains(tag);
    }
}
