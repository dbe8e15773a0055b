/*
 * Checks stack trace trimming: HeadTailStackTraceTrimmer keeps both ends of a long trace, and
 * ChainedStackTraceTrimmer tries trimmers in turn, falling back when none gives a short enough
 * result.
 */
package stacktrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceTrimmerTest {
    /**
     * Builds n distinct frames named m0 onward, so trimmed arrays can be compared element by
     * element.
     */
    private static StackTraceElement[] frames(int n) {
        StackTraceElement[] stack = new StackTraceElement[n];
        for (int i = 0; i < n; i++) {
            stack[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return stack;
    }

    @Test
    public void headTailKeepsFirstAndLastFrames() {
        StackTraceElement[] stack = frames(10);
        StackTraceElement[] trimmed = new HeadTailStackTraceTrimmer(5).trim(stack);
        // A limit of 5 on 10 frames keeps the first three and the last two; when the trace already
        // fits, the same array comes back.
        assertArrayEquals(new StackTraceElement[] {stack[0], stack[1], stack[2], stack[8], stack[9]}, trimmed);
        assertSame(stack, new HeadTailStackTraceTrimmer(10).trim(stack));
    }

    @Test
    public void chainedTakesTheFirstTrimmerThatFitsElseFallsBack() {
        StackTraceElement[] stack = frames(2000);
        StackTraceTrimmer tooLong = s -> frames(1500);
        StackTraceTrimmer fits = s -> frames(1000);
        // tooLong yields 1500 frames and fits 1000; the chain keeps fits' result over the later
        // tooLong, and with only tooLong it falls back to 10 frames, the number given first.
        assertEquals(1000, new ChainedStackTraceTrimmer(10, tooLong, fits, tooLong).trim(stack).length);
        assertEquals(10, new ChainedStackTraceTrimmer(10, tooLong).trim(stack).length);
        StackTraceElement[] small = frames(10);
        // A 10-frame trace given to a chain with no trimmers comes back as the same array, even
        // with 4 given first.
        assertSame(small, new ChainedStackTraceTrimmer(4).trim(small));
    }
}
