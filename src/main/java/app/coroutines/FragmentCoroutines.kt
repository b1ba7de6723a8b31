package app.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Coroutines of a screen's view. */
object FragmentCoroutines {
    /** Runs [block] in [fragment]'s view scope, so it is cancelled when the view is destroyed. */
    fun launchInViewScope(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)
}
