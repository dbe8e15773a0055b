// Stand-in for AdMob's BaseAdView, as MainActivity names it (ads.AdContainer): a real ViewGroup.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {
    protected l4.c_2 adListener;
    protected boolean destroyed;

    public AdContainer(Context context) {
        super(context);
    }

    public void setAdListener(l4.c_2 listener) {
        adListener = listener;
    }

    /** Answers the listener set by then (also one set right after a load call): loaded, or no fill. */
    protected void answerLoad() {
        final boolean deliver = AdMobStandIn.fills();
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (deliver) {
                    adListener.e();
                } else {
                    adListener.c(new l4.k_2(AdMobStandIn.NO_FILL, AdMobStandIn.NO_FILL_MESSAGE));
                }
            }
        });
    }

    /** After destroy no load answers any more. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    /** The stand-in doesn't refresh its ad, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }
}
