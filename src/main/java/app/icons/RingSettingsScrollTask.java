package app.icons;

/**
 * Scrolls the host's ring settings icon row so the child at ringSettingsSelectedIndex lines up at
 * its left edge.
 */
public class RingSettingsScrollTask implements Runnable {

    public final IconsFragment host;

    public RingSettingsScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.ringSetsScroll.smoothScrollTo(host.ringSettingsIconLayout.getChildAt(host.ringSettingsSelectedIndex).getLeft(), 0);
    }
}
