/*
 * Screen action holding a single FileType; equality follows that type.
 */
package app.scan

import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.ui.ScreenAction

internal data class OpenSelectScan(val fileType: FileType) : ScreenAction()
