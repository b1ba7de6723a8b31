/*
 * Each step wraps the RequestBuilder that Glide's call returned in a new ImageRequest, so a chain
 * such as W, S, Q and then J or into adds options in order and ends by starting the load into an
 * ImageView. Q adapts Glide's RequestListener to the app's ImageLoadListener, so listeners never
 * see Glide's callback types.
 */
package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import imageload.ImageLoadListener

/** One Glide load ([builder]) under the names the app calls its steps by. */
class ImageRequest(val builder: RequestBuilder<Drawable>) {
    /** The whole image fits the view. */
    fun W(): ImageRequest = ImageRequest(builder.fitCenter())

    /**
     * Sets what Glide keeps in its disk cache, such as ImageOptions' RESOURCE for thumbnails or
     * NONE for icons.
     */
    fun S(strategy: DiskCacheStrategy): ImageRequest = ImageRequest(builder.diskCacheStrategy(strategy))

    /** [listener] hears when the image is shown or failed to load. */
    fun Q(listener: ImageLoadListener<Drawable>): ImageRequest = ImageRequest(
        builder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                listener.onLoadFailed(target)
                // Returning false lets Glide go on with its own failure handling on the target,
                // such as showing an error drawable.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // The enum's ordinal is passed, so ImageLoadListener receives an Int rather than
                // Glide's DataSource.
                listener.onResourceReady(dataSource.ordinal, resource, model)
                // Returning false lets Glide still set the drawable on the target; true would mean
                // the listener had done it.
                return false
            }
        }),
    )

    /**
     * Starts the load; Glide cancels any earlier request into the same view first.
     */
    fun J(view: ImageView) = builder.into(view)

    /** The same as [J]: loads the image into [view]. */
    fun into(view: ImageView) = J(view)
}
