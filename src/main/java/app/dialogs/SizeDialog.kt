/*
 * A bottom-anchored picker with four rows in FilterMode's order, where row i stands for the bucket
 * with ordinal i. On opening, the current bucket's row is checked through the same listener a tap
 * uses. A tap handles its row and then sends the confirm value, which reports the choice.
 */
package app.dialogs

import androidx.fragment.app.Fragment
import app.screens.BaseDialogFragment
import app.viewbinding.ViewBindingDelegate
import com.elnetra.featuremain.R
import databinding.ModeDialogBinding
import kotlin.reflect.KProperty
import model.FilterMode

/**
 * Size filter picker: all sizes, up to 1 MB, 1 to 5 MB or more than 5 MB. A tapped row is checked
 * (SizeOptionClickListener 0 to 3) and reported at once (SizeOptionClickListener's confirm);
 * closing it otherwise reports nothing, so the caller keeps its filter.
 */
class SizeDialog : BaseDialogFragment(R.layout.mode_dialog) {

    /** The size bucket checked when the dialog opens and the one reported on a tap. */
    @JvmField
    var selectedMode: FilterMode = FilterMode.AllSize

    /** Called with the chosen bucket. */
    @JvmField
    var onModeSelected: ((FilterMode) -> Any?)? = null

    /** The callers' other names for [selectedMode] and [onModeSelected]. */
    var filterMode: FilterMode by this::selectedMode
    /**
     * Property-reference delegation makes these names read and write selectedMode and
     * onModeSelected themselves, not copies.
     */
    var selectedSize: FilterMode by this::selectedMode
    var onApply: ((FilterMode) -> Any?)? by this::onModeSelected
    var onSizeSelected: ((FilterMode) -> Any?)? by this::onModeSelected

    val binding by ViewBindingDelegate(SizeViewBinder())

    override fun initViews() {
        dialog?.window?.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height;
            // gravity 80 is Gravity.BOTTOM.
            setLayout(-1, -2)
            setGravity(80)
            setWindowAnimations(R.style.DialogAnimation)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // Keep this order: the list index is both the FilterMode ordinal and the listener's index.
        val rows = listOf(binding.modeOne, binding.modeTwo, binding.modeThree, binding.modeFour)
        // The row of the current bucket gets the check mark.
        SizeOptionClickListener(this, selectedMode.ordinal).onClick(rows[selectedMode.ordinal])
        rows.forEachIndexed { index, row ->
            row.setOnClickListener { view ->
                SizeOptionClickListener(this, index).onClick(view)
                // The confirm step comes after the row's own step, so the tapped row is handled
                // before the report.
                SizeOptionClickListener(this, CONFIRM).onClick(view)
            }
        }
    }

    /**
     * requireView throws before the view exists, so binding is only usable while the view is
     * alive.
     */
    class SizeViewBinder : (Fragment) -> ModeDialogBinding {
        override fun invoke(fragment: Fragment): ModeDialogBinding =
            ModeDialogBinding.bind(fragment.requireView())
    }

    companion object {
        /** SizeOptionClickListener's value for the confirm action. */
        const val CONFIRM = 4

        @JvmField
        val bindingDelegates: Array<KProperty<*>> = arrayOf(SizeDialog::binding)
    }
}
