/*
 * One shared flag that starts false, so the first date picked is the range's start.
 */
package app.dialogs

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The date filter's custom range as the shared view model holds it: [flow] is true while the next
 * date picked is the range's end, false while it is the start.
 */
class DateRangeState {
    val flow = MutableStateFlow(false)
}
