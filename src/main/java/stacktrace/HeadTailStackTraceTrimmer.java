/*
 * Trims a stack trace to at most maxFrames entries by keeping frames from both ends and discarding
 * the middle; traces already within the limit come back as the same array.
 */
package stacktrace;

import internal.Owner;
import internal.Payload;
import internal.ValueSink;

public class HeadTailStackTraceTrimmer implements StackTraceTrimmer, ValueSink {
    public final int maxFrames;

    public HeadTailStackTraceTrimmer(Owner owner, int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public void accept(Object val) {
        switch (this.maxFrames) {
            default:
                Payload concrete = (Payload) val;
                break;
            case 0:
                Payload first = (Payload) val;
                break;
        }
    }

    public HeadTailStackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stack) {
        if (stack.length <= this.maxFrames) {
            return stack;
        }

        // keep the first frames and the last frames, dropping the middle
        int tailCount = this.maxFrames / 2;
        int headCount = this.maxFrames - tailCount;
        StackTraceElement[] trimmedStack = new StackTraceElement[this.maxFrames];

        System.arraycopy(stack, 0, trimmedStack, 0, headCount);
        System.arraycopy(stack, stack.length - tailCount, trimmedStack, headCount, tailCount);
        return trimmedStack;
    }
}
