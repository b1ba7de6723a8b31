// Stands in for androidx.fragment's SpecialEffectsController.Operation (internal there, renamed):
// one change of a fragment ([c]) in a container.
package androidx.fragment.app

class z0_2(@JvmField val c: Fragment)
