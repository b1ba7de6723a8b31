package app.recovery.ui

import androidx.fragment.app.Fragment
import com.elnetra.featuremain.databinding.FragmentRestoredPagerBinding
import kotlin.jvm.functions.Function1

/**
 * Binds the fragment's existing view. requireView throws before onCreateView and after
 * onDestroyView.
 */
class RestoredPagerBindingFactory : Function1<Fragment, FragmentRestoredPagerBinding> {
    override fun invoke(fragment: Fragment): FragmentRestoredPagerBinding {
        val view = fragment.requireView()
        // bind looks up every required child view and throws when one is missing.
        return FragmentRestoredPagerBinding.bind(view)
    }
}
