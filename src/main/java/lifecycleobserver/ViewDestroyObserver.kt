/*
 * Added to a lifecycle, it calls BindingDelegate.clearBinding when that lifecycle is destroyed.
 */
package lifecycleobserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import delegate.BindingDelegate

/** Drops [delegate]'s binding when the view's lifecycle it observes is destroyed. */
class ViewDestroyObserver(private val delegate: BindingDelegate, val kind: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.clearBinding()
    }
}
