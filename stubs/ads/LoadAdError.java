// Stand-in for AdMob's LoadAdError, as GreenCode names it (ads.LoadAdError).
package ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
