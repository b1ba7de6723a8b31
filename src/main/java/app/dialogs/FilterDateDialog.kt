/*
 * Bottom-anchored dialog for picking a time filter: four fixed spans, or a Customize range kept as
 * epoch-millisecond startDate and endDate, where 0 means unset. Custom picking runs through the
 * activity-scoped FeatureMainViewModel. The start picker is requested through
 * requestStartTimePicker, and an emission of 3 on fifthStateFlow opens the end picker here. The
 * handler classes in this package write picker results straight into this dialog's public fields
 * and binding. Done reports the choice through onApply without dismissing.
 */
package app.dialogs

import android.content.Context
import model.FilterType
import app.viewbinding.ViewBindingDelegate
import app.analytics.AnalyticsManager
import app.screens.BaseDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.data.timestamp.Analytics
import app.ui.util.gone
import app.ui.util.setVisible
import app.ui.util.show
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.DialogFilterItemBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KProperty

class FilterDateDialog : BaseDialogFragment(R.layout.dialog_filter_item) {

    /**
     * Filled by injection or, failing that, in onAttach; initViews reads it, so it must be set
     * before the view is initialised.
     */
    @Inject lateinit var analyticsManager: AnalyticsManager

    val viewModel by activityViewModels<FeatureMainViewModel>()

    /**
     * Receives the chosen option and the current startDate and endDate on Done; the range is
     * passed even for non-Customize options.
     */
    var onApply: ((FilterType, Long, Long) -> Unit)? = null
    var selectedOption: FilterType = FilterType.All

    /**
     * A value of 0 hides the custom row and makes tapping Customize open the start picker.
     */
    @JvmField
    var startDate: Long = 0
    @JvmField
    var endDate: Long = 0
    // Last confirmed range, restored when picking is cancelled
    var savedStartDate: Long = 0
    var savedEndDate: Long = 0
    /**
     * Holds the last value from fifthStateFlow, or 3 after the end-time row is tapped.
     */
    @JvmField
    var uiState = 1
    lateinit var optionFilterList: ArrayList<FilterOption>

    val binding by ViewBindingDelegate(DateViewBinder())

    /** Not built by Hilt: the analytics come from the screen the dialog is shown over. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isInitialized check keeps an injected instance; a null from hostAnalytics leaves the
        // field unset.
        if (!::analyticsManager.isInitialized) hostAnalytics()?.let { analyticsManager = it }
    }

    override fun initViews() {
        val window = dialog?.window
        analyticsManager.logEvent("FilterDatePopup")
        window?.apply {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and 80 is Gravity.BOTTOM,
            // so the dialog spans the width at the bottom of the screen.
            setLayout(-1, -2)
            setGravity(80)
            setWindowAnimations(R.style.DialogAnimation)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // With an unset date, formatDate(0) still runs and gives a 1970 date, or the last day of
        // 1969 west of UTC, but the next line keeps the row hidden.
        binding.tvCustomStartTime.text = formatDate(startDate)
        binding.tvCustomEndTime.text = formatDate(endDate)
        binding.layoutCustomTime.setVisible(startDate != 0L && endDate != 0L)
        optionFilterList = arrayListOf(
            FilterOption(binding.tvFilterAll, FilterType.All),
            FilterOption(binding.tvFilterWithinAWeek, FilterType.Week),
            FilterOption(binding.tvFilterWithinAMonth, FilterType.Month),
            FilterOption(binding.tvFilterWithinSixMonth, FilterType.SixMonths),
            FilterOption(binding.tvFilterCustomize, FilterType.Customize)
        )
        // firstOrNull marks only the first option matching selectedOption; with no match nothing
        // is checked.
        optionFilterList.firstOrNull { it.type == selectedOption }?.view?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_filter_sort_item_checked,
            0
        )
        optionFilterList.forEach {
            // Each tap clears every option's end drawable, checks the tapped one and records its
            // type; nothing is reported until Done.
            it.view.setOnClickListener { view ->
                optionFilterList.forEach { filterItem ->
                    filterItem.view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                it.view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_filter_sort_item_checked,
                    0
                )
                selectedOption = it.type
                // Customize without a range yet asks for the range's start at once.
                if (it.type == FilterType.Customize && (startDate == 0L || endDate == 0L)) {
                    binding.tvCustomStartTime.performClick()
                }
            }
        }
        // Logs one event per option, then hands the selection to onApply.
        binding.tvDone.setOnClickListener {
            when (selectedOption) {
                FilterType.All -> Analytics.logEvent(analyticsManager, "filter_all_days")
                FilterType.Week -> Analytics.logEvent(analyticsManager, "filter_a_week")
                FilterType.Month -> Analytics.logEvent(analyticsManager, "filter_a_month")
                FilterType.SixMonths -> Analytics.logEvent(analyticsManager, "filter_six_months")
                FilterType.Customize -> Analytics.logEvent(analyticsManager, "filter_customize")
            }
            onApply?.invoke(selectedOption, startDate, endDate)
        }
        binding.tvCustomStartTime.setOnClickListener {
            viewModel.toggleSecondCheck(false)
            val vm = viewModel
            // Runs in the view model's scope, so the request is not tied to this dialog's view.
            vm.viewModelScope.launch { vm.requestStartTimePicker() }
        }
        binding.tvCustomEndTime.setOnClickListener {
            uiState = 3
            viewModel.toggleSecondCheck(true)
        }
        observeFlow(viewModel.fifthStateFlow, minActiveState = Lifecycle.State.CREATED) {
            uiState = it
            if (uiState == 3) {
                // The end picker starts from endDate. Its confirm callback receives a full start
                // and end and overwrites both, while its cancel callback ignores its arguments and
                // only repeats the window step.
                showDateTimePicker(requireView(), endDate, { start, end ->
                    startDate = start
                    endDate = end
                    binding.layoutCustomTime.show()
                    binding.tvCustomStartTime.text = formatDate(start)
                    binding.tvCustomEndTime.text = formatDate(end)
                    optionFilterList.forEach { filterItem ->
                        if (filterItem.type == FilterType.Customize) {
                            filterItem.view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_filter_sort_item_checked,
                                0
                            )
                        } else {
                            filterItem.view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    }
                    // As in the handler classes, applyDialogWindow runs only under the
                    // AuditConfigProvider flag.
                    if (AuditConfigProvider.getFlags().isEnabled) {
                        applyDialogWindow(requireDialog())
                    }
                }, { _, _ ->
                    if (AuditConfigProvider.getFlags().isEnabled) {
                        applyDialogWindow(requireDialog())
                    }
                })
            }
        }
        // Only the value 1 acts: it hides the custom row and passes false to both toggles, leaving
        // the stored dates as they are.
        collectFlow(viewModel.flagFlow, minActiveState = Lifecycle.State.CREATED) {
            when (it) {
                1 -> {
                    binding.layoutCustomTime.gone()
                    viewModel.toggleSecondCheck(false)
                    viewModel.toggleThirdCheck(false)
                }
            }
        }
    }

    /**
     * Renders epoch milliseconds in the default time zone. A time sharing today's year, month and
     * day, whether earlier or later today, shows the all_today string. Any other day, such as
     * yesterday, shows as yyyy-MM-dd.
     */
    fun formatDate(timeInMillis: Long): String {
        val currentCal = Calendar.getInstance()
        val selectedCal = Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return if (currentCal.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR) &&
            currentCal.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH) &&
            currentCal.get(Calendar.DAY_OF_MONTH) == selectedCal.get(Calendar.DAY_OF_MONTH)
        ) {
            getString(R.string.all_today)
        } else {
            dateFormat.format(selectedCal.time)
        }
    }

    /**
     * Binds through requireView, so the binding is usable only once the fragment's view exists.
     */
    class DateViewBinder : (Fragment) -> DialogFilterItemBinding {
        override fun invoke(fragment: Fragment): DialogFilterItemBinding {
            return DialogFilterItemBinding.bind(fragment.requireView())
        }
    }

    companion object {
        @JvmField
        val bindingDelegates: Array<KProperty<*>> = arrayOf(FilterDateDialog::binding)
    }
}
