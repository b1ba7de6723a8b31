/*
 * Shows one album's recovered files as a grid for photos and videos or as a list otherwise, with
 * filter, sort, select-all, delete and restore controls. View models come from three owners: the
 * host activity, the parent fragment (scan actions and filter state) and this fragment itself (the
 * file list). setupViews assigns the adapter that onStart, onStop, the span lookups and the
 * selection counters all read, so it must run before them. Flow results and view events are routed
 * by an integer kind to AlbumDetailCallback, ClickHandler and ItemActionHandler. The
 * hide-thumbnails switch goes through DelayedFilterApplier.
 */
package app.albumdetail

import app.screens.FilterHost
import app.screen.ScreenViewModel
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.base.customviews.recyclerview.NpaGridLayoutManager
import com.elnetra.base.customviews.recyclerview.NpaLinearLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.scan.FileScanViewModel
import app.albumdetail.FileListViewModel
import app.recovery2.RecoveryViewModel
import app.ads.ActionResource
import app.ads.AdLoadResult
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.ui.selectscan.handleInterstitialResult
import kotlinx.coroutines.coroutineScope
import app.ui.util.gone
import app.ui.util.show
import app.ui.util.setClickAction
import app.pelrator.PressEffect
import app.screens.ScreenType
import app.screens.FragmentArgumentDelegate
import app.screen.ViewBindingDelegate
import app.delegate.AdapterDelegate
import app.observe.bindFlowQueue
import app.observe.bindLifecycle
import app.ext.screenWidth
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class RecoveryAlbumDetailFragment : FilterHost(R.layout.fragment_recovery_album_detail) {
    var selectAll = false
    var bindingReady = false

    /**
     * The factory binds from requireView, so reading this while the fragment has no view throws
     * IllegalStateException.
     */
    override val binding: FragmentRecoveryAlbumDetailBinding by ViewBindingDelegate(
        AlbumDetailBindingFactory()
    )

    // Scoped to the hosting activity
    @Suppress("UNCHECKED_CAST")
    private val mainViewModel: FeatureMainViewModel by ViewModelLazy(
        FeatureMainViewModel::class,
        ActivityOwnerProvider(this, 0) as () -> ViewModelStore,
        ActivityOwnerProvider(this, 2) as () -> ViewModelProvider.Factory,
        ActivityOwnerProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Held by the parent fragment, so its state outlives this screen; requireParentFragment throws
     * if this fragment is not nested.
     */
    val fileActionViewModel: FileScanViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    // Scoped to this fragment
    @Suppress("UNCHECKED_CAST")
    val albumViewModel: FileListViewModel by viewModels(
        ownerProducer = ActivityOwnerProvider(this, 3) as () -> ViewModelStoreOwner,
    )

    /**
     * Assigned in setupViews; reading it earlier leaves nothing to return, so every reader relies
     * on setupViews having run.
     */
    var recoveryAlbumDetailAdapter: RecoveryFileAlbumDetailAdapter by AdapterDelegate(this)

    /**
     * Read from the fragment arguments and shown as the toolbar title in onViewReady.
     */
    var albumName: String by FragmentArgumentDelegate()

    /**
     * Recounts the selection when rows are removed or changed; insertions and moves are not
     * watched. The payload overload does not call super, so a payload change still triggers only
     * one recount.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateSelectedCount()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateSelectedCount()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            updateSelectedCount()
        }
    }

    /**
     * Shared with the parent fragment; it also serves as this screen's viewModel below.
     */
    val filterViewModel: RecoveryViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override val viewModel: ScreenViewModel
        get() = filterViewModel

    override val screenType: ScreenType by lazy { albumDetailScreenType() }

    /**
     * Fixed on first read: the selected album's type wins, and the filter model's fileType is used
     * only when no album is selected, so a later album change does not update it.
     */
    val fileType: FileType by lazy { filterViewModel.selectedAlbum?.type ?: filterViewModel.fileType }

    /**
     * Three columns, used for the grid, the full-width header span and the cell width.
     */
    val spanCount: Int by lazy { 3 }

    override fun onViewReady() {
        binding.toolbarLayout.tvTitle.text = albumName
        binding.layoutFilterSortItem.show()
        binding.toolbarLayout.ivRight.gone()
        binding.toolbarLayout.tvRight.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginEnd = requireContext().resources.getDimension(R.dimen._16dp).roundToInt()
        }
        binding.tvSortItem.text = getString(R.string.all_sort_by_date)
        // Photos get the size filter and the hide-thumbnails switch, videos the duration filter.
        when (fileType) {
            PhotoType -> {
                binding.layoutHideThumbnail.show()
                binding.tvFilterDuration.gone()
                binding.tvFilterSize.show()
            }

            VideoType -> {
                binding.layoutHideThumbnail.gone()
                binding.tvFilterDuration.show()
                binding.tvFilterSize.gone()
            }

            else -> {
                // For other types the switch appears only when selectAllVisible holds, and then
                // without its description text.
                if (filterViewModel.selectAllVisible) binding.layoutHideThumbnail.show()
                      .also { binding.tvHideThumbnailsDes.gone() } else binding.layoutHideThumbnail.gone()
                binding.tvFilterDuration.gone()
                binding.tvFilterSize.gone()
            }
        }
    }

    /**
     * Passes the selected non-header rows to startAlbumScan with fileType and false; an empty
     * selection is passed on as well.
     */
    fun selectAllFiles() {
        val selected = recoveryAlbumDetailAdapter.currentList.filter {
            it.selected && it !is AlbumHeader
        }
        fileActionViewModel.startAlbumScan(fileType, selected, false)
    }

    /**
     * An empty list turns select-all off explicitly, because all would return true on no items;
     * otherwise it is lit only when every item is selected.
     */
    fun updateSelectAllState(albums: List<ItemFile>) {
        if (albums.isEmpty()) {
            binding.tvSelectAll.isSelected = false
            return
        }
        val isSelected = albums.all {
            it.selected
        }
        binding.tvSelectAll.isSelected = isSelected
    }

    override fun onStart() {
        super.onStart()
        // This is paired with onStop so the observer is registered at most once per start. It
        // assumes setupViews has already assigned the adapter.
        recoveryAlbumDetailAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Paired with onStart; registering the same observer twice makes RecyclerView throw
     * IllegalStateException.
     */
    override fun onStop() {
        super.onStop()
        recoveryAlbumDetailAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Each source goes to AlbumDetailCallback with its own kind; sources bound at STARTED are
     * handled only while the screen is started, the others from CREATED.
     */
    override fun observeData() {
        super.observeData()
        // Kind 8 ignores the flag's value and is invoked with null.
        bindLifecycle(mainViewModel.flag, Lifecycle.State.STARTED) { _ ->
            AlbumDetailCallback(this, 8).invoke(null)
        }
        bindFlowQueue(filterViewModel.readonlyState, Lifecycle.State.CREATED) { albums ->
            AlbumDetailCallback(this, 9).invoke(albums)
        }
        bindFlowQueue(fileActionViewModel.stateFlow, Lifecycle.State.CREATED) {
            AlbumDetailCallback(this, 10).invoke(it)
        }
        bindFlowQueue(albumViewModel.uiStateFlow, Lifecycle.State.CREATED) {
            AlbumDetailCallback(this, 11).invoke(it)
        }

        bindLifecycle(fileActionViewModel.audioEvents, Lifecycle.State.CREATED) {
            AlbumDetailCallback(this, 12).invoke(it)
        }

        // Photo events are handled only while started, unlike audio events, which are handled from
        // CREATED.
        bindLifecycle(fileActionViewModel.photoEvents, Lifecycle.State.STARTED) {
            AlbumDetailCallback(this, 0).invoke(it)
        }

        bindLifecycle(adsManager.adActions, Lifecycle.State.CREATED) {
            AlbumDetailCallback(this, 1).invoke(it)
        }

        bindLifecycle(adsManager.adLoadResults, Lifecycle.State.CREATED) {

            AlbumDetailCallback(this, 2).invoke(it)
        }
    }

    /**
     * Counts selected non-header rows and reports the count with whether it is nonzero; for
     * example two selected photos under one header give setVisible(2, true), and none gives
     * setVisible(0, false).
     */
    fun updateSelectedCount() {
        val count = recoveryAlbumDetailAdapter.currentList.filter { it !is AlbumHeader }
            .count { it.selected }

        if (count == 0) {
            filterViewModel.setVisible(0, false)
        } else {
            filterViewModel.setVisible(count, true)
        }
    }

    /**
     * Back only asks adsManager to show the back action ad, whose place key is preloaded in
     * onScreenEntered.
     */
    override fun onBackPressed() {
        adsManager.showActionAd(
            requireActivity(),
            "action_back_in_album_detail"
        )
    }

    override fun setupViews() {
        binding.toolbarLayout.ivLeft.setClickAction {
            onBackPressed()
        }

        // The toolbar's right text and btnRestore both go to ClickHandler kind 0.
        PressEffect.attach(binding.toolbarLayout.tvRight).bindClickListener {
            ClickHandler(this, 0).onClick(it)
        }

        // For a 1080 px screen with 12 px spacing, each cell is (1080 - 4 * 12) / 3 = 344 px, and
        // integer division drops any remainder.
        val spaceWidth = resources.getDimensionPixelSize(R.dimen.item_spacing_horizontal)
        val fileAdapter = RecoveryFileAlbumDetailAdapter(appExecutors)
        val isDetailScreen = true
        // With stable ids on, the adapter's item ids must stay the same for the same item across
        // updates.
        fileAdapter.setHasStableIds(isDetailScreen)

        // Width of one cell: screen width minus the gaps around spanCount columns
        fileAdapter.spanWidth =
            (requireActivity().screenWidth() - (spanCount + 1) * spaceWidth) / spanCount
        fileAdapter.onClick = {
            AlbumDetailCallback(this, 3).invoke(it)
        }
        fileAdapter.onLongClick = {
            AlbumDetailCallback(this, 4).invoke(it)
        }
        // Row actions carry the position as well as the file to ItemActionHandler kind 0.
        fileAdapter.onAction = { file, position ->
            ItemActionHandler(this, 0).invoke(file, position)
        }
        // Assigned before the RecyclerView and the span lookups read it, and before onStart
        // registers the observer.
        recoveryAlbumDetailAdapter = fileAdapter
        binding.rvFile.apply {
            setHasFixedSize(isDetailScreen)
            adapter = recoveryAlbumDetailAdapter
            // Photos and videos use the grid and every other type a single-column list.
            layoutManager = when (fileType) {
                PhotoType -> {
                    NpaGridLayoutManager(requireContext(), spanCount).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Headers take all three columns, so each section starts on a new
                                // row; the lookup indexes currentList, so the position must lie
                                // within it.
                                return when (recoveryAlbumDetailAdapter.currentList[position]) {
                                    is AlbumHeader -> spanCount
                                    else -> 1
                                }
                            }
                        }
                    }
                }

                VideoType -> {
                    NpaGridLayoutManager(requireContext(), spanCount).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return when (recoveryAlbumDetailAdapter.currentList[position]) {
                                    is AlbumHeader -> spanCount
                                    else -> 1
                                }
                            }
                        }
                    }
                }

                else -> {
                    NpaLinearLayoutManager(requireContext())
                }
            }
            itemAnimator = DefaultItemAnimator()
        }
        // The text and the icon of select-all both go to ClickHandler kind 1.
        binding.tvSelectAll.setOnClickListener {
            ClickHandler(this, 1).onClick(it)
        }
        binding.ivSelectAll.setOnClickListener(ClickHandler(this, 1))
        binding.btnRestore.setOnClickListener(ClickHandler(this, 0))

        // Each tap builds a fresh AlbumFilterDialogs for the dialog it opens.
        binding.tvFilterItem.setClickAction {
            AlbumFilterDialogs(this).openDateFilter()
        }

        binding.tvFilterSize.setClickAction {
            AlbumFilterDialogs(this).openSizeFilter()
        }
        binding.tvFilterDuration.setClickAction {
            AlbumFilterDialogs(this).openDurationFilter()
        }
        binding.tvSortItem.setClickAction {
            AlbumFilterDialogs(this).openSort()
        }


        binding.imgDelete.setClickAction {
            AlbumFilterDialogs(this).confirmDelete()
        }

        binding.switchHideThumbnail.setOnCheckedChangeListener { _, isChecked ->
            toggleHide(isChecked)
        }
    }

    /**
     * Runs on lifecycleScope, so the delayed refilter is cancelled if the fragment is destroyed
     * first; quick toggles each launch their own coroutine with their own value.
     */
    private fun toggleHide(isChecked: Boolean) {
        lifecycleScope.launch(block = DelayedFilterApplier(this, isChecked))
    }

    /**
     * The union of system bars, IME and display cutout is used: its top goes into the toolbar
     * padding, and its sides and bottom onto the root, which keeps its own top padding. Returning
     * CONSUMED keeps child views from receiving these insets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topInset = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
        )
        binding.toolbarLayout.setContentPadding(0, topInset.top, 0, 0)
        binding.root.setPadding(topInset.left, binding.root.paddingTop, topInset.right, topInset.bottom)
        return WindowInsetsCompat.CONSUMED
    }


    /**
     * Shows the bottom anchored ad and preloads the back, restore and open-restored action ads
     * plus both view-detail anchored ads.
     */
    override fun onScreenEntered() {
        adsManager.loadAnchoredAd(
            requireActivity(),
            "anchored_recovery_album_detail_bottom"
        )
        adsManager.preloadActionAd(
            requireActivity(),
            "action_back_in_album_detail"
        )
        adsManager.preloadActionAd(
            requireActivity(),
            "action_restore_file"
        )
        adsManager.preloadActionAd(
            requireActivity(),
            "action_open_restored_files_in_restore_success"
        )
        adsManager.preloadAnchoredAd(
            requireActivity(),
            "anchored_view_detail_inline"
        )
        adsManager.preloadAnchoredAd(
            requireActivity(),
            "anchored_view_detail_bottom"
        )
    }

    /**
     * Only the bottom anchored ad is hidden; the preloaded ads are left as they are.
     */
    override fun onScreenExited() {
        adsManager.hideAnchoredAd(
            requireActivity(),
            "anchored_recovery_album_detail_bottom"
        )
    }

    /** A restore held back while the purchase screen is open (ClickHandler kind 0, callback kind 8). */
    var restorePending = false

    /** Set once the first list has come, so later reloads show no loading dialog. */
    var hasLoadedFiles = false

    /** The callbacks' names for the adapter, the ads, the analytics and the config. */
    val albumDetailAdapter: RecoveryFileAlbumDetailAdapter get() = recoveryAlbumDetailAdapter
    val appConfig get() = remoteConfigRepository
    val analytics get() = screenTracker
    fun adManager() = adsManager
    fun eventTracker() = screenTracker
    fun screenKey(): String = screenType.key

    /** The host activity's view model, as the restore and purchase callbacks reach it. */
    val recoveryViewModel: Lazy<FeatureMainViewModel> get() = lazyOf(mainViewModel)

    /** The files of this album as the filters bring them, and the type they are shown as. */
    val binding2: FragmentRecoveryAlbumDetailBinding get() = binding
    /**
     * Returns the column count, 3.
     */
    val layoutType: Int get() = spanCount

    /** Goes on with [block] once the interstitial of [actionName] is over (or was not shown). */
    fun onAdAction(result: ActionResource, actionName: String, block: () -> Unit) =
        handleInterstitialResult(result, actionName, block)

    /** Shows the anchored ad of [place] in [layout] when its result comes. */
    fun bindBannerNative(layout: BannerNativeContainerLayout, result: AdLoadResult, place: String) {
        showAdOnAdLoaded(layout, result, place)
    }

    /** Applies the hide-thumbnails switch (CheckedChangeHandler kind 0). */
    suspend fun emitHidden(hide: Boolean) = coroutineScope {
        // Runs the same apply as toggleHide, but inside the caller's coroutine, so the caller
        // suspends through the 150 ms pause and the refilter.
        DelayedFilterApplier(this@RecoveryAlbumDetailFragment, hide).invoke(this)
    }

    companion object
}
