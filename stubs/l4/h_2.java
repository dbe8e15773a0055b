// Stand-in for AdMob's AdView under its obfuscated name (l4.h_2): a real ViewGroup; a() destroy, b(..) loadAd, c() pause, d() resume.
package l4;

import android.content.Context;
import android.widget.FrameLayout;

import ads.AdMobStandIn;

public class h_2 extends FrameLayout {
    private String adUnitId;
    private g_2 adSize;
    private c_2 adListener;
    private boolean destroyed;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }

    /** Answers the listener set by then (also one set right after this call): loaded, or no fill. */
    public void b(f_2 request) {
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
                    adListener.c(new k_2(AdMobStandIn.NO_FILL, AdMobStandIn.NO_FILL_MESSAGE));
                }
            }
        });
    }

    /** After destroy no load answers any more. */
    public void a() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    /** The stand-in doesn't refresh its ad, so there is nothing to pause or resume. */
    public void c() {
    }

    public void d() {
    }
}
