/*
 * A dialog fragment with a send-in-progress flag and a close method; nothing in this class reads
 * the flag.
 */
package feedback

import androidx.fragment.app.DialogFragment

/**
 * The feedback dialog. No screen opens it in this build; what stands is what its callers use:
 * [isSubmitting] marks a send in progress, and [dismissFeedback] closes the dialog.
 */
class FeedbackDialogFragment : DialogFragment() {

    /** True while feedback is being sent. */
    var isSubmitting: Boolean = false

    /** Closes the dialog, also after the host saved its state. */
    fun dismissFeedback() {
        // Unlike a plain dismiss, this does not throw when called after onSaveInstanceState.
        dismissAllowingStateLoss()
    }
}
