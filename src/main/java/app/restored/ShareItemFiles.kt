/*
 * Event that shares the paths of the listed files.
 */
package app.restored

import com.elnetra.featuremain.data.ItemFile

data class ShareItemFiles(val itemFiles: List<ItemFile>) : RestoredEvent()
