// Stands in for androidx.fragment's DefaultSpecialEffectsController.AnimationEffect (internal
// there, renamed): an animation effect of a fragment operation; c is its animation info, whose
// operation (a) completes an effect (c) once it has ended.
package androidx.fragment.app

class d_2(@JvmField val c: Info) {
    class Info(@JvmField val a: Operation)

    interface Operation {
        /** [effect] has ended. */
        fun c(effect: d_2)
    }
}
