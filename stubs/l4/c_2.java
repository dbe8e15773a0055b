// Stand-in for AdMob's AdListener under its obfuscated name (l4.c_2): c(..) failed to load, e() loaded.
package l4;

public abstract class c_2 {
    public void c(k_2 error) {
    }

    public void e() {
    }
}
