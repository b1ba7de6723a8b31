/*
 * Hosts a tabbed ViewPager2 of restored files and works with an activity-wide view model plus a
 * scan view model and a host view model, both scoped to the parent fragment. onViewReady styles
 * the notice and starts the first file load. observeData sends every flow to
 * RestoredPagerEventHandler by index, and setupViews builds the toolbar, pager and tabs. The
 * lifecycle hooks work in pairs: the page callback is registered in onResume and removed in
 * onPause, and the bottom anchored ad is loaded on screen entry and hidden on exit.
 */
package app.recovery.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.screens.FilterHost
import app.binding.ViewBindingDelegate
import app.ads.nativeui.CallbackDispatcher
import app.data.timestamp.showBanner
import app.data.timestamp.showBannerAnchored
import app.data.timestamp.showInterstitial
import app.data.timestamp.showNative
import app.flow.collectStateWithLifecycle
import app.flow.collectWithLifecycle
import app.restored.ControlsEvent
import app.restored.RestoredHostViewModel
import app.scan.FileScanViewModel
import app.screen.ScreenViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.ui.util.setClickAction
import app.ui.util.show
import com.google.android.material.tabs.TabLayoutMediator
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentRestoredPagerBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction

abstract class RestoredPagerFragment : FilterHost(R.layout.fragment_restored_pager) {

    val mainViewModel: FeatureMainViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so any fragment under that parent that asks for this class
     * gets the same instance; exposed as restoredFilesViewModel.
     */
    private val pagerViewModel by viewModels<FileScanViewModel>(
        ownerProducer = { requireParentFragment() },
    )

    /**
     * Created once per fragment and registered only between onResume and onPause.
     */
    private val pageChangeCallback = RestoredPagerPageCallback(this)
    private val targetScreen: ScreenType by FragmentArgumentDelegate()
    override val screenType = ScreenType.RestoredPager
    val restoreViewModel: RestoredHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )
    override val binding: FragmentRestoredPagerBinding by ViewBindingDelegate(RestoredPagerBindingFactory())
    override val viewModel: ScreenViewModel
        get() = restoreViewModel

    override fun onViewReady() {
        // The delete button starts dimmed and disabled until restoreViewModel.loading emits true.
        binding.toolbarLayout.ivRight.alpha = 0.5f
        binding.toolbarLayout.ivRight.isEnabled = false
        with(binding.layoutNotUninstall) {
            val fullText = getString(R.string.restore_msg_un_app)
            val appName = getString(R.string.app_name)
            val formatted = String.format(fullText, appName)

            val spannable = SpannableStringBuilder(formatted).apply {
                setSpan(
                    TextAppearanceSpan(requireContext(), R.style.Body12Regular),
                    0,
                    formatted.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )

                // Only the first occurrence of the app name is bolded; for example, a
                // six-character name found at index 10 gets Body16Bold over 10 to 16. If the name
                // is absent, indexOf gives -1 and setSpan throws.
                val startIndex = formatted.indexOf(appName)
                val endIndex = startIndex + appName.length
                setSpan(
                    TextAppearanceSpan(requireContext(), R.style.Body16Bold),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }

            text = spannable
        }
        // The results reach the screen through the photoState collector registered in observeData.
        restoredFilesViewModel.reloadFiles(false)
    }

    override fun observeData() {
        super.observeData()
        // Photo events and banner results are collected only from STARTED and the rest from
        // CREATED, so events and ads wait until the screen is visible.
        collectWithLifecycle(
            mainViewModel.secondStateFlow,
            Lifecycle.State.CREATED,
            RestoredPagerEventHandler(this, 2),
        )
        collectStateWithLifecycle(
            restoreViewModel.loading,
            Lifecycle.State.CREATED,
            RestoredPagerEventHandler(this, 3),
        )
        collectStateWithLifecycle(
            restoredFilesViewModel.photoState,
            Lifecycle.State.CREATED,
            RestoredPagerEventHandler(this, 4),
        )
        collectWithLifecycle(
            restoredFilesViewModel.photoEvents,
            Lifecycle.State.STARTED,
            RestoredPagerEventHandler(this, 5),
        )
        collectWithLifecycle(
            adsManager.adActions,
            Lifecycle.State.CREATED,
            RestoredPagerEventHandler(this, 6),
        )
        collectWithLifecycle(
            adsManager.adLoadResults,
            Lifecycle.State.STARTED,
            RestoredPagerEventHandler(this, 7),
        )
    }

    override fun onDestroyView() {
        // RateApp(false) is sent on every view teardown, before the base class runs its own.
        mainViewModel.sendEvent(ScreenAction.RateApp(false))
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        binding.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onBackPressed() {
        // Shows the action ad under the key that handler 6 passes to registerAction with handler
        // 0.
        adsManager.showActionAd(
            requireActivity(),
            "action_back_in_restored_files",
        )
    }

    override fun setupViews() {
        binding.toolbarLayout.ivLeft.setClickAction { onBackPressed() }
        with(binding.toolbarLayout.ivRight) {
            setImageResource(R.drawable.ic_all_delete)
            show()
            // Sends the same ControlsEvent(false) as RestoredPagerActionHandler index 1.
            setClickAction { sendEvent(ControlsEvent(false)) }
        }
        binding.viewPager2.adapter =
            RestoredPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // Keeps up to three pages on each side of the current one alive off screen.
        binding.viewPager2.offscreenPageLimit = VIEW_PAGE_LIMIT

        binding.viewPager2.run {
            // The starting tab follows the target screen's position in ScreenType.
            val index =
                when (targetScreen.ordinal) {
                    18 -> 1
                    19 -> 2
                    else -> 0
                }
            // Jumps without animation, so the first tab shown is the target tab.
            setCurrentItem(index, false)
        }

        val tab = binding.tabLayout
        val viewpager = binding.viewPager2
        TabLayoutMediator(tab, viewpager, CallbackDispatcher(this, 13)).attach()
    }

    override fun onApplyWindowInsets(
        rootView: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Status bars, navigation bars, cutouts and the keyboard are combined, so the bottom
        // padding grows when the keyboard opens.
        val typeMask = WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout() or
                WindowInsetsCompat.Type.ime()
        val safeArea = insets.getInsets(typeMask)

        // The toolbar takes the top inset, so the root keeps its existing top padding and does not
        // apply it twice.
        binding.toolbarLayout.setContentPadding(0, safeArea.top, 0, 0)

        val root = binding.root
        root.updatePadding(
            left = safeArea.left,
            top = root.paddingTop,
            right = safeArea.right,
            bottom = safeArea.bottom,
        )

        // Consuming the insets stops them from reaching child views, which would otherwise add the
        // padding again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onScreenEntered() {
        // Loads the bottom banner now and preloads the detail-screen banners and both action ads
        // used by onBackPressed and the delete action.
        adsManager.loadAnchoredAd(requireActivity(), "anchored_restored_bottom")
        adsManager.preloadAnchoredAd(
            requireActivity(),
            "anchored_view_detail_screenshot_inline",
        )
        adsManager.preloadAnchoredAd(
            requireActivity(),
            "anchored_view_detail_bottom",
        )
        adsManager.preloadActionAd(requireActivity(), "action_delete")
        adsManager.preloadActionAd(requireActivity(), "action_back_in_restored_files")
    }

    override fun onScreenExited() {
        // Hides only the bottom banner loaded on entry and leaves the preloaded ads as they are.
        adsManager.hideAnchoredAd(
            requireActivity(),
            "anchored_restored_bottom",
        )
    }

    /**
     * Public name for the parent-scoped pagerViewModel, read by the event handlers.
     */
    val restoredFilesViewModel: FileScanViewModel
        get() = pagerViewModel

    companion object {
        private const val VIEW_PAGE_LIMIT = 3
    }
}
