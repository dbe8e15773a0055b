// Stand-in for StartApp's Banner: a real ViewGroup that loads on creation and tells its BannerListener.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppStandIn;

public class Banner extends FrameLayout {
    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        final boolean deliver = StartAppStandIn.fills();
        StartAppStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    listener.onReceiveAd(Banner.this);
                } else {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
