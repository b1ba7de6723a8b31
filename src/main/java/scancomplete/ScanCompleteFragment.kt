/*
 * Shows the result of a recovery scan: either the found count, enlarged and colored within a
 * message, or the empty-scan message when the count is zero. The OK button calls onBackPressed,
 * which only requests the "action_ok_in_scan_complete" action ad. Leaving happens once
 * ScanCompleteHandler sees that ad reported as AdDismissed; it then calls the shared
 * RecoveryViewModel's onBackPressed and loads the album-bottom anchored ad. Ads are loaded and
 * preloaded when the screen is entered, and the screen's anchored ad is hidden when it is exited.
 */
package scancomplete

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.screens.FilterHost
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.ads.AdsManager
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentScanCompleteBinding
import coroutines.collectFlow
import app.pelrator.PressEffect
import app.recovery2.RecoveryViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import tracking.hideAnchoredAd
import tracking.loadAnchoredAd
import tracking.preloadActionAd
import tracking.preloadAnchoredAd
import viewbinding.ViewBindingDelegate

class ScanCompleteFragment : FilterHost(R.layout.fragment_scan_complete) {
    override val binding by ViewBindingDelegate { fragment: Fragment ->
        FragmentScanCompleteBinding.bind(fragment.requireView())
    }
    /**
     * Read from the fragment's arguments; zero selects messageScanEmpty instead of the formatted
     * count.
     */
    private var numberOfFileFound: Long by FragmentArgumentDelegate()
    private var messageScanEmpty: String by FragmentArgumentDelegate()
    private var fileType: FileType by FragmentArgumentDelegate()
    /**
     * The view model is owned by requireParentFragment(), so this fragment shares one
     * RecoveryViewModel with its parent; this throws if the fragment is not nested.
     */
    override val viewModel by viewModels<RecoveryViewModel>({ requireParentFragment() })
    override val screenType = ScreenType.ScanComplete

    override fun onViewReady() {
        binding.tvOk.text = getString(R.string.all_okey)
    }

    override fun observeData() {
        super.observeData()
        // Handler kind 0 sends anchored-ad load results to the banner layout, and kind 1 watches
        // action-ad results for the OK ad.
        collectFlow(adsManager.adLoadResults, Lifecycle.State.CREATED, ScanCompleteHandler(this, 0))
        collectFlow(adsManager.adActions, Lifecycle.State.CREATED, ScanCompleteHandler(this, 1))
    }
    override fun onBackPressed() {
        adsManager.showActionAd(requireActivity(), "action_ok_in_scan_complete")
    }

    override fun setupViews() {
        if (numberOfFileFound == 0L) {
            binding.tvMessage.text = messageScanEmpty
        } else {
            val message = requireContext().getString(
                when (fileType) {
                    PhotoType -> R.string.r_scan_msg_photo
                    VideoType -> R.string.r_scan_msg_video
                    else -> R.string.r_scan_msg_other
                }
            )
            // With a template such as "Found %d photos" and a count of 12, result is "Found 12
            // photos", count is "12", start is 6 and end is 8.
            val result = String.format(message, numberOfFileFound)
            // The count is looked for as the locale wrote it, falling back to plain digits. indexOf
            // finds the first match, so if the template itself contains those digits earlier, the
            // wrong span is styled.
            val count = String.format("%d", numberOfFileFound).takeIf { result.contains(it) }
                ?: numberOfFileFound.toString()
            val start = result.indexOf(count)
            val end = start + count.length
            // All three spans cover the same range: 1.5 times the text size, bold, and
            // colorPrimary.
            SpannableString(result).also {
                it.setSpan(
                    RelativeSizeSpan(1.5f),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.setSpan(
                    ForegroundColorSpan(
                        requireContext().getColor(
                            R.color.colorPrimary
                        )
                    ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.also {
                binding.tvMessage.text = it
            }
        }
        // The click goes through ClickDispatcher kind 0, which calls this fragment's
        // onBackPressed.
        PressEffect.attach(binding.tvOk).bindClickListener(ClickDispatcher(this, 0))
    }

    override fun onScreenEntered() {
        adsManager.loadAnchoredAd(requireActivity(), "anchored_scan_complete")
        // The OK ad is preloaded here so it is ready when onBackPressed asks for it;
        // "anchored_recovery_album_bottom" is the ad ScanCompleteHandler loads after going back.
        adsManager.preloadActionAd(requireActivity(), "action_ok_in_scan_complete")
        adsManager.preloadActionAd(requireActivity(), "action_back_in_album_detail")
        adsManager.preloadAnchoredAd(
            requireActivity(), "anchored_recovery_album_bottom"
        )
    }

    override fun onScreenExited() {
        // Only this screen's anchored ad is hidden, and the preloaded ads are left as they are.
        adsManager.hideAnchoredAd(requireActivity(), "anchored_scan_complete")
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.getInsets(655).run {
            binding.root.setPadding(left, top, right, bottom)
        }
        // Returning CONSUMED keeps the insets from reaching child views, so the root padding alone
        // accounts for them.
        return WindowInsetsCompat.CONSUMED
    }
    /** The screen's ads, as its handlers call for them. */
    fun adsManager(): AdsManager = adsManager

    /** Shows the anchored ad of [place] in [layout] as its results come. */
    fun showBannerNative(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        showAdOnAdLoaded(layout, uiResource, place)
    }

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun handleActionResource(uiResource: ActionResource, place: String, next: (Any?) -> Unit) {
        // Results for other place names and other ActionResource types are ignored. next receives
        // 0 because its ScanCompleteHandler kind 2 casts the payload to Int.
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next.invoke(0)
        }
    }

    companion object
}
