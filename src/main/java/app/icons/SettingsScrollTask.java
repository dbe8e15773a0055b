package app.icons;

/**
 * Scrolls the host's settings icon row so the child at settingsSelectedIndex lines up at its left
 * edge.
 */
public class SettingsScrollTask implements Runnable {

    public final IconsFragment host;

    public SettingsScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.settingsScroll.smoothScrollTo(host.settingsIconLayout.getChildAt(host.settingsSelectedIndex).getLeft(), 0);
    }
}
