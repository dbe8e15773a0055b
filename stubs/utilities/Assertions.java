// Stand-in for Firebase Realtime Database's Utilities.hardAssert.
package utilities;

public final class Assertions {

    private Assertions() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
