// Stand-in for the reward-ad loader that SettingsFragment declares (ads.RewardAdLoader); nothing calls a member of it.
package ads;

public class RewardAdLoader {
}
