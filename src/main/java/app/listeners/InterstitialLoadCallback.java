/*
 * Subclass of b_2 with two overrides that drive MainActivity's interstitial. b builds an
 * InterstitialAd, loads it with an InterstitialAdListenerImpl (which shows the ad once loaded) and
 * dismisses loadingDialog. d casts its argument to a_2, broadcasts floating_window_hide, calls b
 * and d on it with interstitialListener and the activity, then dismisses loadingDialog.
 */
package app.listeners;

import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.torrenex.volumecontrol.activity.MainActivity;

import l4.k_2;
import t4.a_2;
import t4.b_2;

public class InterstitialLoadCallback extends b_2 {

    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(k_2 error) {
        // Replaces any earlier interstitialAd. InterstitialAdListenerImpl later overwrites the
        // field with the loaded ad.
        activity.interstitialAd = new InterstitialAd(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Create a listener for ad events
        InterstitialAdListenerImpl listener = new InterstitialAdListenerImpl(activity);

        // Load the ad
        activity.interstitialAd.loadAd(
                activity.interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        try {
            activity.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void d(Object closer) {
        // The cast sits outside the try blocks, so an argument that is not an a_2 throws
        // ClassCastException before any broadcast.
        a_2 fw = (a_2) closer;
        Intent e = new Intent("ACTION_VIEW_CHANGE");
        e.putExtra("KEY_STRING", "floating_window_hide");
        activity.sendBroadcast(e);

        // Both calls share one try, so if fw.b throws, fw.d is skipped; the dialog dismiss below
        // runs either way.
        try {
            fw.b(activity.interstitialListener);
            fw.d(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // loadingDialog is dismissed right after these calls, without waiting for anything
        // further.
        try {
            activity.loadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
