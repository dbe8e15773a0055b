// Stand-in for Firestore's util.Util: the integer comparison the local-store comparators use.
package util;

public class Util {
    public static int MARKER;

    public static int compareIntegers(int first, int second) {
        return Integer.compare(first, second);
    }
}
