/*
 * Caches one binding with the fragment view it was built on; getValue rebuilds only when a
 * fragment owner's current view is a different object.
 */
package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view binding property of a fragment, dialog or activity, built by [bind] from its owner on
 * first read. An activity keeps its binding; a fragment's binding belongs to the view it was built
 * on and is built again when the fragment has a new view, so it must be read only while the view
 * exists.
 *
 * [bind] takes the owner (a Fragment, an Activity...); it is called with the object the property
 * belongs to.
 */
class ViewBindingDelegate<T : ViewBinding>(private val bind: Function1<Nothing, T>) :
    ReadOnlyProperty<Any, T> {

    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val current = binding
        val view = (thisRef as? Fragment)?.view
        // For an owner that is not a fragment the cached binding is always reused; for a fragment,
        // a recreated view is a new object, so identity fails and a rebuild follows.
        if (current != null && (thisRef !is Fragment || view === boundView)) return current
        @Suppress("UNCHECKED_CAST")
        val created = (bind as (Any) -> T).invoke(thisRef)
        binding = created
        boundView = view
        return created
    }
}

/** A fragment's view binding, built with [bind] (such as `XBinding::bind`) on its view. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ViewBindingDelegate<T> =
    ViewBindingDelegate { fragment: Fragment -> bind(fragment.requireView()) }
