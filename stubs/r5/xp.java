// Stand-in for the AdMob SDK's initialisation-complete callback (r5.xp): marks r5.yp initialised and calls the waiting listeners.
package r5;

import java.util.ArrayList;
import java.util.List;

import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

public class xp {
    private final yp mobileAds;

    public xp(yp mobileAds) {
        this.mobileAds = mobileAds;
    }

    public void a() {
        List<OnInitializationCompleteListener> waiting;
        InitializationStatus status;
        synchronized (mobileAds.b) {
            mobileAds.d = false;
            mobileAds.e = true;
            mobileAds.g = new wp(mobileAds, 1);
            status = mobileAds.g;
            waiting = new ArrayList<>(mobileAds.a);
            mobileAds.a.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.a(status);
        }
    }
}
