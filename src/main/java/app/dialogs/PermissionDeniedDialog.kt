/*
 * Reuses the delete confirmation and rewrites its texts once the parent has set them.
 */
package app.dialogs

import android.content.Context
import com.elnetra.featuremain.R

/**
 * Tells the user that storage access was denied and offers the app's system settings: [onConfirm]
 * runs when the user taps Settings; Cancel, back or a tap outside only close it.
 */
class PermissionDeniedDialog(context: Context) : DeleteConfirmDialog(context) {

    override fun setupViews() {
        // Must run first: the parent sets texts that the lines below overwrite, and its buttons
        // and dismiss handling stay as they are.
        super.setupViews()
        val binding = binding!!
        binding.tvTitle.text = context.getString(R.string.permission_denied_title)
        binding.tvMessage.text = context.getString(R.string.permission_denied_message)
        binding.tvDelete.text = context.getString(R.string.permission_denied_settings)
    }
}
