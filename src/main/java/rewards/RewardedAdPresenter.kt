package rewards

/**
 * The reward state of a rewarded interstitial ad ("config_ads_rewarded_interstitial") while it is
 * on screen: whether the user earned the reward, and its amount.
 */
class RewardedAdPresenter {

    /** Set when the user earned the reward while the ad was on screen. */
    var rewardEarned: Boolean = false

    /** The amount of the earned reward. */
    var rewardAmount: Int = 0
}
