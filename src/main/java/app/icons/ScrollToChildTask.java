/*
 * Smoothly scrolls notyScroll horizontally to the left edge of the child at notySelectedIndex in
 * notyIconLayout, reading that offset only when the task runs.
 */
package app.icons;

public class ScrollToChildTask implements Runnable {
    public final IconsFragment owner;

    public ScrollToChildTask(IconsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final int Left = owner.notyIconLayout.getChildAt(owner.notySelectedIndex).getLeft();
        owner.notyScroll.smoothScrollTo(Left,0);
    }
}
