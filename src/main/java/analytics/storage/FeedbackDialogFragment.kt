package analytics.storage

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.ads.logAction
import app.ads.logAnchored
import app.ads.logAnchoredBottom
import app.ads.logScreen
import app.albumdetail.BaseBindingFragment
import app.scan.FileScanViewModel
import app.screen.ScreenViewModel
import app.screens.ScreenType
import app.ui.adapter.AdapterDelegate
import app.viewbinding.ViewBindingDelegate
import app.ui.util.setClickAction
import app.util.observe
import app.util.observeWithState
import com.elnetra.base.customviews.recyclerview.NpaLinearLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentAnalyticsStorageBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel

/**
 * This screen leaves whenever selectedAlbumFlow emits, and back navigation goes through adsManager
 * instead of popping directly.
 */
class FeedbackDialogFragment : BaseBindingFragment<FragmentAnalyticsStorageBinding>(layoutRes = R.layout.fragment_analytics_storage) {

    private val storageViewModel by activityViewModels<FileScanViewModel>()
    private val analyticsViewModel by activityViewModels<FeatureMainViewModel>()
    private val screen = ScreenType.Analytics

    override val binding: FragmentAnalyticsStorageBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentAnalyticsStorageBinding.bind(fragment.requireView())
    }
    override val screenViewModel: ScreenViewModel
        get() = analyticsViewModel
    override val screenType: ScreenType
        get() = screen

    private val adapterDelegate = AdapterDelegate<AnalyzeStorageAdapter>(this)
    private var analyzeStorageAdapter: AnalyzeStorageAdapter by adapterDelegate

    override fun observeData() {
        super.observeData()
        // Any emission on this flow closes the screen; the emitted value is not read.
        observe(storageViewModel.selectedAlbumFlow) {
            onBackPressed()
        }
        // Both ad flows are collected from the CREATED state only to keep them subscribed; their
        // values are ignored here.
        observeWithState(adsManager.navigationFlow, Lifecycle.State.CREATED) {}
        observeWithState(adsManager.analyticsFlow, Lifecycle.State.CREATED) {}
    }

    override fun backPressCallBack() {
        // Back is routed through adsManager with this action key, so the screen is left after its
        // delay rather than at once.
        adsManager.backWithDelay(requireActivity(), "action_back_in_storage")
    }

    override fun setupRecyclerView() {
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

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )
        // The toolbar takes the top inset. ime is in the mask, so the bottom padding grows while
        // the keyboard is open.
        with(binding.toolbarLayout) { setContentPadding(0, toolbarInsets.top, 0, 0) }
        binding.root.updatePaddingRelative(start = toolbarInsets.left, end = toolbarInsets.right, bottom = toolbarInsets.bottom)
        // CONSUMED stops child views from receiving these insets, so nothing below may pad for
        // them again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun trackScreenShown() {
        adsManager.logScreen(requireActivity(), "anchored_analyze_storage_bottom")
        adsManager.logAction(requireActivity(), "action_back_in_storage")
        adsManager.logAction(requireActivity(), "action_back_in_album_detail")
        adsManager.logAnchored(requireActivity(), "anchored_recovery_album_detail_bottom")
    }

    override fun trackScreenClosed() {
        adsManager.logAnchoredBottom(requireActivity(), "anchored_analyze_storage_bottom")
    }
}
