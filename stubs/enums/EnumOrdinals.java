// Stand-in for the R8 enum-unboxing helper that turns an unboxed enum value (1 to n) into its ordinal.
package enums;

public class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
