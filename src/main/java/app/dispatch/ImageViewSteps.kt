/*
 * Maps one image utility call onto setAndDownscaleImageUri, which gets the view and the uri.
 */
package app.dispatch

import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.sdk.utils.ImageViewUtils as ImageUtils

/** The image utilities' background step of setImageUri: the image at [uri] is set, scaled down. */
object ImageViewSteps {
    @Suppress("UNUSED_PARAMETER")
    fun c(cacheKey: String?, sdk: com.applovin.impl.sdk.j_2, view: ImageView, uri: Uri?) {
        // A null uri leaves the view untouched, with no image set or cleared.
        if (uri != null) ImageUtils.setAndDownscaleImageUri(view, uri)
    }
}

/** The name the copied code calls the image utilities' private statics through. */
val ImageViewUtils: ImageViewSteps get() = ImageViewSteps
