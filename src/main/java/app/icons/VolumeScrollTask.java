package app.icons;

/**
 * Scrolls the volume row so the selected icon sits at its left edge.
 */
public class VolumeScrollTask implements Runnable {

    public final IconsFragment host;

    public VolumeScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.volumeScroll.smoothScrollTo(host.volumeIconLayout.getChildAt(host.volumeSelectedIndex).getLeft(), 0);
    }
}
