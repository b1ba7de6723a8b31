package imageoptions

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Glide request options the screens share. */
object ImageOptions {
    /** Shows the image at once, with no animation into place. */
    @JvmField
    val loadWithoutCrossfade: RequestOptions = RequestOptions().dontAnimate()

    /** Thumbnails: the resized images are kept on disk, not the full originals. */
    @JvmField
    val thumbnailCache: DiskCacheStrategy = DiskCacheStrategy.RESOURCE

    /** Icons come from the app's own drawables, so nothing is kept on disk. */
    @JvmField
    val iconCache: DiskCacheStrategy = DiskCacheStrategy.NONE
}
