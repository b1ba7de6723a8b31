package analytics.storage

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.ads.logAction
import app.ads.logAnchored
import app.ads.logAnchoredBottom
import app.ads.logScreen
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.screens.FilterHost
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.albumdetail.ItemActionHandler
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import app.scan.FileScanViewModel
import app.screen.ScreenViewModel
import app.screens.ScreenType
import app.ui.adapter.AdapterDelegate
import app.ui.binding.ViewBindingDelegate
import app.ui.util.setClickAction
import app.util.observe
import app.util.observeWithState
import com.elnetra.base.customviews.recyclerview.NpaLinearLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentAnalyticsStorageBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel

/**
 * The storage analyzer: the volume's use and its split by file type. Back navigation goes through
 * adsManager instead of popping directly.
 */
class FeedbackDialogFragment : FilterHost(R.layout.fragment_analytics_storage) {

    private val storageViewModel by activityViewModels<FileScanViewModel>()
    internal val analyticsViewModel by activityViewModels<FeatureMainViewModel>()
    private val screen = ScreenType.Analytics

    override val binding: FragmentAnalyticsStorageBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentAnalyticsStorageBinding.bind(fragment.requireView())
    }
    override val viewModel: ScreenViewModel
        get() = analyticsViewModel
    override val screenType: ScreenType
        get() = screen

    private val adapterDelegate = AdapterDelegate<AnalyzeStorageAdapter>(this)
    internal var analyzeStorageAdapter: AnalyzeStorageAdapter by adapterDelegate

    override fun observeData() {
        super.observeData()
        // Each storage summary redraws the figures, the bar and the rows.
        observe(storageViewModel.selectedAlbumFlow, StorageFragmentLambda(this, 0))
        // Both ad flows are collected from the CREATED state: action results lead the back action
        // on, ad loads fill the banner.
        observeWithState(adsManager.adActions, Lifecycle.State.CREATED, StorageFragmentLambda(this, 1))
        observeWithState(adsManager.adLoadResults, Lifecycle.State.CREATED, StorageFragmentLambda(this, 2))
        storageViewModel.countResize()
    }

    override fun onBackPressed() {
        // Back is routed through adsManager with this action key, so the screen is left after its
        // delay rather than at once.
        adsManager.backWithDelay(requireActivity(), "action_back_in_storage")
    }

    override fun setupViews() {
        analyzeStorageAdapter = AnalyzeStorageAdapter(appExecutors, requireContext()).apply {
            // setHasStableIds has to be called before the adapter is attached to the RecyclerView,
            // which is why it happens inside apply before assignment.
            setHasStableIds(true)
            clickListener = ::handleItemActions
        }
        binding.toolbarLayout.ivLeft.setClickAction { onBackPressed() }
        binding.rvFileInMemory.apply {
            setHasFixedSize(false)
            adapter = analyzeStorageAdapter
            layoutManager = NpaLinearLayoutManager(requireContext())
            addItemDecoration(
                VolumeDividerDecoration(requireContext(), R.drawable.memory_item_decoration)
            )
        }
    }

    /** A tapped row opens the files of its type (ItemActionHandler kind 4). */
    fun handleItemActions(fileType: FileType, albumType: AlbumType) {
        ItemActionHandler(this, 4).invoke(fileType, albumType)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )
        // The toolbar takes the top inset. ime is in the mask, so the bottom padding grows while
        // the keyboard is open.
        with(binding.toolbarLayout) { setContentPadding(0, toolbarInsets.top, 0, 0) }
        binding.root.updatePadding(left = toolbarInsets.left, right = toolbarInsets.right, bottom = toolbarInsets.bottom)
        // CONSUMED stops child views from receiving these insets, so nothing below may pad for
        // them again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onScreenEntered() {
        adsManager.logScreen(requireActivity(), "anchored_analyze_storage_bottom")
        adsManager.logAction(requireActivity(), "action_back_in_storage")
        adsManager.logAction(requireActivity(), "action_back_in_album_detail")
        adsManager.logAnchored(requireActivity(), "anchored_recovery_album_detail_bottom")
    }

    override fun onScreenExited() {
        adsManager.logAnchoredBottom(requireActivity(), "anchored_analyze_storage_bottom")
    }

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun handleAction(uiResource: ActionResource, place: String, next: (Any?) -> Any?) {
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next(0)
        }
    }

    /** Shows the anchored ad of [place] in [layout] as its results come ([showAdOnAdLoaded]). */
    fun loadBanner(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        showAdOnAdLoaded(layout, uiResource, place)
    }

    /** Runs the back action of [placeName] after its ad (the screen is left once it closes). */
    private fun app.ads.AdsManager.backWithDelay(activity: android.app.Activity, placeName: String) =
        showActionAd(activity, placeName)
}
