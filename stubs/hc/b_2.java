// Stand-in for Kotlin's Result: a failure is held as a Failure; a tells the failure's exception, or null
// for a plain value.
package hc;

public class b_2 {
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Throwable a(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
