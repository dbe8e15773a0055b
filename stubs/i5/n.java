// Stand-in for GMS's common.internal.Objects: null-safe equality.
package i5;

public class n {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
