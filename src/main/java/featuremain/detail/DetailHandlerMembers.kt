// What the restored detail's index-picked handlers (DetailActions, DetailObserver,
// DetailClickListener) read from the screen, under the names they use.
package featuremain.detail

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.scan.FileScanViewModel
import app.screen.DeletedFilesResource
import com.elnetra.featuremain.data.ItemFile

/** The restored host's view model (the detail's parent): selection, delete and share events. */
internal val RestoredFileDetailFragment.statusViewModel: Lazy<app.restored.RestoredHostViewModel>
    get() = viewModels<app.restored.RestoredHostViewModel>({ requireParentFragment() })

/** The restored host's file view model (the restored files' list, deletes). */
internal val RestoredFileDetailFragment.actionViewModel: Lazy<FileScanViewModel>
    get() = viewModels<FileScanViewModel>({ requireParentFragment() })

/** The activity's main view model (the rating prompt). */
internal val RestoredFileDetailFragment.fileViewModel: Lazy<com.elnetra.featuremain.ui.FeatureMainViewModel>
    get() = activityViewModels<com.elnetra.featuremain.ui.FeatureMainViewModel>()

/** The kind of the file shown: photo, or video for any other file. */
internal val RestoredFileDetailFragment.stateHolder: Lazy<com.elnetra.featuremain.data.FileType>
    get() = lazyOf(if (itemFile is com.elnetra.featuremain.data.PhotoFile) com.elnetra.featuremain.data.PhotoType else com.elnetra.featuremain.data.VideoType)

/** Sends [event] to the restored host (share, delete). */
internal fun RestoredFileDetailFragment.emitEvent(event: app.event.UiEvent) = statusViewModel.value.sendEvent(event)

/** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
internal fun RestoredFileDetailFragment.bindAction(
    resource: app.ads.ActionResource,
    place: String,
    next: (Any?) -> Unit,
) {
    // Only a dismissal of this very place calls next; other results, and dismissals of other
    // places, are ignored. This lets the caller pass every result of a shared ad stream straight
    // through. next always receives 0 as its argument.
    if (resource is app.ads.AdDismissed && resource.adPlaceName == place) next.invoke(0)
}

/** Shows the anchored ad of [place] in [layout] as its results come. */
internal fun RestoredFileDetailFragment.bindBanner(
    layout: com.elnetra.base.customviews.ads.BannerNativeContainerLayout,
    result: app.ads.AdLoadResult,
    place: String,
) = showAdOnAdLoaded(layout, result, place)

/** The files a delete removed ([DeletedFilesResource.data]). */
internal val DeletedFilesResource.files: List<ItemFile>
    get() = (data as? List<*>).orEmpty().filterIsInstance<ItemFile>()

/** Whether the player's controls are on screen. */
internal val androidx.media3.ui.PlayerView.isControllerVisible: Boolean
    get() = isControllerFullyVisible

/** Puts the zoomed photo back as laid out: no scale, no shift. */
internal fun android.widget.ImageView.reset() {
    // Both scale and shift are undone, so the next zoom starts from the laid-out position;
    // clearing only the scale would leave the image offset by its last pan.
    scaleX = 1f
    scaleY = 1f
    translationX = 0f
    translationY = 0f
}

/** [listener] hears when the image is shown or failed to load (Glide's RequestListener). */
internal fun com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>.listener(
    listener: imageload.ImageLoadListener<android.graphics.drawable.Drawable>,
): com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> =
    listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
        // Adapts the app's two-callback listener to Glide's RequestListener; each Glide callback
        // forwards to the matching one, and that listener never sees Glide's isFirstResource flag.
        override fun onLoadFailed(
            e: com.bumptech.glide.load.engine.GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // Only the target goes on; the exception and the model are dropped.
            listener.onLoadFailed(target)
            // Returning false lets Glide carry on with its own failure handling, such as showing
            // an error placeholder.
            return false
        }

        // Unlike onLoadFailed, this callback forwards the resource, the model and the data source.
        override fun onResourceReady(
            resource: android.graphics.drawable.Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // The data source goes over as its ordinal, its position among DataSource's entries,
            // not as the enum value itself.
            listener.onResourceReady(dataSource.ordinal, resource, model)
            // Returning false lets Glide still put the drawable on the target; returning true
            // would leave that to the listener.
            return false
        }
    })
