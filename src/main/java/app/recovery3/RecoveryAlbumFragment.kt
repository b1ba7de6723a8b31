/*
 * Drives an album list from the scan held in FileScanViewModel. setupViews builds the toolbar, the
 * AlbumAdapter and the RecyclerView. observeData then collects the scan state, ad actions and ad
 * load results and hands each value to a RecoveryCallback bound to this fragment. Subclasses turn
 * scan states into views through the abstract handlers and fill the list with submitAlbumItems.
 * recoveryAlbumAdapter2 is lateinit, so submitAlbumItems works only after setupViews has run.
 */
package app.recovery3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.albumdetail.ItemActionHandler
import app.flow.collectWithLifecycle
import app.recovery2.RecoveryViewModel
import app.scan.FileScanViewModel
import app.scanning.ScanCompleted
import app.scanning.ScanLoaded
import app.scanning.ScanProgress
import app.scanning.ScanProgressUpdate
import app.scanning.ScanStatus
import app.screens.FilterHost
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.ui.util.setClickAction
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.base.customviews.recyclerview.NpaLinearLayoutManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumChildViewType
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.databinding.FragmentRecoveryAlbumBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel

/**
 * The album list of a storage scan, inside the recovery host: it starts the scan of the host's
 * file type, follows the scan's state (each subclass maps the states to its views) and lists the
 * albums found; tapping an album opens it once the scan is done.
 */
abstract class RecoveryAlbumFragment : FilterHost(R.layout.fragment_recovery_album) {
    /** Set by the host: the screen was reopened from the permission settings (the scan starts at once). */
    var isReopenFromPermissionSetting: Boolean by FragmentArgumentDelegate()

    /** Set by the host: every file of the type is listed, not only the deleted and hidden ones. */
    var isReopenFromPermissionSettingScanAllFile: Boolean by FragmentArgumentDelegate()

    /** Set by the host: the flow was opened from the restored files screen. */
    var isFromRestoredScreen: Boolean by FragmentArgumentDelegate()

    /** Whether the last state shown held albums. */
    var reopenFromPermission = false

    /** Vertical scroll of the list, in pixels ([RecoveryScrollListener]). */
    var savedIndex = 0

    /**
     * requireView throws when the fragment has no view, so the binding is reachable only while the
     * view exists.
     */
    override val binding: FragmentRecoveryAlbumBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentRecoveryAlbumBinding.bind(fragment.requireView())
    }

    /** The same binding, under the name the album click handler reads it by. */
    fun getBinding2(): FragmentRecoveryAlbumBinding = binding

    /** The host's view model: the file type, the album chosen, and the host's events. */
    @Suppress("UNCHECKED_CAST")
    val childViewModel: RecoveryViewModel by viewModels(
        ownerProducer = RecoveryFragmentProvider(this, 4) as () -> ViewModelStoreOwner,
    )

    /** The scan, scoped to the host so the album detail screens read the same albums. */
    @Suppress("UNCHECKED_CAST")
    val recoveryViewModel: FileScanViewModel by viewModels(
        ownerProducer = RecoveryFragmentProvider(this, 7) as () -> ViewModelStoreOwner,
    )

    /** The activity's view model. */
    @Suppress("UNCHECKED_CAST")
    val mainViewModel: FeatureMainViewModel by ViewModelLazy(
        FeatureMainViewModel::class,
        RecoveryViewModelStoreProvider(this, 0) as () -> ViewModelStore,
        RecoveryViewModelStoreProvider(this, 2) as () -> ViewModelProvider.Factory,
        RecoveryViewModelStoreProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * viewModel and childViewModel are the same instance, so base-class code and this screen act
     * on one host view model.
     */
    override val viewModel get() = childViewModel

    /** The kind of files scanned, as the host was opened with. */
    val fileType: FileType get() = childViewModel.fileType

    /** The message of an empty result for the file type. */
    val iconResLazy: Lazy<Int> = lazy { RecoveryFragmentProvider(this, 1).invoke() as Int }

    /**
     * Computed on every read, not stored; the cast throws ClassCastException if the provider
     * returns something other than a ScreenType.
     */
    override val screenType: ScreenType get() = RecoveryFragmentProvider(this, 6).invoke() as ScreenType

    /**
     * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recoveryAlbumAdapter2: AlbumAdapter

    /**
     * The handler names do not match the state types they take (the Preparing state goes to
     * handleFolderSelected), so go by the parameter type when changing one.
     */
    abstract fun handleInitialState(scanningState: ScanStatus.Idle)

    abstract fun handleFolderSelected(scanningState: ScanStatus.Preparing)

    abstract fun handleItemSelected(scanningState: ScanStatus.Scanning)

    abstract fun handleScanProgress(scanningState: ScanProgress)

    abstract fun handleScanFailure(scanningState: ScanProgressUpdate)

    abstract fun handleFileAction(scanningState: ScanCompleted)

    abstract fun handleEmptyState(scanningState: ScanLoaded)

    override fun setupViews() {
        // The title is an Int string resource id from the provider; a result of any other type
        // throws here.
        binding.toolbarLayout.tvTitle.setText(RecoveryFragmentProvider(this, 0).invoke() as Int)
        binding.toolbarLayout.ivLeft.setClickAction { onBackPressed() }
        // The listener is set inside apply, before the adapter is attached to the list, so no row
        // can be tapped while itemListener is unset.
        recoveryAlbumAdapter2 = AlbumAdapter(false, appExecutors).apply {
            itemListener = ItemActionHandler(this@RecoveryAlbumFragment, 7)
        }
        binding.recycler.apply {
            layoutManager = NpaLinearLayoutManager(requireContext())
            adapter = recoveryAlbumAdapter2
            // The scroll listener gets this fragment so it can keep savedIndex up to date as the
            // list moves.
            addOnScrollListener(RecoveryScrollListener(this@RecoveryAlbumFragment))
        }
    }

    override fun observeData() {
        // Keeps whatever the base class collects before adding this screen's own collectors.
        super.observeData()
        // With STARTED, the scan state is followed only while the screen is started;
        // refreshScreenState shows the current value on demand at other times.
        collectWithLifecycle(recoveryViewModel.scanState, Lifecycle.State.STARTED) { state ->
            RecoveryCallback(this, 5).invoke(state)
            // The summary is on its way to the screen: from now on the albums are browsable.
            if (state is ScanCompleted) recoveryViewModel.showAlbums()
        }
        // Ad actions are collected from CREATED, so their results still arrive while the screen is
        // stopped, as it may be behind a full-screen ad.
        collectWithLifecycle(adsManager.adActions, Lifecycle.State.CREATED) { RecoveryCallback(this, 6).invoke(it) }
        // Load results of the anchored ad matter only while the screen is visible, hence STARTED.
        collectWithLifecycle(adsManager.adLoadResults, Lifecycle.State.STARTED) { RecoveryCallback(this, 7).invoke(it) }
    }

    /**
     * Preloads the action ads first, then loads the bottom anchored ad; onScreenExited hides the
     * ad under the same place name, so the two strings must stay equal.
     */
    override fun onScreenEntered() {
        trackScreenActions()
        adsManager.loadAnchoredAd(requireActivity(), "anchored_recovery_album_bottom")
    }

    override fun onScreenExited() {
        adsManager.hideAnchoredAd(requireActivity(), "anchored_recovery_album_bottom")
    }

    /** Loads the full-screen ads of the list's actions so they are ready when the action comes. */
    fun trackScreenActions() {
        // The exit place preloaded here is the one onBackPressed shows, and registerAction matches
        // AdDismissed events by these same names.
        adsManager.preloadActionAd(requireActivity(), "action_scan_recovery_file")
        adsManager.preloadActionAd(requireActivity(), "action_view_album")
        adsManager.preloadActionAd(requireActivity(), "action_accept_exit_in_recovery_list")
    }

    /** Shows the scan's current state again. */
    fun refreshScreenState() {
        // Uses the same callback as the scan-state collector, fed with the flow's current value,
        // so a subclass can redraw without waiting for a new emission.
        RecoveryCallback(this, 5).invoke(recoveryViewModel.scanState.value)
    }

    /** Starts the scan of the host's file type: all files of it, or the deleted and hidden ones. */
    fun startScan() {
        // The second argument is the host's scan-all flag: true lists every file of the type.
        recoveryViewModel.startScan(fileType, isReopenFromPermissionSettingScanAllFile)
    }

    /** Leaving the list goes through the exit action (its ad, then [handleBackPress]). */
    override fun onBackPressed() {
        adsManager.showActionAd(requireActivity(), "action_accept_exit_in_recovery_list")
    }

    /** Closes the list: the host goes back. */
    fun handleBackPress() {
        // Navigation is left to the host's view model; the fragment does not pop itself.
        childViewModel.onBackPressed()
    }

    /** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
    fun registerAction(uiResource: ActionResource, place: String, next: (Any?) -> Unit) {
        // The event type and the place must both match, so dismissals of other places' ads and
        // other kinds of result are ignored, and next runs once for each matching event.
        if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
            next.invoke(0)
        }
    }

    /** Shows the anchored ad of [place] in [layout] as its results come. */
    fun showBannerAd(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
        // Passes straight through to the base class's showAdOnAdLoaded.
        showAdOnAdLoaded(layout, uiResource, place)
    }

    /**
     * Lists [albums]: an album of photos or videos takes a title row and a row of previews, any
     * other album one row. While [scanning] the list grows as the scan goes.
     */
    fun submitAlbumItems(albums: ArrayList<AlbumFile>, scanning: Boolean) {
        val rows = ArrayList<AlbumFile>()
        // Example: a photo album, a video album and an OtherType album give five rows: Title and
        // Content for each of the first two, then one row for the third.
        for (album in albums) {
            if (album.viewType == OtherType) {
                // Each row is a copy, so setting childViewType never alters the scan's own
                // AlbumFile objects, and an album's two rows are separate objects that
                // AlbumDiffCallback tells apart.
                rows += album.copy()
            } else {
                rows += album.copy().apply { childViewType = AlbumChildViewType.Title }
                rows += album.copy().apply { childViewType = AlbumChildViewType.Content }
            }
        }
        // Rows the scan puts in front would land above the top: a list at its top stays there.
        val recycler = binding.recycler
        // The -1 direction asks about scrolling up, so false means nothing lies above the first
        // visible row.
        val atTop = !recycler.canScrollVertically(-1)
        // The scroll runs in submitList's commit callback, after the diff has been applied; a list
        // the user has scrolled down is left where it is.
        recoveryAlbumAdapter2.submitList(rows) { if (atTop) recycler.scrollToPosition(0) }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The insets of type mask 655 pad the toolbar at the top and the root at the sides and
        // bottom; returning CONSUMED keeps child views from applying them again.
        val barInsets = insets.getInsets(655)
        binding.toolbarLayout.setContentPadding(0, barInsets.top, 0, 0)
        binding.root.updatePadding(left = barInsets.left, right = barInsets.right, bottom = barInsets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    companion object
}
