/*
 * Both load through Glide bound to the view, which cancels an earlier load into that view and ties
 * the request to the view's host lifecycle.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the picture of the file at [path] in this view, scaled to it. */
fun ImageView.loadImage(path: String) {
    Glide.with(this).load(path).centerCrop().into(this)
}

/** Shows a frame of the video at [path] in this view, scaled to it. */
fun ImageView.loadThumbnail(path: String) {
    // asBitmap makes Glide decode one still frame of the video.
    Glide.with(this).asBitmap().load(path).centerCrop().into(this)
}
