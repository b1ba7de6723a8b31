/*
 * Picks the Glide RequestManager of a fragment or view and wraps it in ImageRequests, whose load
 * starts an ImageRequest chain.
 */
package images

import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * The app's image loader: Glide, tied to the lifecycle of the screen that asks (requests stop with
 * it). The requests read files by path.
 */
object ImageLoader {
    @JvmStatic
    fun with(fragment: Fragment): ImageRequests = ImageRequests(Glide.with(fragment))

    /**
     * Glide.with(view) follows the fragment or activity that holds the view.
     */
    @JvmStatic
    fun with(view: View): ImageRequests = ImageRequests(Glide.with(view))

    /** The same as [with], under the name the detail screens call it by. */
    @JvmStatic
    fun get(fragment: Fragment): ImageRequests = with(fragment)
}
