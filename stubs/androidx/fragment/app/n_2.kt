// Stands in for androidx.fragment's DefaultSpecialEffectsController.TransitionEffect (internal
// there, renamed): the shared element views of the entering fragment by name ([n]) and whether
// the change is a pop ([o]).
package androidx.fragment.app

import android.view.View
import androidx.collection.ArrayMap

class n_2(@JvmField val n: ArrayMap<String, View>, @JvmField val o: Boolean)
