// Stand-in for a library filter made for one mode (ViewUtils keeps a shared one).
package engine;

public class ModeFilter {
    public final int mode;

    public ModeFilter(int mode) {
        this.mode = mode;
    }
}
