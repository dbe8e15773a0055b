// Stand-in for AdMob's AdView (banner), as MainActivity and CustomizeActivity name it (ads.AdView2).
package ads;

import android.content.Context;

public class AdView2 extends AdContainer {
    private String adUnitId;
    private AdSize2 adSize;

    public AdView2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize2 adSize) {
        this.adSize = adSize;
    }

    /** Answers the listener set by then (also one set right after this call): loaded, or no fill. */
    public void loadAd(AdRequestSpec request) {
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
}
