package analytics

import download.FileCallback
import java.io.File

/**
 * A downloaded file's callback that hands it on with the two values captured when it was made
 * ([kind] 4: a model rule and the model built for it).
 */
class DeferredCallback(val kind: Int, val first: Any?, val second: Any?) : FileCallback {
    /** The rule's file is kept where the download put it; the rule reads it when it runs. */
    override fun onFileReady(file: File) {}
}
