/*
 * Handles a choice in the sub-type popup that SkinFragment opens, mapping its five menu items to
 * sub-types 0 to 4. Every choice updates the fragment's label and skin 7 preview, but the sub-type
 * is written to settings only while skin 7 is current. It works entirely through the fragment's
 * public fields, so onCreateView must already have set them.
 */
package app.icons;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.torrenex.volumecontrol.R;

public class SubTypeMenuListener implements PopupMenu.OnMenuItemClickListener{

    /**
     * The fragment whose label, preview and settings each selection updates.
     */
    public final SkinFragment fragment;

    public SubTypeMenuListener(SkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // On any skin other than 7 the label and picture still change, but the choice is not
        // saved.
        switch (menuItem.getItemId()) {
            case R.id.menu_typ_1:
                fragment.typeText.setText("FULL VIEW");
                if (fragment.currentSkin == 7) {
                    fragment.skinSettings.setVolVSubType(0);
                }
                fragment.typeImage7.setImageResource(R.drawable.type_7_0);
                break;
            case R.id.menu_typ_2:
                fragment.typeText.setText("SEEKBAR VIEW");
                if (fragment.currentSkin == 7) {
                    fragment.skinSettings.setVolVSubType(1);
                }
                fragment.typeImage7.setImageResource(R.drawable.type_7_1);
                break;
            case R.id.menu_typ_3:
                fragment.typeText.setText("COLOR VIEW");
                if (fragment.currentSkin == 7) {
                    fragment.skinSettings.setVolVSubType(2);
                }
                fragment.typeImage7.setImageResource(R.drawable.type_7_2);
                break;
            case R.id.menu_typ_4:
                fragment.typeText.setText("KNOB VIEW");
                if (fragment.currentSkin == 7) {
                    fragment.skinSettings.setVolVSubType(3);
                }
                fragment.typeImage7.setImageResource(R.drawable.type_7_3);
                break;
            case R.id.menu_typ_5:
                fragment.typeText.setText("IO VIEW");
                if (fragment.currentSkin == 7) {
                    fragment.skinSettings.setVolVSubType(4);
                }
                fragment.typeImage7.setImageResource(R.drawable.type_7_4);
                break;
        }
        // Flips the tapped item's check mark; returning false reports the click as not consumed by
        // this listener.
        menuItem.setChecked(!menuItem.isChecked());
        return false;
    }
}
