/*
 * The fragment fills its message with the app's name and closes its whole activity from the back
 * arrow. Its button sends the system a delete request for the app's own package. The binding is
 * made from the already inflated view inside onViewCreated, and no field keeps it.
 */
package uninstall

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.util.setClickAction
import databinding.FragmentUninstallBinding
import featurefirst.R

/**
 * What the launcher's "uninstall" shortcut opens: the note that restored files stay on the device
 * after the app is gone, and the system's uninstall of this app. Back closes the screen.
 */
class UninstallFragment : Fragment(R.layout.fragment_uninstall) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentUninstallBinding.bind(view)
        // The app name goes into the message string's placeholder.
        binding.tvMessage.text = getString(R.string.restore_msg_un_app, getString(R.string.app_name))
        // Finishing the activity, rather than the fragment, closes whatever activity hosts this
        // screen.
        binding.ivLeft.setClickAction { requireActivity().finish() }
        binding.btnUninstall.setClickAction { uninstall() }
    }

    /** Asks the system to uninstall this app; it shows its own confirmation. */
    private fun uninstall() {
        val context = requireContext()
        // ACTION_DELETE reads the package to remove from a package: URI built from this app's own
        // package name.
        val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:${context.packageName}"))
        try {
            // startActivity returns at once, and whether the user confirms is never reported back
            // to this screen.
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No installer to ask: the screen stays as it is.
        }
    }
}
