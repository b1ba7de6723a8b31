/*
 * Maps one integer kind to one action on the detail screen, so one function class serves as every
 * click handler and as the file-type supplier. Each call reads the fragment's current file, player
 * and binding at that moment.
 */
package app.player

import app.dialogs.DeleteConfirmDialog
import app.files.openFileWithApp
import app.ui.util.show
import app.util.shareFiles
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType
import java.io.File

/**
 * The file detail screen's click actions and its file-type supplier, picked by [kind]: 0 back, 1
 * and 2 open the file with another app, 5 the type of the file shown, 7 share, 8 delete (after
 * confirming), 9 the photo shown full screen.
 */
class DateRangeScreen(private val fragment: FileDetailFragment, private val kind: Int) : () -> Any {
    /**
     * Kinds not listed here, such as 3, 4 or 6, do nothing and return Unit.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.onBackPressed()
        // Both the icon and the "open" text of an other file open it in another app; without one
        // the app's message is shown.
        1, 2 -> openFileWithApp(
            fragment.requireActivity(),
            File(fragment.itemFile.path),
            fragment.getString(R.string.no_app_can_open_file),
        )
        // The check uses the file's runtime class, so a subclass of PhotoFile also yields
        // PhotoType.
        5 -> when (fragment.itemFile) {
            is PhotoFile -> PhotoType
            is VideoFile -> VideoType
            else -> OtherType
        }
        7 -> {
            // The pause comes first so a playing video stops before the share sheet opens. With no
            // player, nothing is paused.
            fragment.player?.pause()
            fragment.requireContext().shareFiles(listOf(fragment.itemFile.path))
        }
        8 -> {
            fragment.player?.pause()
            // Confirming shows the delete action ad; its handler (DetailActionHandler 9) deletes.
            DeleteConfirmDialog(fragment.requireContext()).apply {
                // The ad's place name is what the delete handler matches before it runs, so the
                // two strings must stay equal.
                onConfirm = { fragment.adsManager.showActionAd(fragment.requireActivity(), "action_delete_in_detail") }
            }.show()
        }
        9 -> {
            fragment.binding.expandedBg.show()
            fragment.binding.expandedContainer.show()
            // show() comes before the fade so the background is visible while its alpha rises to 1
            // over fadeDuration.
            fragment.binding.expandedBg.animate().alpha(1f).setDuration(fragment.fadeDuration)
        }
        else -> Unit
    }
}
