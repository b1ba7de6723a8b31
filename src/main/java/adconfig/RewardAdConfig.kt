package adconfig

/**
 * A rewarded placement as the placement mapper builds it: no name, no ids and not enabled, only
 * [rewardAmount]. Rewarded ads take their ids from the rewarded ads config instead.
 */
class RewardAdConfig(
    val rewardAmount: Int,
) : AdConfig(
    "", "", "", AdIdPrimary(""), AdIdSecondary(""), AdIdTertiary(""),
    false, false, AdType.RewardType, true, false
)
