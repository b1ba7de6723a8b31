/*
 * Returns the hosting activity's view model store, default creation extras or default factory,
 * chosen by kind. Kinds 3 to 5 repeat kinds 0 to 2, and any other kind returns the fragment
 * itself.
 */
package app.pages

import kotlin.jvm.internal.Lambda

class ViewModelProvider(private val fragment: ScreenshotRemoverFragment, private val kind: Int) :
  Lambda<Any>(0),
  Function0<Any> {
  override fun invoke(): Any {
    val b1 = fragment
    return when (kind) {
      0 -> {
        b1.requireActivity().viewModelStore
      }

      1 -> {
        b1.requireActivity().defaultViewModelCreationExtras
      }

      2 -> {
        b1.requireActivity().defaultViewModelProviderFactory
      }

      3 -> {
        b1.requireActivity().viewModelStore
      }

      4 -> {
        b1.requireActivity().defaultViewModelCreationExtras
      }

      5 -> {
        b1.requireActivity().defaultViewModelProviderFactory
      }

      else -> {
        b1
      }
    }
  }
}
