// Stand-in for Kotlin's createFailure: wraps a throwable as a failed Result value.
package d6;

import hc.b_2;

public class x_2 {
    public static Object h(Throwable exception) {
        return new b_2.Failure(exception);
    }
}
