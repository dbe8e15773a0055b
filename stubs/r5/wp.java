// Stand-in for the AdMob SDK's InitializationStatus (r5.wp): state 0 = initialisation unavailable this session, 1 = ready.
package r5;

import initialization.InitializationStatus;

public class wp implements InitializationStatus {
    public final int state;

    public wp(yp mobileAds, int state) {
        this.state = state;
    }
}
