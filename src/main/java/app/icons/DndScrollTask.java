package app.icons;

/**
 * Scrolls the host's DND icon row so the child at dndSelectedIndex lines up at its left edge.
 */
public class DndScrollTask implements Runnable {

    public final IconsFragment host;

    public DndScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.dndScroll.smoothScrollTo(host.dndIconLayout.getChildAt(host.dndSelectedIndex).getLeft(), 0);
    }
}
