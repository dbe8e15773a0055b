package app.logging;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

import enums.EnumOrdinals;

/**
 * A logging class that wrap the backing logger to add automatic tagging. It also provide some
 * utilities to deal with exceptions.
 */
public class TaggedLogger {

    public final Logger logger;
    public final String tag;
    public final String prefix;

    /**
     * Initialize the class with the backing {@link Logger} and a {@code tag} to attach to all
     * logging requests.
     *
     * @param logger backing logger
     * @param tag tag passed to the backing logger
     */
    public TaggedLogger(Logger logger, String tag) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = null;
    }

    public TaggedLogger(Logger logger, String tag, String prefix) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * Logs a debug message.
     *
     * @param msg message, can be a formatting string.
     * @param throwable the throwable that requires logging a stack trace. Optional.
     * @param messageArgs Format args to {@code msg}. Optional.
     */
    public void debug(@NonNull String msg, Throwable throwable, Object... messageArgs) {
        // Checked first so that a suppressed debug call skips String.format and stack trace
        // rendering.
        if (isLoggable()) {
            msg = formatMessage(msg, messageArgs);
            if (throwable != null) {
                msg += "\n" + stackTraceToString(throwable);
            }
            // The current time in milliseconds is passed in the userLoggingId slot.
            logger.log(1 /* debug */, tag, msg, System.currentTimeMillis());
        }
    }

    /**
     * Logs an error.
     *
     * @param msg message.
     * @param throwable the throwable whose stack trace is logged.
     */
    public void error(@NonNull String msg, @NonNull Throwable throwable) {
        // Error and warning calls are not pre-checked; the backing logger alone decides whether
        // they appear.
        msg = formatMessage(msg);
        msg += "\n" + stackTraceToString(throwable);
        logger.log(4 /* error */, tag, msg, System.currentTimeMillis());
    }

    /**
     * Logs a warning.
     *
     * @param msg message.
     */
    public void warning(@NonNull String msg) {
        msg = formatMessage(msg);
        logger.log(3 /* warning */, tag, msg, System.currentTimeMillis());
    }

    /**
     * Returns whether a debug message is loggable based on set log level.
     */
    public boolean isLoggable() {
        // The cast requires the backing logger to be an AndroidLogger or a subclass. Any other
        // Logger throws ClassCastException. An ordinal of 0 or less matches AndroidLogger's pass
        // rule for atLevel 1.
        return EnumOrdinals.ordinal(((AndroidLogger) logger).level) <= 0;
    }

    private String formatMessage(@NonNull String msg, Object... messageArgs) {
        // A message with no args is used verbatim, so "50% done" is not read as a format string.
        if (messageArgs.length > 0) {
            msg = String.format(msg, messageArgs);
        }
        if (prefix != null) {
            // The prefix is added after formatting, so a '%' in the prefix is never interpreted.
            // For example, prefix "net" and msg "x" give "net - x".
            msg = prefix + " - " + msg;
        }

        return msg;
    }

    /** Formats the stack trace of {@code throwable} into a string. */
    public static String stackTraceToString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }
}
