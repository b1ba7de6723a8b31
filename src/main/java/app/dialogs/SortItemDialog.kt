package app.dialogs

import android.content.Context
import analytics.AnalyticsManager
import app.screens.BaseDialogFragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.util.show
import databinding.DialogSortItemBinding
import delegate.ViewBindingDelegate
import javax.inject.Inject
import res.R
import sort.SortOption
import sort.TimeStamp

class SortItemDialog : BaseDialogFragment(R.layout.dialog_sort_item) {

    /**
     * Called with the sort option the user picked.
     */
    var onSortSelected: ((SortOption) -> Unit)? = null

    /** The callers' other name for the choice callback: it may return a value, which is dropped. */
    var binder: ((SortOption) -> Any?)? = null
        set(value) {
            field = value
            onSortSelected = value?.let { callback -> { sort: SortOption -> callback(sort); Unit } }
        }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    val binding by ViewBindingDelegate { fragment: Fragment ->
        DialogSortItemBinding.bind(fragment.requireView())
    }

    /**
     * Sort option shown as selected when the dialog opens.
     */
    var currentSort: SortOption = SortOption.SortSmallToLarge

    /** The order the dialog holds as chosen: [currentSort]. */
    var selectedSort: SortOption
        get() = currentSort
        set(value) {
            currentSort = value
        }

    /** The analytics the dialog's choices are logged to. */
    fun analytics(): AnalyticsManager = analyticsManager

    /** Not built by Hilt: the analytics come from the screen the dialog is shown over. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::analyticsManager.isInitialized) hostAnalytics()?.let { analyticsManager = it }
    }

    override fun initViews() {
        val window = dialog?.window
        analyticsManager.logEvent("SortSizePopup")
        // Full width at the bottom gives a bottom-sheet look to a plain dialog.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.DialogAnimation)
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
        // Views and their corresponding sort options, used for the selection UI state
        val timeStamp = mutableListOf(
            TimeStamp(
                binding.layoutSortSmallToLarge,
                SortOption.SortSmallToLarge,
                binding.imgCheckedSmallToLarge
            ),
            TimeStamp(
                binding.layoutSortLargeToSmall,
                SortOption.SortLargeToSmall,
                binding.imgCheckedLargeToSmall
            ),
            TimeStamp(binding.layoutSortOldToNew, SortOption.SortOldToNew, binding.imgCheckedOldToNew),
            TimeStamp(binding.layoutSortNewToAll, SortOption.SortNewToOld, binding.imgCheckedNewToOld),
        )
        // If currentSort matches no row, no check mark is shown at first.
        timeStamp.find { it.sort == currentSort }?.imgCheck?.show()
        timeStamp.forEach { item ->
            item.layout.setOnClickListener {
                // All marks are cleared first, so exactly one row is checked after a click.
                timeStamp.forEach { other ->
                    other.imgCheck.visibility = View.GONE
                }
                item.imgCheck.show()
                // Each tap reports immediately; Done only closes the dialog.
                onSortSelected?.invoke(item.sort)
            }
        }
        binding.tvDone.setOnClickListener { dismiss() }
    }
}
