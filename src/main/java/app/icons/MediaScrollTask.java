package app.icons;

/**
 * Scrolls the host's media icon row so the child at mediaSelectedIndex lines up at its left edge.
 */
public class MediaScrollTask implements Runnable {

    public final IconsFragment host;

    public MediaScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mediaScroll.smoothScrollTo(host.mediaIconLayout.getChildAt(host.mediaSelectedIndex).getLeft(), 0);
    }
}
