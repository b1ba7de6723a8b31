/*
 * Shows a completion screen with the space saved, an anchored ad, and an action ad that plays on
 * leaving. The fileSize and isFromDetail arguments and the backToHome flag decide the text shown
 * and where leaving goes. Entering the screen loads the anchored ad and preloads the action ad.
 * observeData sends the ad flow results through ActionCallback into showBannerNative and
 * showAction. Back, the Done button and the close icon all show the action ad, and only its
 * dismissal for the matching place sends the navigation event on the activity-scoped view model.
 */
package app.screenshot.remover

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.screens.FilterHost
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.ui.click.ClickThrottle
import app.ui.util.setClickAction
import app.util.collectFlow
import app.util.formatSize
import app.viewbinding.ViewBindingDelegate
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentRemoveScreenshotCompleteBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel

class ScreenshotRemoverCompleteFragment : FilterHost(R.layout.fragment_remove_screenshot_complete) {

    /**
     * Read from fragment arguments; it is formatted as the space-saved text in onViewReady.
     */
    private val fileSizeDelegate = FragmentArgumentDelegate()
    var fileSize: Long by fileSizeDelegate

    private val isFromDetailDelegate = FragmentArgumentDelegate()
    var isFromDetail: Boolean by isFromDetailDelegate

    /**
     * Checked before isFromDetail when leaving; when true, leaving sends ActionBackToHome.
     */
    var backToHome = false

    private val bindingDelegate = ViewBindingDelegate { fragment: Fragment ->
        FragmentRemoveScreenshotCompleteBinding.bind(fragment.requireView())
    }
    override val binding: FragmentRemoveScreenshotCompleteBinding by bindingDelegate

    override val screenType: ScreenType
        get() = ScreenType.ScreenshotRemoverComplete

    /**
     * ViewModelLazy takes the store, factory and extras producers in that order, hence kinds 0, 2
     * and 1; the result is the hosting activity's shared instance.
     */
    override val viewModel: FeatureMainViewModel by ViewModelLazy(
        FeatureMainViewModel::class,
        ActivityOwnerProvider(this, 0),
        ActivityOwnerProvider(this, 2),
        ActivityOwnerProvider(this, 1)
    )

    /** Shows the screen's figure (the space saved) again. */
    fun refresh() = onViewReady()

    override fun onViewReady() {
        binding.tvSpaceSaved.text =
            getString(R.string.all_space_saved, fileSize.formatSize())
    }

    override fun observeData() {
        super.observeData()
        // Both flows share the key used in onScreenEntered, so the placement names here must match
        // the tracked ones.
        collectFlow(adsManager.adLoadResults, Lifecycle.State.CREATED, ActionCallback(this, 0))
        collectFlow(adsManager.adActions, Lifecycle.State.CREATED, ActionCallback(this, 1))
    }

    /**
     * Does not navigate by itself; navigation waits for the action ad's dismissal, which reaches
     * the view model through ActionCallback kinds 1 and 2.
     */
    override fun onBackPressed() {
        adsManager.showActionAd(requireActivity(), "action_back_in_duplicate_files_complete")
    }

    override fun setupViews() {
        binding.buttonDone.setClickAction {
            onBackPressed()
        }
        ClickThrottle.of(binding.ivClose).onClick {
            onBackPressed()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Pads the root with the insets of the types in the given mask so the content stays clear
        // of them.
        val bar = insets.getInsets(655)
        binding.root.updatePadding(
            left = bar.left,
            top = bar.top,
            right = bar.right,
            bottom = bar.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    override fun onScreenEntered() {
        adsManager.loadAnchoredAd(
            requireActivity(),
            "anchored_duplicate_complete"
        )
        // Preloads the action ad that onBackPressed later shows for the same place.
        adsManager.preloadActionAd(requireActivity(), "action_back_in_duplicate_files_complete")
    }

    override fun onScreenExited() {
        adsManager.hideAnchoredAd(requireActivity(), "anchored_duplicate_complete")
    }

    /** Shows the anchored ad of [place] in [layout] as its results come ([showAdOnAdLoaded]). */
    fun showBannerNative(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        showAdOnAdLoaded(layout, uiResource, place)
    }

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun showAction(uiResource: ActionResource, place: String, next: (Any?) -> Any) {
        // Any other resource type or place is ignored; next gets 0, which the kind-2 callback
        // casts to Int.
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next(0)
        }
    }

    companion object
}
