/*
 * Holds small one-argument callbacks selected by caseIndex. Cases 9 to 13, 15 and 16 return a
 * value: an iterator, the argument itself, a null check, a String cast, a RecyclerView check or an
 * album type check. Every other index, including negatives and those above 20, only casts the
 * argument to Boolean and returns Unit.
 */
package app.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType

/** Small shared callbacks, selected by [caseIndex]. */
class FlagSwitchFunction(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as Boolean
            }

            1 -> {
                p1 as Boolean
            }

            2 -> {
                p1 as Boolean
            }

            3 -> {
                p1 as Boolean
            }

            4 -> {
                p1 as Boolean
            }

            5 -> {
                p1 as Boolean
            }

            6 -> {
                p1 as Boolean
            }

            7 -> {
                p1 as Boolean
            }

            8 -> {
                p1 as Boolean
            }

            9 -> {
                return (p1 as Sequence<*>).iterator()
            }

            10 -> return p1
            11 -> {
                // True only for null, so any non-null value, including false, gives false.
                return p1 == null
            }

            12 -> {
                return p1 as String
            }

            13 -> {
                // Subclasses of RecyclerView also give true.
                return (p1 as View) is RecyclerView
            }

            14 -> {
                p1 as Boolean
            }

            15 -> {
                return (p1 as AlbumFile).albumType == AlbumType.All
            }

            16 -> {
                return (p1 as AlbumFile).albumType == AlbumType.HiddenFiles
            }

            17 -> {
                p1 as Boolean
            }

            18 -> {
                p1 as Boolean
            }

            19 -> {
                p1 as Boolean
            }

            20 -> {
                p1 as Boolean
            }

            else -> {
                p1 as Boolean
            }
        }
        // Reached only by the Boolean-cast branches. A null or non-Boolean argument throws before
        // getting here.
        return Unit
    }
}
