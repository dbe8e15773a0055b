// Stand-in for AdMob's LoadAdError under its obfuscated name (l4.k_2).
package l4;

public class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }
}
