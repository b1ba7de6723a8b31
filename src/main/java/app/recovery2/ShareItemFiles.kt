package app.recovery2

import com.elnetra.featuremain.data.ItemFile

/**
 * **ShareItemFiles class**
 * Shares the given [ItemFile]s.
 * Uses [RecoveryEvent]
 */
data class ShareItemFiles(val itemFiles: List<ItemFile>) : RecoveryEvent()
