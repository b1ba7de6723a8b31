/*
 * Runs the detail screen's actions by the actionId fixed at construction, so one Function0 class
 * serves back, share, the delete dialog, open-with-app and the delete ad. Id 3 builds the zoom
 * transition. It measures the thumbnail and the content area, fits the thumbnail rect to the
 * content's aspect ratio, and stores a show set and a hide set on the fragment.
 */
package app.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import app.dialogs.ActionDialog
import app.files.openFileWithApp
import app.player.ImageLoadCallback
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.show
import app.util.shareFiles
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import java.io.File
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

class DetailFragmentAction(
    private val fragment: ScreenshotFileDetailFragment,
    private val actionId: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (actionId) {
        0 -> {
            fragment.handleBack()
            Unit
        }
        1 -> {
            fragment.player?.h()
            val context = fragment.requireContext()
            val it = fragment.itemFile
            shareFiles(context, listOf(it.path))
            Unit
        }
        2 -> {
            fragment.player?.h()
            ActionDialog(fragment.requireContext()).apply {
                isFromDetail = true
                fileCategory = fragment.featureViewModel.fileCategory
                // Confirming the dialog runs id 6, which calls showActionAd with the delete key
                // that DetailObserver id 5 pairs with its deleting follow-up.
                onConfirm = DetailFragmentAction(fragment, 6)
                show()
            }
            Unit
        }
        3 -> {
            // The pending flag is cleared here, so only the first run passes true to U and calls
            // N; every later run passes false to U.
            if (fragment.isAutoPlayPending) {
                fragment.isAutoPlayPending = false
                fragment.player?.U(true)
                fragment.player?.N()
            } else {
                fragment.player?.U(false)
            }
            // Both earlier sets are cancelled first, so an old zoom stops moving the same view
            // before new sets replace them.
            fragment.showAnimator?.cancel()
            fragment.hideAnimator?.cancel()
            // The backdrop starts clear. Videos fade it in below, and DetailObserver id 3 fades it
            // in when it starts the show set.
            fragment.binding.viewBackground.alpha = 0f
            val isPhoto = fragment.itemFile is PhotoFile
            val duration = fragment.animationDuration
            val targetView: View
            if (isPhoto) {
                fragment.binding.imgPhoto.resetScale()
                fragment.binding.layoutVideo.gone()
                fragment.binding.imgPhoto.show()
                L6.a_2.a(fragment)
                    .u(fragment.itemFile.path)
                    .W()
                    .Q(ImageLoadCallback(fragment, 3))
                    .S(O2.o_2.a)
                    .J(fragment.binding.imgPhoto)
                targetView = fragment.binding.imgPhoto
            } else {
                fragment.binding.viewBackground.animate().alpha(1f).setDuration(duration)
                fragment.binding.imgPhoto.gone()
                targetView = fragment.binding.layoutVideo
            }
            val startBounds = Rect()
            val finalBounds = Rect()
            val globalOffset = Point()
            // Both rects are read in screen coordinates and then shifted by the content area's
            // global offset so they share its origin; for example, an offset of (0, 100) moves a
            // thumbnail top of 300 to 200.
            fragment.binding.imgThumbnail.getGlobalVisibleRect(startBounds)
            fragment.binding.layoutContent.getGlobalVisibleRect(finalBounds, globalOffset)
            startBounds.offset(-globalOffset.x, -globalOffset.y)
            finalBounds.offset(-globalOffset.x, -globalOffset.y)
            val startRect = RectF(startBounds)
            val finalRect = RectF(finalBounds)
            // Widen the start bounds to the final aspect ratio so the zoom keeps proportions
            val startScale: Float
            // If the content is relatively wider, the scale comes from the heights and the start
            // rect is widened; otherwise it comes from the widths and the rect is made taller. For
            // example, content 1080x1920 with a 200x200 thumbnail takes the else branch: the scale
            // is 200/1080 ≈ 0.185, and (1920 × 0.185 − 200)/2 truncates to 77, so top and bottom
            // each move out by 77.
            if (finalRect.width() / finalRect.height() > startRect.width() / startRect.height()) {
                startScale = startRect.height() / finalRect.height()
                val deltaWidth = ((finalRect.width() * startScale - startRect.width()) / 2).toInt().toFloat()
                startRect.left -= deltaWidth
                startRect.right += deltaWidth
            } else {
                startScale = startRect.width() / finalRect.width()
                val deltaHeight = ((finalRect.height() * startScale - startRect.height()) / 2f).toInt().toFloat()
                startRect.top -= deltaHeight
                startRect.bottom += deltaHeight
            }
            fragment.binding.imgThumbnail.alpha = 0f
            fragment.binding.layoutContent.show()
            fragment.binding.layoutDetail.invisible()
            // Launched in the view lifecycle scope, so the call is dropped if the view is
            // destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.onEnterTransitionStarted()
            }
            // A top-left pivot puts the scaled view's corner at the animated X and Y, so it lines
            // up with startRect; the default centre pivot would offset it.
            targetView.pivotX = 0f
            targetView.pivotY = 0f
            val showSet = AnimatorSet()
            val showBuilder = showSet.play(ObjectAnimator.ofFloat(targetView, View.X, startRect.left, finalRect.left))
            showBuilder.with(ObjectAnimator.ofFloat(targetView, View.Y, startRect.top, finalRect.top))
            showBuilder.with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, 1f))
            showBuilder.with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, 1f))
            showSet.duration = duration
            showSet.interpolator = DecelerateInterpolator()
            showSet.addListener(ZoomAnimatorListener(fragment, targetView, 0))
            // For videos, the newly built showSet is started here before it is stored as the
            // show animator.
            if (fragment.fileType is VideoType) {
                showSet.start()
            }
            fragment.showAnimator = showSet
            val hideSet = AnimatorSet()
            // Single-value animators start from the view's current values, so this set zooms back
            // from wherever the view is to the start rect and scale.
            val hideBuilder = hideSet.play(ObjectAnimator.ofFloat(targetView, View.X, startRect.left))
            hideBuilder.with(ObjectAnimator.ofFloat(targetView, View.Y, startRect.top))
            hideBuilder.with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
            hideBuilder.with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale))
            hideSet.duration = duration
            hideSet.interpolator = DecelerateInterpolator()
            hideSet.addListener(ZoomAnimatorListener(fragment, targetView, 1))
            // hideSet is only stored here; nothing in this action starts it.
            fragment.hideAnimator = hideSet
            Unit
        }
        4 -> {
            val context = fragment.requireActivity()
            val stringRes = fragment.getString(R.string.no_app_can_open_file)
            val it = fragment.itemFile
            openFileWithApp(context, File(it.path), stringRes)
            Unit
        }
        5 -> {
            val context = fragment.requireActivity()
            val stringRes = fragment.getString(R.string.no_app_can_open_file)
            openFileWithApp(context, File(fragment.itemFile.path), stringRes)
            Unit
        }
        6 -> {
            val context = fragment.requireActivity()
            fragment.adsManager.showActionAd(context, "action_delete_in_detail")
            Unit
        }
        // From here on the result is an object rather than Unit: id 7 returns a new
        // PlayerEventListener, and any other id returns PhotoType for a PhotoFile and VideoType
        // otherwise.
        7 -> { PlayerEventListener(fragment) }
        else -> { if (fragment.itemFile is PhotoFile) PhotoType else VideoType }
    }
}
