package app.icons;

/**
 * Scrolls the host's alarm icon row so the child at alarmSelectedIndex lines up at its left edge.
 */
public class AlarmScrollTask implements Runnable {

    public final IconsFragment host;

    public AlarmScrollTask(IconsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.alarmScroll.smoothScrollTo(host.alarmIconLayout.getChildAt(host.alarmSelectedIndex).getLeft(), 0);
    }
}
