// Stand-in for a measurement flag (type only: the holder a3_2 keeps one).
package d6;

public class z2_2 {
}
