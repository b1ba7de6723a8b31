/*
 * Exposes ImageLoader.with for a fragment as a static call that returns its ImageRequests.
 */
package L6

import androidx.fragment.app.Fragment
import images.ImageLoader
import images.ImageRequests

/** Glide's entry under its renamed name: the image requests of [fragment] ([ImageLoader]). */
object a_2 {
    @JvmStatic
    fun a(fragment: Fragment): ImageRequests = ImageLoader.with(fragment)
}
