/*
 * Passes the end of an image load to a detail screen's view model. The value of n picks which
 * fragment type the FilterHost is cast to. Values 0 to 3 each map to a fixed type, and any other
 * value maps to the featuremain filedetail fragment. Success and failure run the same code: a
 * coroutine in that view model's viewModelScope calls onImageLoadFinished.
 */
package app.player

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import app.screens.FilterHost
import featuremain.detail.RestoredFileDetailFragment
import featuremain.ui.detail.ScreenshotFileDetailFragment
import app.detail.ScreenshotFileDetailFragment as DetailScreenshotFileDetailFragment
import featuremain.filedetail.FileDetailFragment as FeatureFileDetailFragment
import imageload.ImageLoadListener
import imagetarget.ImageTarget
import kotlinx.coroutines.launch

/**
 * The value of n must match the real type of fragment. Otherwise the cast throws
 * ClassCastException when the callback arrives.
 */
class ImageLoadCallback(
    private val fragment: FilterHost,
    private val n: Int,
) : ImageLoadListener<Drawable> {
    /**
     * The data source, the drawable and the model are ignored; only the fact that loading stopped
     * is passed on.
     */
    override fun onResourceReady(dataSource: Int, resource: Drawable?, model: Any) {
        when (n) {
            0 -> {
                val vm = (fragment as FileDetailFragment).detailViewModel
                // Launching in viewModelScope ties the call to the view model's lifetime, so the
                // call is cancelled if the view model is cleared first.
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            1 -> {
                val vm = (fragment as RestoredFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            2 -> {
                val vm = (fragment as ScreenshotFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            3 -> {
                val vm = (fragment as DetailScreenshotFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            else -> {
                // Any n outside 0 to 3, including negative values, ends up in this branch.
                val vm = (fragment as FeatureFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
        }
    }

    /**
     * A failure is reported exactly like a success, so the view model gets one signal however the
     * load ends.
     */
    override fun onLoadFailed(target: ImageTarget) {
        when (n) {
            0 -> {
                val vm = (fragment as FileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            1 -> {
                val vm = (fragment as RestoredFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            2 -> {
                val vm = (fragment as ScreenshotFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            3 -> {
                val vm = (fragment as DetailScreenshotFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
            else -> {
                val vm = (fragment as FeatureFileDetailFragment).detailViewModel
                vm.viewModelScope.launch {
                    vm.onImageLoadFinished()
                }
            }
        }
    }
}
