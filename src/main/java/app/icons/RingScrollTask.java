package app.icons;

/**
 * Scrolls the host's ring icon row so the child at ringSelectedIndex lines up at its left edge.
 */
public class RingScrollTask implements Runnable {

    public final IconsFragment host;

    public RingScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.ringScroll.smoothScrollTo(host.ringIconLayout.getChildAt(host.ringSelectedIndex).getLeft(), 0);
    }
}
