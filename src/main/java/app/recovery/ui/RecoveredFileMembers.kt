// The names the restored files' list (RecoveredFileAdapter) uses for the files' fields, the image
// loader's steps and Glide's request options.
package app.recovery.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import images.ImageLoader

/** The kind of the file ([ItemFile.type]), which picks its row. */
internal val ItemFile.fileType: FileType get() = type

/** The row type of a kind's files: its [FileType.typeId]. */
internal val FileType.viewType: Int get() = typeId

/** The file's size in bytes ([ItemFile.size]). */
internal val ItemFile.sizeBytes: Long get() = size

/** The format of the file ([OtherFile.format]), which picks its icon. */
internal val OtherFile.uri: FormatOfFile get() = format

/** The drawable shown for files of this format. */
internal fun FormatOfFile.icon(): Int = iconRes

/** Shows the photo at [path] in [view], cropped to it. */
internal fun ImageLoader.loadImage(view: ImageView, path: String) {
    // Glide.with(view) ties the request to the view's lifecycle. into(view) cancels any earlier
    // load on that view, so a recycled row does not show the previous file's image. centerCrop
    // fills the view and trims the overflow.
    Glide.with(view).load(path).centerCrop().into(view)
}

/** Shows a frame of the video at [path] in [view], cropped to it. */
internal fun ImageLoader.loadVideoThumbnail(view: ImageView, path: String) {
    // asBitmap makes Glide decode a still frame from the video file instead of loading it as a
    // drawable. The cropping and row recycling work as in loadImage.
    Glide.with(view).asBitmap().load(path).centerCrop().into(view)
}

/** Glide's diskCacheStrategy, under the name the app's build gave it. */
internal fun <T> RequestBuilder<T>.g(strategy: DiskCacheStrategy): RequestBuilder<T> = diskCacheStrategy(strategy)

/** Glide's centerInside (the whole icon inside its view), under the name the app's build gave it. */
internal fun <T> RequestBuilder<T>.y(): RequestBuilder<T> = centerInside()
