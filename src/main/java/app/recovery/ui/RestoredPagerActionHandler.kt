/*
 * Wraps several fragment actions in one Function0 chosen by index: 0 runs the back action, 1 sends
 * ControlsEvent(false), and any other index returns the parent fragment, which throws if there is
 * none. The branches that only cause side effects return Unit to match the Any result type.
 */
package app.recovery.ui

import androidx.fragment.app.Fragment
import app.restored.ControlsEvent
import kotlin.jvm.functions.Function0

class RestoredPagerActionHandler(
    private val owner: RestoredPagerFragment,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                owner.onBackAction()
                return Unit
            }
            1 -> {
                owner.sendEvent(ControlsEvent(false))
                return Unit
            }
            2 -> {
                val fragment: Fragment = owner.requireParentFragment()
                return fragment
            }
            else -> {
                val fragment: Fragment = owner.requireParentFragment()
                return fragment
            }
        }
    }
}
