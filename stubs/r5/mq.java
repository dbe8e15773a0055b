// Stand-in for the AdMob SDK's parcel (r5.mq) carrying a RequestConfiguration to its settings manager.
package r5;

import ads.RequestConfiguration;

public class mq {
    public final RequestConfiguration configuration;

    public mq(RequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
