package app.scan.state

import app.restore.RestoreState
import com.elnetra.featuremain.data.ItemFile

/**
 * A restore step: the [progress] reached, in percent of the whole restore, and the [file] just
 * restored (null for a step tied to no single file).
 */
data class ProgressChanged(val file: ItemFile?, val progress: Double) : RestoreState
