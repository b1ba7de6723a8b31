package iap

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import images.ImageRequests

/** A request for the drawable [resId] (Glide's load). */
fun ImageRequests.load(resId: Int): RequestBuilder<Drawable> = manager.load(resId)

/** Glide's apply, under the name the paywall calls. */
fun <T> RequestBuilder<T>.applyOptions(options: BaseRequestOptions<*>): RequestBuilder<T> = apply(options)
