package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseDialog
import databinding.DialogRestoreProgressBinding
import res.R

/**
 * Dialog that displays restore progress.
 * Shows a custom progress indicator with percentage completion.
 */
class RestoreProgressDialog(
    context: Context
) : BaseDialog(context) {

    var binding: DialogRestoreProgressBinding? = null

    var progress: Double = 0.0

    /** Whether the device was online when the dialog was built (set by the recovery host). */
    var isConnected: Boolean = false

    /**
     * Restore must not be interrupted by back press or outside taps.
     */
    override fun isCancelable(): Boolean = false

    override fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_restore_progress, null, false)
        binding = DialogRestoreProgressBinding.bind(view)
        setContentView(view)
    }

    override fun setupViews() {
        // The shorter side minus 32dp gives, for example, 1080 - 84 = 996 px at 2.625 density.
        val width = (Resources.getSystem().displayMetrics.run { minOf(widthPixels, heightPixels) } -
            context.resources.getDimensionPixelOffset(R.dimen._32dp))

        window?.setLayout(width, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Applies any value set before the views existed, so progress set early is not lost.
        updateProgress(progress)
    }

    /**
     * Updates the progress display with the specified percentage.
     * @param percent Progress value in percent
     */
    fun updateProgress(percent: Double) {
        binding!!.apply {
            progressRestoring.progress = percent.toInt()
            // "%02d" pads to two digits, so 5.7 shows as "05%" and 100.0 as "100%"; toInt
            // truncates rather than rounds.
            progressRestoring.textProgress = String.format("%02d", percent.toInt()) + "%"
        }
    }

}
