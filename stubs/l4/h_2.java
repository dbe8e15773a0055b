// Stand-in for AdMob's AdView under its obfuscated name (l4.h_2): a real ViewGroup; a() destroy, b(..) loadAd, c() pause, d() resume.
package l4;

import android.content.Context;

import ads.AdContainer;

public class h_2 extends AdContainer {
    private String adUnitId;
    private g_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /**
     * AdMob throws lacking size or unit id.
     */
    public void b(f_2 request) {
        answerLoad();
    }

    public void a() {
        destroy();
    }

    public void c() {
        pause();
    }

    public void d() {
        resume();
    }
}
