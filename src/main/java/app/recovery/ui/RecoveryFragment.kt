/*
 * setupViews picks a grid or list for the tab's kind, sizes items from the screen width and wires
 * clicks. observeData then collects the file list and the host's loading flag from CREATED onward.
 * Clicks, collected values and looked-up values all go through RecoveryActionLambda or
 * RecoveryProviderLambda with a numeric kind, so each behaviour lives in those classes. The view
 * models are resolved lazily, so the owner chain is walked only on first access.
 */
package app.recovery.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsManager
import app.binding.ViewBindingDelegate
import app.ext.collectFlow
import app.restored.RestoredHostViewModel
import app.scan.FileScanViewModel
import app.screen.ScreenViewModel
import app.screens.FilterHost
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.ui.util.setClickAction
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentRestoredPageBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel

/**
 * One tab of the restored files' pager ([RestoredPagerFragment]): the restored files of one kind
 * ([fileType]), newest first, or its empty message. The file list comes from the restored host's
 * file view model (the pager's parent), which the pager fills; the page's callbacks are
 * [RecoveryActionLambda] and its values [RecoveryProviderLambda].
 */
class RecoveryFragment : FilterHost(R.layout.fragment_restored_page) {

    /**
     * newInstance puts the value under "fileType", the same text as this property's name.
     */
    private var fileType: FileType by FragmentArgumentDelegate()

    /** The kind of files this tab lists. */
    fun fileType(): FileType = fileType

    /** The activity's main view model (going home). */
    val featureMain: Lazy<FeatureMainViewModel> = activityViewModels()

    /** The restored host's view model (two levels up: page, pager, host): selection and events. */
    val restoredHost: Lazy<RestoredHostViewModel> = viewModels(
        ownerProducer = { RecoveryProviderLambda(this, 1).invoke() as ViewModelStoreOwner },
    )

    /** The restored host's file view model, the one the pager fills with the restored files. */
    private val restoredFiles: Lazy<FileScanViewModel> = viewModels(
        ownerProducer = { RecoveryProviderLambda(this, 2).invoke() as ViewModelStoreOwner },
    )

    /**
     * Reads screenTracker on each access.
     */
    val analytics: AnalyticsManager get() = screenTracker

    /**
     * Computed by the provider on every read, not cached.
     */
    override val screenType: ScreenType get() = RecoveryProviderLambda(this, 3).invoke() as ScreenType

    /**
     * The first read resolves the restored host's view model through its ownerProducer.
     */
    override val viewModel: ScreenViewModel get() = restoredHost.value

    override val binding: FragmentRestoredPageBinding by ViewBindingDelegate { fragment: androidx.fragment.app.Fragment ->
        FragmentRestoredPageBinding.bind(fragment.requireView())
    }

    /**
     * Assigned in setupViews. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RecoveredFileAdapter

    /** Back is the pager's. */
    override fun isBackHandlingEnabled() = false

    override fun setupViews() {
        // Photo and video tabs take their column counts from resources. The other tab is a
        // single-column list.
        val columns = when (fileType) {
            PhotoType -> resources.getInteger(R.integer.photo_grid_columns)
            VideoType -> resources.getInteger(R.integer.video_grid_columns)
            else -> 1
        }
        adapter = RecoveredFileAdapter(appExecutors, ItemFileDiffCallback()).apply {
            // Each item gets an equal share of the screen width. For example, 1080 px across 3
            // columns gives 360 px.
            itemSize = resources.displayMetrics.widthPixels / columns
            onItemClick = { RecoveryActionLambda(this@RecoveryFragment, 3).invoke(it) }
            // The checkbox toggles the file's selection, then the host hears the new count.
            onItemLongClick = {
                it.selected = !it.selected
                RecoveryActionLambda(this@RecoveryFragment, 2).invoke(it)
            }
        }
        // One column uses a LinearLayoutManager. More columns use a grid with that span count,
        // matching itemSize above.
        binding.recyclerView.layoutManager =
            if (columns > 1) GridLayoutManager(requireContext(), columns) else LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Provider kind 4 yields a string resource id. The cast to Int throws if it yields
        // anything else.
        binding.tvEmpty.setText(RecoveryProviderLambda(this, 4).invoke() as Int)
        binding.tvScan.setClickAction { RecoveryProviderLambda(this, 0).invoke() }
    }

    override fun observeData() {
        // super runs first so the base screen's collectors start before this tab's.
        super.observeData()
        // Each new file list from the host's FileScanViewModel goes to action kind 0 while the
        // lifecycle is at least CREATED.
        collectFlow(restoredFiles.value.photoState, Lifecycle.State.CREATED, RecoveryActionLambda(this, 0))
        // Nothing selected any more (a delete done, another tab chosen): the checkboxes clear.
        collectFlow(restoredHost.value.loading, Lifecycle.State.CREATED, RecoveryActionLambda(this, 1))
    }

    /**
     * Returns the insets unchanged and applies no padding to this page.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets

    /**
     * The kind travels in the arguments bundle, so a recreated tab keeps it.
     */
    companion object {
        /** The tab of the restored files of kind [fileType]. */
        fun newInstance(fileType: FileType): RecoveryFragment =
            RecoveryFragment().apply { arguments = bundleOf("fileType" to fileType) }
    }
}
