package imagerequest

import com.bumptech.glide.request.RequestOptions

/** Makes the Glide request options of the app's images. */
object RequestOptionsFactory {
    /** Glide's defaults. */
    @JvmStatic
    fun create(): RequestOptions = RequestOptions()

    /** The options every list thumbnail starts from: [create]'s. */
    @JvmStatic
    fun defaultOptions(): RequestOptions = create()
}
