// Stand-in for the measurement class that holds a flag; reading b loads it.
package d6;

public class a3_2 {
    public static final z2_2 b = new z2_2();
}
