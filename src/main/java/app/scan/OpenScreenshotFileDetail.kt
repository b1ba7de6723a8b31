/*
 * Screen action wrapping one ItemFile; equal files give equal actions.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.ui.ScreenAction

internal data class OpenScreenshotFileDetail(val itemFile: ItemFile) : ScreenAction()
