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

    /**
     * Request, unit id and size are ignored here; AdMob throws if size or unit id is unset.
     */
    public void loadAd(AdRequestSpec request) {
        answerLoad();
    }
}
