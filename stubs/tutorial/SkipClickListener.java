// Stand-in for the showcase overlay's skip button handler: dismisses the overlay.
package tutorial;

import android.view.View;

public class SkipClickListener implements View.OnClickListener {
    private final TutorialOverlay overlay;

    public SkipClickListener(TutorialOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.dismiss();
    }
}
