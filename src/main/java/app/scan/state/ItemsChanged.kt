package app.scan.state

import app.restore.RestoreState
import com.elnetra.featuremain.data.ItemFile

/** The end of a restore: the [files] it was asked to restore. */
data class ItemsChanged(val files: List<ItemFile>) : RestoreState
