/*
 * Event that opens the detail screen for one file.
 */
package app.restored

import com.elnetra.featuremain.data.ItemFile

data class OpenFileDetail(val itemFile: ItemFile) : RestoredEvent()
