// Stand-in for the measurement flag store: b.zza_2() gives the current flags and Y() the flag's value,
// unset (null) until a caller sets value.
package y5;

public class da_2 {
    public static final da_2 b = new da_2();

    public Object value;

    public da_2 zza_2() {
        return this;
    }

    public Object Y() {
        return value;
    }
}
