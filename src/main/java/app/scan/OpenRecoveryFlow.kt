/*
 * Screen action holding a FileType plus three reopen-origin flags; isFromRestoredScreen defaults
 * to false when omitted.
 */
package app.scan

import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.ui.ScreenAction

internal data class OpenRecoveryFlow(
    val fileType: FileType,
    val isReopenFromPermissionSetting: Boolean,
    val isReopenFromPermissionSettingScanAllFile: Boolean,
    val isFromRestoredScreen: Boolean = false
) : ScreenAction()
