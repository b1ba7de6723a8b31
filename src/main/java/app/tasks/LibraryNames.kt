package app.tasks

import android.os.Bundle
import androidx.browser.customtabs.EngagementSignalsCallback

// The library members that this package's copied SDK code calls by their compiled names, each
// pointed at the public member it stands for.

/** The callback told of a scroll depth with no extras gets an empty bundle. */
fun EngagementSignalsCallback.onGreatestScrollPercentageIncreased(percentage: Int, extras: Bundle?) =
    onGreatestScrollPercentageIncreased(percentage, extras ?: Bundle.EMPTY)
