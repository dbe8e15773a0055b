package app.icons;

/**
 * Scrolls the host's brightness icon row so the child at brightnessSelectedIndex lines up at its
 * left edge.
 */
public class BrightnessScrollTask implements Runnable {

    public final IconsFragment host;

    public BrightnessScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.brightnessScroll.smoothScrollTo(host.brightnessIconLayout.getChildAt(host.brightnessSelectedIndex).getLeft(), 0);
    }
}
