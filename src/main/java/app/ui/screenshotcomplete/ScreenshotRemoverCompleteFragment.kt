package app.ui.screenshotcomplete

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.ads.AdsManager
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.screens.FilterHost
import app.data.timestamp.releaseNativeAd
import app.data.timestamp.requestActionAd
import app.data.timestamp.requestNativeAd
import app.pelrator.PressEffect
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.ui.binding.ViewBindingDelegate
import app.ui.util.setClickAction
import app.util.collect
import app.util.formatSize
import com.elnetra.featuremain.databinding.FragmentRemoveScreenshotCompleteBinding
import com.elnetra.featuremain.R
import com.elnetra.featuremain.ui.FeatureMainViewModel

/**
 * Final summary screen shown after screenshots have been removed.
 *
 * Displays:
 * ```
 * X Space Saved (auto-formatted)
 * Close (X) button
 * Native ad banner
 * ```
 *
 * Behavior when the back action completes:
 * - If [isProcessing] is set, navigate to Home.
 * - If the screen was entered from the detail screen, go back to screenshot removal.
 * - Otherwise, the ViewModel's back step.
 */
class ScreenshotRemoverCompleteFragment :
  FilterHost(R.layout.fragment_remove_screenshot_complete) {

  override val screenType: ScreenType = ScreenType.ScreenshotRemoverComplete

  /**
   * Byte count from the fragment arguments; it feeds the space-saved text.
   */
  private var fileSize: Long by FragmentArgumentDelegate()
  internal var isFromDetail: Boolean by FragmentArgumentDelegate()
  /**
   * Never read from arguments; it stays false unless set from outside.
   */
  internal var isProcessing: Boolean = false
  override val viewModel: FeatureMainViewModel by activityViewModels()
  override val binding: FragmentRemoveScreenshotCompleteBinding by ViewBindingDelegate { fragment: Fragment ->
    FragmentRemoveScreenshotCompleteBinding.bind(fragment.requireView())
  }

  override fun observeData() {
    super.observeData()

    // Collection starts at CREATED, so ad results can arrive before the view exists.
    collect(
      adsManager.adLoadResults,
      Lifecycle.State.CREATED,
      ScreenshotCompleteActions(this)
    )

    collect(
      adsManager.adActions,
      Lifecycle.State.CREATED,
      ScreenshotCompleteActions(this)
    )
  }

  /**
   * Back does not pop directly; it runs the named action, whose result reaches the handler's else
   * branch.
   */
  override fun onBackPressed() {
    adsManager.showActionAd(requireActivity(), "action_back_in_screenshot_remover_complete")
  }

  override fun onViewReady() {
    binding.tvSpaceSaved.text = getString(R.string.all_space_saved, fileSize.formatSize())
  }

  override fun setupViews() {
    // The back button and close icon take the same action path as system back.
    binding.buttonDone.setClickAction {
      adsManager.showActionAd(requireActivity(), "action_back_in_screenshot_remover_complete")
    }
    PressEffect.attach(binding.ivClose).bindClickListener { onBackPressed() }
  }

  override fun onApplyWindowInsets(
    v: View,
    insets: WindowInsetsCompat,
  ): WindowInsetsCompat {
    // Cutout and keyboard insets join the system bars so content stays clear of all three.
    val systemBars = insets.getInsets(
      WindowInsetsCompat.Type.systemBars() or
        WindowInsetsCompat.Type.displayCutout() or
        WindowInsetsCompat.Type.ime()
    )
    binding.root.setPadding(
      systemBars.left,
      systemBars.top,
      systemBars.right,
      systemBars.bottom
    )
    // Consuming stops child views from padding themselves a second time.
    return WindowInsetsCompat.CONSUMED
  }

  /** Shows the anchored ad of [action] in [adContainer] as its results come ([showAdOnAdLoaded]). */
  fun showNativeAd(adContainer: BannerNativeContainerLayout, uiResource: AdLoadResult, action: String) {
    showAdOnAdLoaded(adContainer, uiResource, action)
  }

  /** Hands [target] the result once the ad of the action [actionId] has closed, or there was none. */
  fun bindAction(uiResource: ActionResource, actionId: String, target: (Any) -> Unit) {
    if (uiResource is AdDismissed && uiResource.adPlaceName == actionId) {
      target(Unit)
    }
  }

  override fun onScreenEntered() {
    // The native ad and the back action are requested together; only the native ad is released on
    // pause.
    adsManager.loadAnchoredAd(requireActivity(), "anchored_screenshot_complete")
    adsManager.preloadActionAd(requireActivity(), "action_back_in_screenshot_remover_complete")
  }

  override fun onScreenExited() {
    adsManager.hideAnchoredAd(requireActivity(), "anchored_screenshot_complete")
  }

  companion object
}
