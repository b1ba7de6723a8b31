/*
 * Bottom-anchored dialog listing five duration filters. On start it checks the row for
 * selectedDuration. Tapping any row stores that filter, dismisses the dialog and then passes the
 * filter to onDurationSelected, while Done only dismisses and reports nothing. The caller sets
 * selectedDuration and onDurationSelected before showing it.
 */
package app.dialogs

import model.DurationFilter
import app.viewbinding.ViewBindingDelegate
import app.analytics.AnalyticsManager
import app.screens.BaseDialogFragment
import androidx.fragment.app.Fragment
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.DialogFilterDurationBinding
import javax.inject.Inject

class FilterDurationDialog : BaseDialogFragment(R.layout.dialog_filter_duration) {

    /**
     * There is no onAttach fallback as in FilterDateDialog; initViews logs through this, so it
     * must be injected by then.
     */
    @Inject lateinit var analyticsManager: AnalyticsManager

    var onDurationSelected: ((DurationFilter) -> Unit)? = null
    /**
     * Read once in initViews to place the check mark, so changes made after the view is set up are
     * not redrawn.
     */
    var selectedDuration: DurationFilter = DurationFilter.All

    private val binding by ViewBindingDelegate(DurationViewBinder())

    override fun initViews() {
        val window = dialog?.window
        analyticsManager.logEvent("FilterDurationPopup")
        window?.apply {
            // Full width, wrapped height, anchored at the bottom.
            setLayout(-1, -2)
            setGravity(80)
            setWindowAnimations(R.style.DialogAnimation)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // Exhaustive over DurationFilter, so a new value needs a new branch; only the current
        // filter's row gets the end drawable, and no row is cleared first.
        when (selectedDuration) {
            DurationFilter.All -> binding.tvDurationAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_filter_sort_item_checked,
                0
            )

            DurationFilter.Minutes5 -> binding.tvDuration5.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_filter_sort_item_checked,
                0
            )

            DurationFilter.Minutes20 -> binding.tvDuration20.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_filter_sort_item_checked,
                0
            )

            DurationFilter.Minutes60 -> binding.tvDuration60.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_filter_sort_item_checked,
                0
            )

            DurationFilter.MoreThan60 -> binding.tvDurationMore60.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_filter_sort_item_checked,
                0
            )
        }
        binding.tvDurationAll.setOnClickListener {
            selectedDuration = DurationFilter.All
            // The tapped value is assigned before dismissal is requested, so the callback that
            // follows receives it.
            dismiss()
            onDurationSelected?.invoke(selectedDuration)
        }
        binding.tvDuration5.setOnClickListener {
            selectedDuration = DurationFilter.Minutes5
            dismiss()
            onDurationSelected?.invoke(selectedDuration)
        }
        binding.tvDuration20.setOnClickListener {
            selectedDuration = DurationFilter.Minutes20
            dismiss()
            onDurationSelected?.invoke(selectedDuration)
        }
        binding.tvDuration60.setOnClickListener {
            selectedDuration = DurationFilter.Minutes60
            dismiss()
            onDurationSelected?.invoke(selectedDuration)
        }
        binding.tvDurationMore60.setOnClickListener {
            selectedDuration = DurationFilter.MoreThan60
            dismiss()
            onDurationSelected?.invoke(selectedDuration)
        }
        // Closing via Done, like tapping outside, reports nothing to onDurationSelected.
        binding.tvDone.setOnClickListener { dismiss() }
    }

    /**
     * requireView means the binding works only after the view is created.
     */
    class DurationViewBinder : (Fragment) -> DialogFilterDurationBinding {
        override fun invoke(fragment: Fragment): DialogFilterDurationBinding {
            return DialogFilterDurationBinding.bind(fragment.requireView())
        }
    }
}
