/*
 * Sixty-second countdown with one-second ticks that do nothing; finishing clears the app-wide
 * settings flag and the owner's timer field.
 */
package app.storage.permission

import android.os.CountDownTimer
import com.elnetra.base.BaseApp

/**
 * Bounds how long the app counts as away on a system settings page that [owner] opened:
 * [BaseApp.isOpeningSystemSettings] is set when the page opens and cleared when this runs out, a
 * minute later. A denial cancels it (the result handlers do).
 */
class SettingsCountDownTimer(
    private val owner: StoragePermissionManager,
) : CountDownTimer(60_000L, 1_000L) {

    override fun onTick(millisUntilFinished: Long) {}

    /**
     * cancel() stops the timer before this runs, leaving both fields untouched here.
     */
    override fun onFinish() {
        BaseApp.isOpeningSystemSettings = false
        owner.settingsTimer = null
    }
}
