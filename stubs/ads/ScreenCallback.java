// Stand-in for AdMob's FullScreenContentCallback, as MainActivity names it; l4.d_2 is the same type under its other name.
package ads;

public abstract class ScreenCallback {
    /** Dismissed. */
    public void a() {
    }

    /** Failed to show. */
    public void c(l4.a_2 adError) {
    }

    /** Shown. */
    public void e() {
    }
}
