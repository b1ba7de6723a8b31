/*
 * Inflates layouts for a fragment on a background coroutine and hands each view to a callback on
 * the main thread. Work runs in a scope built on a SupervisorJob, so one failed inflation does not
 * cancel the others. The helper observes the fragment's view lifecycle so that ON_DESTROY cancels
 * that job and its children. If the background inflater throws a RuntimeException, the same layout
 * is inflated again on the main thread with the platform inflater.
 */
package app.inflater

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FragmentInflaterHelper(fragment: Fragment) : LifecycleEventObserver {
    /**
     * Lazy, so the context field declared below is set before the inflater is built; the first
     * inflateAsync call creates it on a Default dispatcher thread.
     */
    private val backgroundInflater by lazy {
        OkLayoutInflater(context)
    }

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private val context: Context = fragment.requireContext()

    init {
        // There's a chance the current context is not associated with any lifecycle
        if (fragment.viewLifecycleOwner.lifecycle != null) {
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        } else {
            Log.d(
                OkLayoutInflater.TAG,
                "Current context does not seem to have a Lifecycle, make sure to call `cancel()` in your onDestroy or other appropriate lifecycle callback."
            )
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            job.cancel()
            job.children.forEach {
                it.cancel()
            }
        }
    }

    internal fun inflateAsync(
        @LayoutRes layoutResId: Int,
        parent: ViewGroup,
        block: suspend View.() -> Unit
    ) {
        scope.launch {
            val inflatedView =
                try {
                    // The false attachToRoot argument means the parent only supplies layout params
                    // and the view comes back unattached.
                    backgroundInflater.inflate(layoutResId, parent, false)
                } catch (e: RuntimeException) {
                    Log.e(
                        OkLayoutInflater.TAG,
                        "The background thread failed to inflate. Inflation falls back to the main thread. Error message=${e.message}"
                    )
                    withContext(Dispatchers.Main) {
                        fallbackInflate(layoutResId, parent)
                    }
                }
            // The block runs on Main whichever path produced the view; if the job was cancelled on
            // destroy, withContext throws instead and the block is skipped.
            withContext(Dispatchers.Main) {
                block(inflatedView)
            }
        }
    }

    private fun fallbackInflate(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(layoutResId, parent, false)
    }

    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
