// Stand-in for the StartApp banner listener MainActivity's ad fallback passes (adlisteners.BannerEventListener): the placeholder shows the banner as it is, so no event needs handling.
package adlisteners;

import android.app.Activity;
import android.view.View;

import com.startapp.sdk.ads.banner.BannerListener;

public class BannerEventListener implements BannerListener {
    public BannerEventListener(Activity activity) {
    }

    @Override
    public void onReceiveAd(View banner) {
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
    }

    @Override
    public void onImpression(View banner) {
    }

    @Override
    public void onClick(View banner) {
    }
}
