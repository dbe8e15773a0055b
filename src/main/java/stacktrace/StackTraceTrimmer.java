/*
 * Single-method contract for shortening a stack trace; both trimmers here implement it.
 */
package stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] s);
}
