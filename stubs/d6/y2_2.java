// Stand-in for a measurement flag supplier: gives the flag's current value.
package d6;

public interface y2_2 {
    Object zza_2();
}
