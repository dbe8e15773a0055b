package app.icons;

/**
 * Scrolls the host's in-call icon row so the child at incallSelectedIndex lines up at its left
 * edge.
 */
public class IncallScrollTask implements Runnable {

    public final IconsFragment host;

    public IncallScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.incallScroll.smoothScrollTo(host.incallIconLayout.getChildAt(host.incallSelectedIndex).getLeft(), 0);
    }
}
