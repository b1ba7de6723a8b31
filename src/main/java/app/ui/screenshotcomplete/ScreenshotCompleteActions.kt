/*
 * Routes each value from the fragment's ad streams. Load results fill the native banner, action
 * results are checked for a dismissed back ad, and any other value triggers the back navigation
 * chosen below.
 */
package app.ui.screenshotcomplete

import app.ads.ActionResource
import app.ads.AdLoadResult
import com.elnetra.featuremain.ui.ScreenAction

internal class ScreenshotCompleteActions(
  private val owner: ScreenshotRemoverCompleteFragment
) : (Any) -> Unit {
  override fun invoke(value: Any) {
    when (value) {
      is AdLoadResult -> {
        owner.showNativeAd(
          adContainer = owner.binding.layoutBannerNative,
          uiResource = value,
          action = "anchored_screenshot_complete"
        )
      }

      is ActionResource -> {
        // A matching dismissal calls the new instance with Unit, which falls to the else branch
        // and navigates.
        owner.bindAction(
          uiResource = value,
          actionId = "action_back_in_screenshot_remover_complete",
          target = ScreenshotCompleteActions(owner)
        )
      }

      else -> {
        val viewModel = owner.viewModel
        // Order matters: processing wins over detail, and detail over the plain back step.
        when {
          owner.isProcessing -> viewModel.sendEvent(ScreenAction.ActionBackToHome(null))
          owner.isFromDetail -> viewModel.sendEvent(ScreenAction.ActionBackToScreenshotRemoval())
          else -> viewModel.onBackPressed()
        }
      }
    }
  }
}
