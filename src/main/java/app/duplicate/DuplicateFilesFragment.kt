/*
 * Shows the groups of duplicate photos in a grid. A switch picks which list of the trend view
 * model's map is shown, and delete, back and filter actions are passed to handlers. On first
 * creation the scan view model is asked to load duplicate photos. setupViews builds the adapter
 * and the grid, and observeData then feeds them: trendState lists go to the adapter, and each
 * submitted list recounts the selection into the main view model's first-check flag, which the
 * switch follows. Back and delete go through an action ad, and their handlers run only when
 * dismissedActions emits the matching key.
 */
package app.duplicate

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.elnetra.base.customviews.recyclerview.NpaGridLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.databinding.FragmentDuplicateBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.screens.FilterHost
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import app.albumdetail.CheckedChangeHandler
import app.albumdetail.ItemAction
import app.albumdetail.RecoveryFileAlbumDetailAdapter
import app.autoclear.AdapterDelegate
import app.binding.ViewBindingDelegate
import app.data.timestamp.Analytics
import app.data.timestamp.screenWidth
import app.flow.launchAndCollectIn
import app.flow.observe
import app.pelrator.PressEffect
import app.scan.FileScanViewModel
import app.screens.ScreenType
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.visible
import kotlin.math.roundToInt
import scancomplete.ClickDispatcher

class DuplicateFilesFragment : FilterHost(R.layout.fragment_duplicate){
    private val screen = ScreenType.Duplicate
    /** Bytes of the photos being deleted, shown as the space saved on the complete screen. */
    var lastUpdated = 0L
    /** Set once the first list has been shown. */
    var hasSelection = false
    private var isBusy = false
    /**
     * Resolved on first access: ViewModelLazy takes the store, factory and extras producers in
     * that parameter order, and the casts make the getters fit those producer types.
     */
    @Suppress("UNCHECKED_CAST")
    val recoveryViewModel: TrendViewModel by ViewModelLazy(
        TrendViewModel::class,
        ActivityViewModelGetter(this, 0) as () -> ViewModelStore,
        ActivityViewModelGetter(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelGetter(this, 1) as () -> CreationExtras,
    )
    /** The activity's scan view model; its observers read it through value. */
    @Suppress("UNCHECKED_CAST")
    val sharedViewModel: Lazy<FileScanViewModel> = ViewModelLazy(
        FileScanViewModel::class,
        ActivityViewModelGetter(this, 3) as () -> ViewModelStore,
        ActivityViewModelGetter(this, 5) as () -> ViewModelProvider.Factory,
        ActivityViewModelGetter(this, 4) as () -> CreationExtras,
    )
    var recoveryAlbumDetailAdapter: RecoveryFileAlbumDetailAdapter by AdapterDelegate(this)
    override val binding: FragmentDuplicateBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentDuplicateBinding.bind(fragment.requireView())
    }
    /**
     * Scoped to the activity, so the first-check flag the switch follows outlives this fragment's
     * view.
     */
    override val viewModel: FeatureMainViewModel by activityViewModels()
    /**
     * Ties the first-check flag to the selection, whatever the method's name suggests: for
     * example, 3 selected photos give toggleFirstCheck(true) and none gives false.
     */
    fun updateEmptyState() {
        val count = selectedCount()

        if (count == 0) {
            duplicateViewModel.toggleFirstCheck(false)
        } else {
            duplicateViewModel.toggleFirstCheck(true)
        }
    }


    /** Selected photos of the list shown, headers left out. */
    fun selectedCount(): Int =
        recoveryAlbumDetailAdapter.currentList.count { it !is AlbumHeader && it.selected }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The groups are found once per visit; fingerprints of photos seen before come from the
        // cache file.
        if (savedInstanceState == null) {
            sharedViewModel.value.loadDuplicatePhotos()
        }
    }

    /**
     * Runs on every view teardown, including configuration changes, not only when the screen is
     * left.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Analytics.hasTimestamp(requireActivity())){
            Analytics.saveTimestamp(requireActivity())
        }
    }
    override fun observeData() {
        super.observeData()
        // Assigning isChecked calls the listener set in setupViews whenever the value changes, so
        // an emission here also reaches setFirstCheck and the checked-change handler.
        launchAndCollectIn(duplicateViewModel.firstStateFlow, Lifecycle.State.CREATED) { firstCheck ->
            binding.switchSmartPhoto.isChecked = firstCheck
        }

        observe(sharedViewModel.value.videoState, Lifecycle.State.CREATED) { state ->
            StateObserver(this, 9).invoke(state)
        }

        // The empty view follows the whole map, not the single list picked below.
        observe(recoveryViewModel.trendState, Lifecycle.State.CREATED) {
            if (it.isEmpty()) {
                    binding.llEmptyFile.visible()
            } else {
                binding.llEmptyFile.gone()
            }

            // A true flag picks DUPLICATE_PHOTOS and false picks DUPLICATE_PHOTOS_OLD; a missing
            // key gives an empty list.
            val items = if (duplicateViewModel.firstCheck) {
                it.getOrDefault(AlbumCategory.DUPLICATE_PHOTOS, emptyList())
            } else {
                it.getOrDefault(AlbumCategory.DUPLICATE_PHOTOS_OLD, emptyList())
            }
            // Once this list is the adapter's current one, the selection is counted (as above, not
            // for an empty map: `it` is still the map here).
            recoveryAlbumDetailAdapter.submitList(items) { if (it.isNotEmpty()) updateEmptyState() }
        }

        // Collected from STARTED rather than CREATED. The selection count is refreshed before the
        // event's handler runs.
        launchAndCollectIn(sharedViewModel.value.photoEvents, Lifecycle.State.STARTED) { event ->
            updateEmptyState()
            // The delete result: the groups are rebuilt and the complete screen opens.
            StateObserver(this, 1).invoke(event)
        }


        // Every interstitial result, whatever it holds, leads to onBackPressed and so to a new
        // request for the back action's ad.
        launchAndCollectIn(adsManager.interstitialResults, Lifecycle.State.CREATED) {
            onBackPressed()
        }

        // The action of a placement runs once its ad has closed (or at once without an ad).
        launchAndCollectIn(adsManager.dismissedActions, Lifecycle.State.CREATED) { actionKey ->
            when (actionKey) {
                "action_delete" -> StateObserver(this, 4).invoke(0)
                "action_back_in_duplicate_files" -> StateObserver(this, 5).invoke(0)
            }
        }
    }

    /**
     * Nothing navigates here. Leaving happens when dismissedActions later emits this same key and
     * its handler runs.
     */
    override fun onBackPressed() {
        adsManager.showActionAd(requireActivity(), "action_back_in_duplicate_files")
    }

    override fun setupViews() {
        binding.toolbarLayout.ivLeft.setClickAction {
            onBackPressed()
        }
        PressEffect.attach(binding.toolbarLayout.tvRight).bindClickListener {
            ClickDispatcher(this, 12).onClick(binding.toolbarLayout.tvRight)
        }

        binding.tvFilterItem.setClickAction {
            ActionRunner(this, 3).invoke()
        }

        binding.tvFilterSize.setClickAction {
            ActionRunner(this, 4).invoke()
        }

        // Set before the listener is attached below, so this first value reaches neither the view
        // model nor the checked-change handler.
        binding.switchSmartPhoto.isChecked = true
        // The flag is stored in the view model first, then the handler runs with the new state.
        val stateChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                duplicateViewModel.setFirstCheck(isChecked)
                // Smart select: every photo but the first of each group.
                CheckedChangeHandler(this, 2).onCheckedChanged(buttonView, isChecked)
            }
        binding.switchSmartPhoto.setOnCheckedChangeListener(stateChangeListener)

        val spanCount = resources.getInteger(R.integer.photo_grid_columns)
        val spacing = resources.getDimensionPixelSize(R.dimen.item_spacing_horizontal)

        recoveryAlbumDetailAdapter = RecoveryFileAlbumDetailAdapter(asyncListDifferExecutors).apply {
            setHasStableIds(true)
            // Spacing is counted spanCount + 1 times, for the two outer edges and every gap, and
            // the division truncates. For example, a width of 1080 with 3 columns and 12 px
            // spacing gives (1080 - 48) / 3 = 344.
            itemWidth = (requireActivity().screenWidth() - (spanCount + 1) * spacing) / spanCount
            // Both click kinds toggle the item's selection first, then pick the handler by whether
            // the item is a header.
            onItemClick = { item ->
                recoveryViewModel.toggleItemSelect(item)
                StateObserver(this@DuplicateFilesFragment, if (item is AlbumHeader) 7 else 6).invoke(item)
            }

            onItemLongClick = { item ->
                recoveryViewModel.toggleItemSelect(item)
                StateObserver(this@DuplicateFilesFragment, if (item is AlbumHeader) 7 else 6).invoke(item)
            }

            // Only the DELETE action does anything; other actions are ignored.
            onItemAction = { item, action ->
                if (action == ItemAction.DELETE) {
                        recoveryViewModel.deleteFile(item)
                }
            }
        }


        binding.rcvDuplicateImage.apply {
            // The list's changes never resize the RecyclerView itself, so layout passes can skip
            // measuring it again.
            setHasFixedSize(true)
            adapter = recoveryAlbumDetailAdapter

            val gridLayoutManager = NpaGridLayoutManager(requireContext(), spanCount)

            // Header rows take the whole row and photos take one cell, so with 3 columns a header
            // fills all 3 and starts a new row. This relies on getItemViewType returning layout
            // ids or 100.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (recoveryAlbumDetailAdapter.getItemViewType(position)) {
                        R.layout.item_date_header -> spanCount
                        // FileAdapter's header rows
                        100 -> spanCount
                        else -> 1
                    }
                }
            }
            layoutManager = gridLayoutManager
            itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * The toolbar's right icon is hidden, and the text action gets a 16dp end margin in its place,
     * rounded to whole pixels.
     */
    override fun onViewReady() {
        binding.toolbarLayout.ivRight.gone()
        val marginLayoutParams =
            binding.toolbarLayout.tvRight.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.marginEnd = requireContext().resources.getDimension(R.dimen._16dp).roundToInt()
        binding.toolbarLayout.tvRight.layoutParams = marginLayoutParams
    }

    /**
     * The top inset pads only the toolbar's content, while the sides and bottom pad the root.
     * Returning CONSUMED stops the insets from reaching child views.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Combined inset type mask
        val barInsets = insets.getInsets(655)

        binding.toolbarLayout.setContentPadding(0, barInsets.top, 0, 0)

        binding.root.updatePadding(
            left = barInsets.left,
            right = barInsets.right,
            bottom = barInsets.bottom
        )

        return WindowInsetsCompat.CONSUMED
    }


    override val screenType get() = screen


    /**
     * Loads the ads for this screen's placements and registers the action keys, including the two
     * handled by the dismissedActions collector.
     */
    override fun onScreenEntered() {

        Analytics.loadAnchoredBanner(getAdsManager(), requireActivity(), "anchored_duplicate_bottom")
        Analytics.loadNativeAd(
            getAdsManager(),
            requireActivity(),
            "anchored_view_detail_duplicate_inline"
        )
        Analytics.loadNativeAd(getAdsManager(), requireActivity(), "anchored_view_detail_bottom")
        Analytics.loadNativeAd(getAdsManager(), requireActivity(), "anchored_duplicate_complete")

        Analytics.logAction(getAdsManager(), requireActivity(), "action_back_in_duplicate_files")
        Analytics.logAction(getAdsManager(), requireActivity(), "action_back_in_duplicate_files_complete")
        Analytics.logAction(getAdsManager(), requireActivity(), "action_delete")

    }

    /** The screen's ads. */
    @JvmName("adsManagerForCalls")
    fun getAdsManager() = adsManager

    /** The list's adapter under the name the screen's handlers use. */
    val adapter: RecoveryFileAlbumDetailAdapter
        get() = recoveryAlbumDetailAdapter

    /** Sends [event] to the main screen (the complete screen opens on OpenDuplicateFileComplete). */
    fun sendUiEvent(event: app.event.UiEvent) = viewModel.sendEvent(event)

    /** The main view model under the name the screen's handlers use. */
    val duplicateViewModel: FeatureMainViewModel
        get() = viewModel

    /** The executors that the list's adapter diffs its lists on. */
    val asyncListDifferExecutors get() = appExecutors

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun registerAction(uiResource: ActionResource, place: String, next: kotlin.jvm.functions.Function1<Any?, Unit>) {
        // Any other kind of result, or a dismissal for another place, is ignored, and next is
        // given 0 as its argument.
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next.invoke(0)
        }
    }

    /** Shows the anchored ad of [place] in [layout] as its results come ([showAdOnAdLoaded]). */
    fun showBanner(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        // Hands the layout, result and placement to the base class's showAdOnAdLoaded unchanged.
        showAdOnAdLoaded(layout, uiResource, place)
    }
}
