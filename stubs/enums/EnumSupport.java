// Stand-in for the R8 enum-unboxing helper that lists an unboxed enum's values (1 to n).
package enums;

public class EnumSupport {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
