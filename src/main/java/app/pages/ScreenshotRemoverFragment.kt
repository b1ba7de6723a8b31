package app.pages

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.ActionNavigator
import app.common.getScreenWidth
import app.common.logEvent
import app.common.openScreenAnchoredBestSelfie
import app.common.preloadBanner
import app.common.showBanner
import app.delegate.AutoClearedValue
import app.flow.collectIn
import app.flow.collectLatestIn
import app.pelrator.PressEffect
import app.scan.FileScanViewModel
import app.screens.ScreenType
import app.ui.util.setClickAction
import app.ui.util.gone
import app.ui.util.show
import app.viewbinding.viewBinding
import com.elnetra.base.customviews.recyclerview.NpaGridLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.databinding.FragmentScreenshotRemoverBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.recovery.albumdetail.RecoveryFileAlbumDetailAdapter
import kotlin.math.roundToInt

class ScreenshotRemoverFragment :
    BaseBindingFragment<FragmentScreenshotRemoverBinding>(R.layout.fragment_screenshot_remover, 7) {
    var isProcessing = false
    var lastClickTime = 0L
    val mainViewModel by activityViewModels<FileScanViewModel>()
    val removerViewModel by viewModels<PagesViewModel>()
    override val albumViewModel: FeatureMainViewModel by activityViewModels()
    override val binding by viewBinding(FragmentScreenshotRemoverBinding::bind)
    /**
     * The adapter is held through AutoClearedValue(this), so it is only usable while the fragment
     * is alive; reading it after the value is cleared is not valid.
     */
    var recoveryAlbumDetailAdapter: RecoveryFileAlbumDetailAdapter by AutoClearedValue(this)
    override val screenType: ScreenType = ScreenType.ScreenshotRemover
    override fun navigateBack() {
        (adsManager as ActionNavigator).onBackPressed(
            requireActivity(),
            "action_back_in_screenshot_remover"
        )
    }

    override fun setupLayoutViews() {
        binding.layoutFilterSortItem.show()
        binding.toolbarLayout.ivRight.gone()
        val layoutParams = binding.toolbarLayout.tvRight.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = requireContext().resources.getDimension(R.dimen._16dp).roundToInt()
        binding.toolbarLayout.tvRight.layoutParams = layoutParams
        binding.tvSortItem.text = getString(R.string.all_sort_by_date)
    }

    override fun setupRecyclerView() {
        binding.toolbarLayout.ivLeft.setClickAction { navigateBack() }
        PressEffect.attach(binding.toolbarLayout.tvRight).bindClickListener { handleSelectAllClick() }
        val column = resources.getInteger(R.integer.photo_grid_columns) // Số cột của grid
        val horizontalSpacing =
            resources.getDimensionPixelSize(R.dimen.item_spacing_horizontal)
        // Grid width leaves one horizontal spacing before, between and after every column, so the
        // total gutter count is column + 1. With a 1080px screen, 3 columns and 8px spacing, 1080
        // - 32 = 1048 remains for items.
        val totalWidth = requireActivity().getScreenWidth() - ((column + 1) * horizontalSpacing)
        // Integer division drops the remainder, so each cell is 349px in the example above and the
        // row may fall a few pixels short of the screen width.
        val itemWidth = totalWidth / column
        recoveryAlbumDetailAdapter = RecoveryFileAlbumDetailAdapter(imageLoader).apply {
            setHasStableIds(true)
            // Image cells use the cell width as their height, which keeps every thumbnail square.
            heightImageItem = itemWidth
            // All three adapter callbacks end in the same two steps, keeping the select-all toggle
            // and the selection flag in step with whatever the adapter reports.
            checkAction = {
                updateSelectAllState(currentList)
                updateSelectionCount()
            }
            clickAction = { isRadioButton, item, items ->
                updateSelectAllState(items)
                updateSelectionCount()
            }
            handleItemActionWrapper = { currentList ->
                updateSelectAllState(currentList)
                updateSelectionCount()
            }
        }

        binding.rvFile.apply {
            setHasFixedSize(true)
            adapter = recoveryAlbumDetailAdapter
            layoutManager = NpaGridLayoutManager(requireContext(), column).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Only plain item rows take a single span; every other view type, such as a
                    // header, fills the whole row.
                    override fun getSpanSize(position: Int): Int {
                        return if (recoveryAlbumDetailAdapter.getItemViewType(position) == ITEM_TYPE_ITEM) 1 else column
                    }
                }
            }
            itemAnimator = DefaultItemAnimator()
        }

        binding.tvSelectAll.setOnClickListener { handleSelectAllClick() }
        binding.tvFilterItem.setClickAction { showFilterPop() }
        binding.tvFilterSize.setClickAction { showSizeLayout() }
        binding.tvSortItem.setClickAction { showSortLayout() }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        albumViewModel.firstStateFlow.collectIn(this, minActiveState = Lifecycle.State.CREATED) {
            handleFirstScreenStates(it)
        }

        // collectLatestIn drops an unfinished handler when a newer state arrives, so only the most
        // recent album state is ever applied fully.
        mainViewModel.audioState.collectLatestIn(this, minActiveState = Lifecycle.State.CREATED) {
            handleAllAlbumStates(it)
        }

        removerViewModel.stateFlow.collectLatestIn(this, minActiveState = Lifecycle.State.CREATED) {
            handleMultipleActionStates(it)
        }

        // Global photo events are collected only while STARTED, so they are not handled while the
        // screen is stopped, unlike the other flows here, which run from CREATED.
        mainViewModel.photoEvents.collectIn(this, minActiveState = Lifecycle.State.STARTED) {
            handleGlobalEvents(it)
        }

        (adsManager as ActionNavigator).event.collectIn(
            this,
            minActiveState = Lifecycle.State.CREATED,
            block = ::onEvent
        )

        (adsManager as ActionNavigator).navigationEventFlow.collectIn(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) { key ->
            when (key) {
                in EventId.SCREENSHOT_REMOVER_COMPLETE, EventId.BACK_TO_MAIN -> {
                    navigateBack()
                }

                NavKey.NAV_ACTION_VIEW_IMAGE -> {
                    val direction =
                        FeatureMainBottomNavigationDirections.toShowFullImageScreen(
                            albumViewModel.firstCheckCountLiveData.value == 0
                        )
                    // The flag passed to the full-image screen is true only when the first-check
                    // count is exactly 0; a null value counts as false.
                    direction.assignTo(binding.root)
                }
            }
        }
    }

    override fun applyWindowInsets(
        v: View,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Bars, cutout and keyboard are merged into one inset, so the bottom padding grows to the
        // keyboard height whenever the IME is open.
        val inset = windowInsetsCompat.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        )
        // Top inset goes to the toolbar content only, while start, end and bottom go to the root,
        // so the toolbar background can still extend behind the status bar.
        binding.toolbarLayout.setContentPadding(0, inset.top, 0, 0)
        binding.root.updatePaddingRelative(
            start = inset.left,
            end = inset.right,
            bottom = inset.bottom,
        )
        // Insets are reported as consumed, so child views never receive them and do not pad
        // themselves a second time.
        return WindowInsetsCompat.CONSUMED
    }

    private fun handleSelectAllClick() {
        removerViewModel.handleSelectAll(recoveryAlbumDetailAdapter.currentList)
    }

    fun updateSelectAllState(currentList: List<ItemFile>) {
        // With an empty list, all() would return true; this early return keeps the toggle
        // unselected when there is nothing to select.
        if (currentList.isEmpty()) {
            binding.tvSelectAll.isSelected = false
            return
        }
        val isAllSelected =
            currentList.all { it.selected }

        binding.tvSelectAll.isSelected = isAllSelected
    }

    fun updateSelectionCount() {
        val currentList = recoveryAlbumDetailAdapter.currentList
        // Headers are skipped so the count covers file items only, even though a header carries
        // its own selected flag.
        val costumes = currentList.filterNot { it is AlbumHeader }
        val selectedCount = costumes.count { it.selected }

        // Only whether anything is selected is passed on, not the number selected.
        albumViewModel.toggleFirstCheck(selectedCount != 0)
    }

    override fun logAnalyticsEvents() {
        with(adsManager) {
            preloadBanner(this, requireActivity(), "anchored_screenshot_bottom")
            openScreenAnchoredBestSelfie(this, requireActivity(), "anchored_view_detail_screenshot_inline")
            openScreenAnchoredBestSelfie(this, requireActivity(), "anchored_view_detail_bottom")
            openScreenAnchoredBestSelfie(this, requireActivity(), "anchored_screenshot_complete")
            logEvent(this, requireActivity(), "action_back_in_screenshot_remover")
            logEvent(this, requireActivity(), "action_back_in_screenshot_remover_complete")
            logEvent(this, requireActivity(), "action_delete")
        }
    }

    override fun logBottomAnchorEvent() {
        showBanner(adsManager, requireActivity(), "anchored_screenshot_bottom")
    }
}
