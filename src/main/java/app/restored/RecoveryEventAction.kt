/*
 * Builds the recovery host's handler for one event and runs it straight away against the given
 * context, choosing FilterSortHandler's variant 12.
 */
package app.restored

import android.content.Context
import app.albumdetail.FilterSortHandler
import app.recovery2.RecoveryEvent
import app.recovery2.RecoveryHostFragment

/**
 * The recovery host's action for [event] once the fragment is attached: the same step as
 * FilterSortHandler's last branch (the delete confirmation's action ad, in the detail view or
 * not).
 */
fun showRecoveryEventSnackbar(context: Context, event: RecoveryEvent, fragment: RecoveryHostFragment) {
    FilterSortHandler(12, event, fragment).invoke(context)
}
