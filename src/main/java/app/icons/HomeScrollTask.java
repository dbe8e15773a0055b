package app.icons;

/**
 * Scrolls the host's home icon row so the child at homeSelectedIndex lines up at its left edge.
 */
public class HomeScrollTask implements Runnable {

    public final IconsFragment host;

    public HomeScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.homeScroll.smoothScrollTo(host.homeIconLayout.getChildAt(host.homeSelectedIndex).getLeft(), 0);
    }
}
