/*
 * Shortens stack traces above 1024 frames by trying each configured trimmer in order while the
 * current result is still too long, then cutting whatever remains to targetFrames with a
 * head-and-tail fallback.
 */
package stacktrace;

public class ChainedStackTraceTrimmer implements StackTraceTrimmer {
    public final HeadTailStackTraceTrimmer fallback;
    public final StackTraceTrimmer[] trimmers;

    public ChainedStackTraceTrimmer(int targetFrames,
                                    StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new HeadTailStackTraceTrimmer(targetFrames);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stack) {
        // Stacks at or below the limit are returned as the same array, untouched.
        if (stack.length <= 1024) {
            return stack;
        }
        StackTraceElement[] result = stack;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (result.length <= 1024) {
                break;
            }
            result = trimmer.trim(stack);
        }
        if (result.length > 1024) {
            return fallback.trim(result);
        }
        return result;
    }
}
