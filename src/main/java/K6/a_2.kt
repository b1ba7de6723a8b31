/*
 * On destroy, kind 1 casts holder to T1.m_2 and sets its field a to null, so the value is not held
 * past the screen. Other kinds do nothing.
 */
package K6

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches a screen's lifecycle for [holder], chosen by [kind] (1: an auto-cleared value, whose
 * value is dropped when the screen is destroyed).
 */
class a_2(val holder: Any, val kind: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            1 -> (holder as T1.m_2).a = null
        }
    }
}
