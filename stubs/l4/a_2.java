// Stand-in for AdMob's AdError under its obfuscated name (l4.a_2).
package l4;

public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
