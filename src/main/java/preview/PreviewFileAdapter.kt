/*
 * Base adapter for a file preview list that holds a per-file click callback and a helper keeping a
 * file's selected flag and its views in step.
 */
package preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.setVisible
import com.elnetra.featuremain.data.ItemFile

/**
 * A list of files to preview with a check mark each: a tapped mark (FileClickListener kinds 4 to 6)
 * flips the file's selection with [applySelection] and reports the file to [itemSize].
 */
abstract class PreviewFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until a caller assigns it.
     */
    var itemSize: ((ItemFile) -> Unit)? = null

    /** Marks [file] selected or not, with its overlay (none for other files) and check mark. */
    fun applySelection(file: ItemFile, overlay: View?, checkIcon: View, selected: Boolean) {
        file.selected = selected
        overlay?.setVisible(selected)
        checkIcon.isSelected = selected
    }
}
