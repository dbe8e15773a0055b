// Stand-in for a library handler made for one mode (ViewUtils keeps a shared one).
package engine;

public class ModeHandler {
    public final int mode;

    public ModeHandler(int mode) {
        this.mode = mode;
    }
}
