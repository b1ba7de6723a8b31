package images

import android.view.View
import com.bumptech.glide.RequestManager

/** Glide's requests of one screen ([manager]) under the names the app calls them by. */
class ImageRequests(val manager: RequestManager) {
    /** A request for the image (or a video's frame) of the file at [path]. */
    fun u(path: String?): ImageRequest = ImageRequest(manager.load(path))

    /** The same as [u]. */
    fun load(path: String?): ImageRequest = u(path)

    /** Cancels the load into [view] and frees what it held. */
    fun clear(view: View) = manager.clear(view)
}
