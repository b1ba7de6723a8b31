package app.dialogs

import android.content.Context
import analytics.AnalyticsManager
import app.screens.BaseDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.elnetra.featuremain.ui.FeatureMainViewModel
import databinding.DialogSetTimeFilterBinding
import delegate.ViewBindingDelegate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import javax.inject.Inject
import res.R

class TimeFilterDialog : BaseDialogFragment(R.layout.dialog_set_time_filter) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    // View model from shared activity scope
    val viewModel by activityViewModels<FeatureMainViewModel>()

    val binding by ViewBindingDelegate { fragment: Fragment ->
        DialogSetTimeFilterBinding.bind(fragment.requireView())
    }

    @JvmField
    var startDate: Long = 0L
    @JvmField
    var endDate: Long = 0L

    /**
     * Date range mode: 1, 2 or 3.
     */
    @JvmField
    var mode: Int = 1

    var onDateSelected: ((Long) -> Unit)? = null
    var callback: TimeFilterCallback? = null
    var onDismissed: (() -> Unit)? = null

    /** Not built by Hilt: the analytics come from the screen the dialog is shown over. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::analyticsManager.isInitialized) hostAnalytics()?.let { analyticsManager = it }
    }

    /**
     * Set up date picker view and click listeners.
     */
    override fun initViews() {
        val window = dialog?.window

        // Track dialog open
        analyticsManager.logEvent("CustomizeDatePopup")

        // Set window animation
        window?.setWindowAnimations(R.style.DialogDisableAnimation)

        // Set listener
        binding.datePickerView.setListener { }

        // Update title based on the view model flag and mode
        binding.tvSetTimeTitle.text = if (
            !viewModel.isNotPremium.flow.value && mode != 3
        ) {
            getString(R.string.all_start_date)
        } else {
            getString(R.string.all_end_date)
        }

        // Set initial dates for the picker when dialog is created
        if (startDate != 0L && !viewModel.isNotPremium.flow.value && mode == 1) {
            // Get corresponding String date value
            val start = startDate.formatDate()
            val max = System.currentTimeMillis().formatDate()
            // The result is discarded, and the current position is the start date itself.
            endDate.formatDate()

            // Initialize the DatePickerView with current filter values
            binding.datePickerView.setDate(
                start,
                max,
                start
            )
        }
        else if (
            startDate != 0L &&
            viewModel.isNotPremium.flow.value &&
            mode == 1
        ) {
            // Get corresponding String date value
            val start = startDate.formatDate()
            val max = System.currentTimeMillis().formatDate()
            val current = endDate.formatDate()

            // Initialize the DatePickerView with current filter values
            binding.datePickerView.setDate(
                start,
                max,
                if (endDate == 0L) max else current
            )
        }
        else if (
            startDate != 0L &&
            mode == 2
        ) {
            // Get corresponding String date value
            val expected = startDate.formatDate()
            val max = System.currentTimeMillis().formatDate()
            val current = endDate.formatDate()

            // Set position min
            if (!viewModel.isNotPremium.flow.value) {
                // Range starts at the beginning of 2000
                binding.datePickerView.setDate(
                    "2000-01-01",
                    max,
                    expected
                )
            } else {
                binding.datePickerView.setDate(
                    expected,
                    max,
                    if (endDate == 0L) max else current
                )
            }
        }
        else if (mode == 3) {
            val currentMills = System.currentTimeMillis()
            val currentDay = currentMills.formatDate()

            // Get corresponding String date value
            val startDay = startDate.formatDate()
            val endDay = endDate.formatDate()

            binding.datePickerView.setDate(
                startDay,
                currentDay,
                endDay
            )
        }

        // Ok button click listener
        binding.tvOk.setOnClickListener {
            // The picked day ends the range while the range flag is on (or in mode 3), through
            // its last millisecond; otherwise it starts the range.
            val picked = binding.datePickerView.selectedTime()
            if (mode == 3 || viewModel.isNotPremium.flow.value) {
                endDate = picked + TimeUnit.DAYS.toMillis(1) - 1
                callback?.invoke(startDate, endDate)
            } else {
                startDate = picked
                onDateSelected?.invoke(startDate)
            }
            // Dismiss dialog
            dismiss()
        }

        // Cancel button click listener
        binding.tvCancel.setOnClickListener {
            viewModel.setEnabled(false)
            onDismissed?.invoke()
            dismiss()
        }
    }

    private companion object Constants {
        @JvmField
        val bindingDelegates: Array<KProperty<*>> = arrayOf(TimeFilterDialog::binding)

        /**
         * A new formatter is built on every call because SimpleDateFormat is not thread-safe; the
         * default locale and time zone decide the day shown.
         */
        fun Long.formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
            Calendar.getInstance().apply {
                timeInMillis = this@formatDate
            }.time
        )
    }

}
