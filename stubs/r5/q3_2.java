// Stand-in for the AdMob SDK's runnable (r5.q3_2) that hands r5.yp's status to an initialisation listener.
package r5;

import initialization.OnInitializationCompleteListener;

public class q3_2 implements Runnable {
    private final yp mobileAds;
    private final OnInitializationCompleteListener listener;

    public q3_2(yp mobileAds, OnInitializationCompleteListener listener, int kind, Object extra) {
        this.mobileAds = mobileAds;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(mobileAds.a());
    }
}
