package app.icons;

/**
 * Scrolls the host's rotate icon row so the child at rotateSelectedIndex lines up at its left
 * edge.
 */
public class RotateScrollTask implements Runnable {

    public final IconsFragment host;

    public RotateScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.rotateScroll.smoothScrollTo(host.rotateIconLayout.getChildAt(host.rotateSelectedIndex).getLeft(), 0);
    }
}
