/*
 * Shows a loaded bitmap in an image view, reached through the ImageViewUtils name.
 */
package app.ads.nativeui

import android.graphics.Bitmap
import android.widget.ImageView

/** The image utilities' main-thread step (g, a private static of the SDK): the loaded bitmap is shown. */
object ImageBitmapSteps {
    @Suppress("UNUSED_PARAMETER")
    fun g(sdk: com.applovin.impl.sdk.j_2, bitmap: Bitmap, view: ImageView) {
        // Of the arguments, only the bitmap and the view are used.
        view.setImageBitmap(bitmap)
    }
}

/** The name the copied code calls the image utilities' private statics through. */
val ImageViewUtils: ImageBitmapSteps get() = ImageBitmapSteps
