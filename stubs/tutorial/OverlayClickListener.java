// Stand-in for the showcase overlay's tap handler: a tap on the overlay dismisses it.
package tutorial;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    private final TutorialOverlay overlay;

    public OverlayClickListener(TutorialOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.dismiss();
    }
}
