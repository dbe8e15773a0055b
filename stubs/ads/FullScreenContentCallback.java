// Stand-in for AdMob's FullScreenContentCallback, as GreenCode names it: a() dismissed, c(..) failed to show, e() shown.
package ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void c(AdError adError) {
    }

    public void e() {
    }
}
