/*
 * Runs one of two no-argument actions on a RestoreCompleteFragment: kind 0 returns its parent
 * fragment, and any other kind shows the exit action ad.
 */
package app.restore


/** No-arg callbacks bound to a [RestoreCompleteFragment]; [kind] selects the action. */
class RecoveryFragmentAction(
    private val owner: RestoreCompleteFragment,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> owner.requireParentFragment()
        else -> {
            // The ad is shown only while the fragment is added and has a context.
            if (owner.isAdded && owner.context != null) {
                owner.requireContext()
                owner.getAdsManager()
                    .showActionAd(owner.requireActivity(), "action_accept_exit_in_recovery_list")
            }
            Unit
        }
    }
}
