/*
 * Runs one of two actions on the rating bottom sheet, chosen by __index. Index 0 launches
 * EnablePreferenceFlagAction on the fragment's lifecycle, restarts through the fragment's context
 * and returns Unit. Any other index returns the root view of the sheet's binding.
 */
package app.scan

import com.elnetra.base.databinding.BottomSheetRateStarBinding
import app.lifecycle.launchOnLifecycle
import app.rating2.RateStarBottomSheet
import app.utils.restart

class ViewActionFunction(
    fragment: RateStarBottomSheet, private val __index: Int
) : () -> Any {

    private val fragment = fragment
    override fun invoke(): Any {
        when (__index) {
            0 -> {
                this.fragment.launchOnLifecycle {
                    EnablePreferenceFlagAction(fragment).invoke()
                }
                this.fragment.requireContext().restart()
            }
            else -> {
                return (this.fragment.binding as BottomSheetRateStarBinding).root
            }
        }
        return Unit
    }

}
