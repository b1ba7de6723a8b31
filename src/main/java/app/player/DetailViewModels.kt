// The detail screens' view models, as the image-load callback reaches them from outside the screen.
package app.player

import androidx.lifecycle.ViewModelProvider
import featuremain.detail.DetailViewModel as RestoredDetailViewModel
import featuremain.detail.RestoredFileDetailFragment
import featuremain.ui.detail.FileDetailViewModel
import featuremain.ui.detail.ScreenshotFileDetailFragment

/** The restored file screen's own detail view model (the instance its `by viewModels()` holds). */
val RestoredFileDetailFragment.detailViewModel: RestoredDetailViewModel
    get() = ViewModelProvider(this)[RestoredDetailViewModel::class.java]

/** The screenshot file screen's own detail view model (the instance its `by viewModels()` holds). */
val ScreenshotFileDetailFragment.detailViewModel: FileDetailViewModel
    get() = ViewModelProvider(this)[FileDetailViewModel::class.java]

/** The screenshot screen's image-load end: asks for its top bar to show (as EmitVisibleCoroutine). */
suspend fun FileDetailViewModel.onImageLoadFinished() {
    // Kotlin picks this extension or DetailViewModel's member of the same name by the receiver's
    // static type, so the image-load callback uses one name for either screen. Here the end of the
    // load emits true into visibleFlow.
    visibleFlow.emit(true)
}
