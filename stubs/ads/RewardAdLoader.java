// Stand-in for AdMob's rewarded ad (RewardedAd), as SettingsFragment and RewardClickListener name it (ads.RewardAdLoader):
// a load answers "no fill" unless a test sets AdMobStandIn.setFill(true); a delivered ad earns its reward on its first show.
package ads;

import android.app.Activity;
import android.content.Context;

public class RewardAdLoader {
    private boolean shown;

    /** The load callback (RewardedAdLoadCallback). */
    public interface LoadCallback {
        void onAdLoaded(RewardAdLoader ad);

        void onAdFailedToLoad(LoadAdError error);
    }

    /** The reward callback (OnUserEarnedRewardListener). */
    public interface RewardListener {
        void onUserEarnedReward();
    }

    public static void load(Context context, String adUnitId, final LoadCallback callback) {
        final boolean deliver = AdMobStandIn.fills();
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (deliver) {
                    callback.onAdLoaded(new RewardAdLoader());
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(AdMobStandIn.NO_FILL, AdMobStandIn.NO_FILL_MESSAGE));
                }
            }
        });
    }

    /** The ad is single-use: only its first show earns the reward. */
    public void show(Activity activity, final RewardListener listener) {
        // A second show does nothing here; the SDK reports it to the full-screen callback instead.
        if (shown) {
            return;
        }
        shown = true;
        AdMobStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward();
            }
        });
    }
}
