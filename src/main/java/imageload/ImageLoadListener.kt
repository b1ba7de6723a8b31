/*
 * ImageRequest.Q forwards Glide's outcome here, passing dataSource as the position of Glide's
 * DataSource enum.
 */
package imageload

import imagetarget.ImageTarget

/** Hears the end of an image load: shown ([onResourceReady]) or failed ([onLoadFailed]). */
interface ImageLoadListener<T> {
    fun onResourceReady(dataSource: Int, resource: T?, model: Any)

    fun onLoadFailed(target: ImageTarget)
}
