package app.pages

import app.screens.FilterHost
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.screen.ScreenViewModel
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.albumdetail.FileAdapter
import app.albumdetail.ItemActionHandler
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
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
import app.ui.util.click
import app.ui.util.gone
import app.ui.util.show
import app.viewbinding.viewBinding
import com.elnetra.base.customviews.recyclerview.NpaGridLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.databinding.FragmentScreenshotRemoverBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.recovery.albumdetail.RecoveryFileAlbumDetailAdapter
import kotlin.math.roundToInt

class ScreenshotRemoverFragment :
    FilterHost(R.layout.fragment_screenshot_remover) {
    var isProcessing = false
    var lastClickTime = 0L
    /** Set once the first list has been shown (no loading indicator after that). */
    var isSelectionPending: Boolean by this::isProcessing
    /** Bytes of the screenshots being deleted, shown as the space saved on the complete screen. */
    var lastSelectionTime: Long by this::lastClickTime
    @Suppress("UNCHECKED_CAST")
    val mainViewModel: FileScanViewModel by ViewModelLazy(
        FileScanViewModel::class,
        ViewModelProvider(this, 0) as () -> ViewModelStore,
        ViewModelProvider(this, 2) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        ViewModelProvider(this, 1) as () -> CreationExtras,
    )
    val removerViewModel by viewModels<PagesViewModel>()
    @Suppress("UNCHECKED_CAST")
    val albumViewModel: FeatureMainViewModel by ViewModelLazy(
        FeatureMainViewModel::class,
        ViewModelProvider(this, 3) as () -> ViewModelStore,
        ViewModelProvider(this, 5) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        ViewModelProvider(this, 4) as () -> CreationExtras,
    )
    override val binding by viewBinding(FragmentScreenshotRemoverBinding::bind)
    /**
     * The adapter is held through AutoClearedValue(this), so it is only usable while the fragment
     * is alive; reading it after the value is cleared is not valid.
     */
    var recoveryAlbumDetailAdapter: RecoveryFileAlbumDetailAdapter by AutoClearedValue(this)
    override val viewModel: ScreenViewModel
        get() = albumViewModel

    override val screenType: ScreenType = ScreenType.ScreenshotRemover
    override fun onBackPressed() {
        adsManager.showActionAd(requireActivity(), "action_back_in_screenshot_remover")
    }

    /** Leaves the screen through the back action's ad. */
    fun navigateBack() = onBackPressed()

    /** The screen's binding and list adapter under the names its handlers use. */
    val binding6: FragmentScreenshotRemoverBinding
        get() = binding

    val recoveryAlbumDetailAdapter2: FileAdapter
        get() = recoveryAlbumDetailAdapter

    /** Closes the screen's activity. */
    fun finish() = requireActivity().finish()

    /** Sends [event] to the main screen (the complete screen opens on DeleteResultState). */
    fun sendEvent(event: app.event.UiEvent) = albumViewModel.sendEvent(event)

    /** The date filter, size filter and sort dialogs (SheetOpener 0, 1, 2). */
    fun showFilterPop() = SheetOpener(this, 0).invoke()

    fun showSizeLayout() = SheetOpener(this, 1).invoke()

    fun showSortLayout() = SheetOpener(this, 2).invoke()

    /** Whether anything is selected: the delete label follows it (ScreenStateHandler 0). */
    fun handleFirstScreenStates(state: Any?) = ScreenStateHandler(this, 0).invoke(state)

    /** The screenshots found in storage (ScreenStateHandler 3). */
    fun handleAllAlbumStates(state: Any?) = ScreenStateHandler(this, 3).invoke(state)

    /** The filtered and sorted list (ScreenStateHandler 4). */
    fun handleMultipleActionStates(state: Any?) = ScreenStateHandler(this, 4).invoke(state)

    /** The result of a delete (ScreenStateHandler 5). */
    fun handleGlobalEvents(event: Any?) = ScreenStateHandler(this, 5).invoke(event)

    override fun onViewReady() {
        binding.layoutFilterSortItem.show()
        binding.toolbarLayout.ivRight.gone()
        val layoutParams = binding.toolbarLayout.tvRight.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = requireContext().resources.getDimension(R.dimen._16dp).roundToInt()
        binding.toolbarLayout.tvRight.layoutParams = layoutParams
        binding.tvSortItem.text = getString(R.string.all_sort_by_date)
    }

    override fun setupViews() {
        binding.toolbarLayout.ivLeft.click { navigateBack() }
        // The right label is the delete action: it asks for confirmation first.
        PressEffect.attach(binding.toolbarLayout.tvRight).bindClickListener { ActionClickListener(this, 1).onClick(it) }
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
        recoveryAlbumDetailAdapter = FileAdapter(appExecutors).apply {
            setHasStableIds(true)
            // Image cells use the cell width as their height, which keeps every thumbnail square.
            thumbSize = itemWidth
            // A file's toggle updates its header, the count and the select-all toggle; a header's
            // toggle is pushed down to its files; opening a file goes to the detail screen.
            onItemClick = { item -> ScreenStateHandler(this@ScreenshotRemoverFragment, 8).invoke(item) }
            onItemLongClick = { header -> ScreenStateHandler(this@ScreenshotRemoverFragment, 9).invoke(header) }
            onSelectionChanged = { item, position -> ItemActionHandler(this@ScreenshotRemoverFragment, 1).invoke(item, position) }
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
        binding.tvFilterItem.click { showFilterPop() }
        binding.tvFilterSize.click { showSizeLayout() }
        binding.tvSortItem.click { showSortLayout() }
    }

    override fun observeData() {
        super.observeData()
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

        // Action results lead the delete and back actions on; ad loads fill the banner.
        adsManager.adActions.collectIn(this, minActiveState = Lifecycle.State.CREATED) {
            ScreenStateHandler(this, 6).invoke(it)
        }
        adsManager.adLoadResults.collectIn(this, minActiveState = Lifecycle.State.CREATED) {
            ScreenStateHandler(this, 7).invoke(it)
        }
        // The screenshots are listed afresh each time the screen opens.
        mainViewModel.countScreenshots()
    }

    override fun onApplyWindowInsets(
        v: View,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Bars, cutout and keyboard are merged into one inset, so the bottom padding grows to the
        // keyboard height whenever the IME is open.
        val inset = windowInsetsCompat.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        )
        // Top inset goes to the toolbar content only, while left, right and bottom go to the root,
        // so the toolbar background can still extend behind the status bar.
        binding.toolbarLayout.setContentPadding(0, inset.top, 0, 0)
        binding.root.updatePadding(
            left = inset.left,
            right = inset.right,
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

    override fun onScreenEntered() {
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

    override fun onScreenExited() {
        showBanner(adsManager, requireActivity(), "anchored_screenshot_bottom")
    }

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun bindAction(uiResource: ActionResource, place: String, next: (Any?) -> Unit) {
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next(0)
        }
    }

    /** Shows the anchored ad of [place] in [layout] as its results come ([showAdOnAdLoaded]). */
    fun bindBanner(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        showAdOnAdLoaded(layout, uiResource, place)
    }

    companion object {
        /** The view type of a screenshot's row (a photo row); every other row fills the grid's width. */
        val ITEM_TYPE_ITEM = PhotoType.typeId
    }
}
