/*
 * Reacts to a value emitted for the owner, with index choosing the branch. Index 1 reads
 * full-screen mode again and calls onFullScreenChanged. Index 2 repeats that check after one
 * second. Index 0 and the else branch only cast the value, and the else branch also logs
 * successful results.
 */
package app.screens

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowLayoutInfo
import app.screen.DeletedFilesResource
import app.screen.SuccessResource
import app.util.isFullScreenMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogEventHandler(private val owner: FilterHost,
                         private val index: Int) : (Any?) -> Any? {
    /**
     * Every branch first casts value, so a value of the wrong type throws ClassCastException. The
     * result is always Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // Ad place events need no handling here
                value as String
            }
            1 -> {
                value as Boolean
                owner.isFullScreen = owner.requireActivity().isFullScreenMode()
                owner.onFullScreenChanged()
            }
            2 -> {
                value as Boolean
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000L)
                    if (owner.isAdded && owner.context != null) {
                        owner.requireContext()
                        val isCurrentFullScreen = owner.requireActivity().isFullScreenMode()
                        // Only a change from false to true calls onFullScreenChanged. Either way
                        // the owner's field is then updated.
                        if (isCurrentFullScreen && !owner.isFullScreen) {
                            owner.onFullScreenChanged()
                        }
                        owner.isFullScreen = isCurrentFullScreen
                    }
                }
            }
            else -> {
                value as DeletedFilesResource
                // Only a SuccessResource is logged; any other resource passes through without
                // effect.
                if (value is SuccessResource) {
                    Log.i("AppScreen", owner::class.java.simpleName + " windowInfoTracker")
                    value.data as WindowLayoutInfo
                }
            }
        }
        return Unit
    }
}
