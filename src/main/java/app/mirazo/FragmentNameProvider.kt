/*
 * Names a fragment by the JVM name of its runtime class.
 */
package app.mirazo

import androidx.fragment.app.Fragment

object FragmentNameProvider : Function1<Fragment, String?> {
  override fun invoke(fragment: Fragment): String = fragment.javaClass.name
}
