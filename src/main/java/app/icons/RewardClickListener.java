package app.icons;

import android.view.View;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

import ads.LoadAdError;
import ads.RewardAdLoader;
import app.settings.SettingsStore;
import app.settings.ToastHelper;

/**
 * The reward snackbar's "Watch" button: loads a reward ad and shows it. The earned reward unlocks
 * Pro features for a day: AdsProduct with its expiry 24 h from now, and AppPremium, which the
 * expiry passes of the launch and home screens take back.
 */
public class RewardClickListener implements View.OnClickListener {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    public static final long REWARD_DURATION_MS = 24L * 60 * 60 * 1000;

    public final SettingsFragment fragment;

    public RewardClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabled while the ad loads, so repeated taps cannot load a second one.
        fragment.adRewardActionButton.setEnabled(false);
        fragment.adRewardAdmobView.setVisibility(View.GONE);
        fragment.adRewardLoadingView.setVisibility(View.VISIBLE);
        RewardAdLoader.load(fragment.context, "YOUR_REWARD_AD_UNIT_ID", new RewardAdLoader.LoadCallback() {
            @Override
            public void onAdLoaded(RewardAdLoader ad) {
                // Kept on the fragment while the ad is shown.
                fragment.rewardAdLoader = ad;
                fragment.adRewardLoadingView.setVisibility(View.GONE);
                ad.show(fragment.activity, new RewardAdLoader.RewardListener() {
                    @Override
                    public void onUserEarnedReward() {
                        grantReward();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Only this path enables the button again; after a load it stays off, and a reward
                // relabels it "Unlocked".
                fragment.adRewardLoadingView.setVisibility(View.GONE);
                fragment.adRewardAdmobView.setText("No reward ad available now, try again later");
                fragment.adRewardAdmobView.setVisibility(View.VISIBLE);
                fragment.adRewardActionButton.setEnabled(true);
            }
        });
    }

    public void grantReward() {
        SettingsStore store = new SettingsStore(fragment.context);
        // Example: granted at 12:00, the expiry is 12:00 the next day. AdsProductTime holds that
        // instant in ms since the epoch.
        long expiry = System.currentTimeMillis() + REWARD_DURATION_MS;
        store.setAdsProduct(true);
        store.prefs.edit().putLong("AdsProductTime", expiry).apply();
        store.setAppPremium(true);
        // Stored as AdRewardSum so the summary outlasts this screen; it uses the device's local
        // date and time format.
        String summary = "Pro features unlocked until " + DateFormat.getDateTimeInstance().format(new Date(expiry));
        store.prefs.edit().putString("AdRewardSum", summary).apply();
        fragment.adRewardPref.setSummary(summary);
        fragment.adRewardActionButton.setText("Unlocked");
        ToastHelper.makeStyledToast(fragment.context, "Pro features unlocked for a day", Toast.LENGTH_SHORT, ToastHelper.SUCCESS).show();
    }
}
