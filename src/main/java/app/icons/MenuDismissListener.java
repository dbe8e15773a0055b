/*
 * A popup-menu dismiss listener that ignores its SkinFragment argument and takes no action on
 * dismiss.
 */
package app.icons;

import android.widget.PopupMenu;

public class MenuDismissListener implements PopupMenu.OnDismissListener {

    public MenuDismissListener(SkinFragment skinFragment) {
    }

    @Override
    public void onDismiss(PopupMenu menu) {
    }
}
