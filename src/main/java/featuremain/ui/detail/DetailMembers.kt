// Names the screenshot detail screen uses on the file and the main view model.
package featuremain.ui.detail

import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.ui.FeatureMainViewModel

/** The file's extension ("png"), which the screen shows as its type; "" without one. */
val ItemFile.fileType: String
    get() = path.substringAfterLast('/').substringAfterLast('.', "")

/** Leaves the screen (the main screen pops it on ActionBack). */
fun FeatureMainViewModel.navigateBack() = onBackPressed()

/** Shows the interstitial (action) ad of [placeName]; its action runs once it closes. */
fun adsimpl.AdsManagerImpl.showInterstitialAd(activity: android.app.Activity, placeName: String) =
    showActionAd(activity, placeName)

/** The anchored ads' load states. */
val adsimpl.AdsManagerImpl.adLoadState
    get() = adLoadResults

/** The action ads' results (shown, dismissed...). */
val adsimpl.AdsManagerImpl.adShowState
    get() = adActions

/** The player is only used from the thread it was built on; throws elsewhere. */
fun androidx.media3.common.Player.checkThread() {
    // Compares the calling thread's Looper with the one the player reports as its application
    // looper. A thread without a Looper gets null from myLooper, so it fails the check as well.
    // check throws IllegalStateException with the message built only on failure, so calling this
    // first turns off-thread use into an immediate, clearly labelled error.
    check(android.os.Looper.myLooper() == applicationLooper) { "Player accessed on the wrong thread" }
}

/** The player's state (Player.STATE_IDLE ... STATE_ENDED). */
fun androidx.media3.common.Player.playbackState(): Int = playbackState

/** The screenshots listed by the scan view model (the screenshot remover's list). */
val app.scan.FileScanViewModel.filesState
    get() = audioState
