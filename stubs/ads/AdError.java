// Stand-in for AdMob's AdError, as GreenCode names it (ads.AdError).
package ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
