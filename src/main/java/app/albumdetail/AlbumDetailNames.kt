/*
 * Maps the names the album screen's callbacks call onto members that exist on rows, headers,
 * bindings, view models, config and the ads manager. Each is a one-line forward with no state of
 * its own. Several names reach the same target: albumKey and albumTitle both give mimeType,
 * setVisible and updateSelection both call launchScan, and prepareAd and preloadAd both preload. A
 * few give fixed answers: the loading dialog calls do nothing, the list settings are always the
 * defaults, and the purchase-prompt check ignores its screen key.
 */
package app.albumdetail

import android.app.Activity
import android.content.Context
import app.ads.AdsManager
import app.dalvolio.ConfigIap
import app.data.timestamp.Analytics
import app.prefs.AppPreferences
import app.recovery2.RecoveryViewModel
import app.remoteconfig.RemoteConfigRepository
import app.scan.FileScanViewModel
import app.screens.ScreenType
import com.elnetra.base.customviews.ToolbarLayout
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import kotlinx.coroutines.flow.StateFlow

// The names the album screen's callbacks use for members that stand elsewhere under other names.

/** Whether a row is selected: the list rows' [ItemFile.selected]. */
var ItemFile.isSelected: Boolean
    get() = selected
    set(value) {
        // Writes to the row object itself, so the change shows in every list that holds the same
        // ItemFile instance.
        selected = value
    }

/** The group a row belongs to: a header and its files share their day label ([ItemFile.mimeType]). */
fun ItemFile.albumKey(): String = mimeType

/** The title of the header that heads this row's group. */
fun ItemFile.albumTitle(): String = mimeType

/** The row's id in the list (the adapter's stable id). */
fun ItemFile.itemId(): Long = stableId()

/** The label a header shows. */
val AlbumHeader.title: String get() = albumLabel

/** The screen type of the album screen for [RecoveryAlbumDetailFragment.fileType]. */
fun RecoveryAlbumDetailFragment.albumDetailScreenType(): ScreenType = when (fileType) {
    // PhotoType and VideoType are matched by equality, and any other value falls to the Other
    // screen.
    PhotoType -> ScreenType.RecoveryAlbumDetailPhoto
    VideoType -> ScreenType.RecoveryAlbumDetailVideo
    else -> ScreenType.RecoveryAlbumDetailOther
}

/** The callbacks' names for the album screen's views. */
val FragmentRecoveryAlbumDetailBinding.tvSize get() = tvFilterSize
/**
 * tvSort reads tvSortItem, the sort label, while tvSize and tvDuration read the two filter labels.
 */
val FragmentRecoveryAlbumDetailBinding.tvSort get() = tvSortItem
val FragmentRecoveryAlbumDetailBinding.tvDuration get() = tvFilterDuration
/**
 * These are plain functions rather than properties, so callers write getTvRight() and getIvRight()
 * on the toolbar.
 */
fun ToolbarLayout.getTvRight() = tvRight
fun ToolbarLayout.getIvRight() = ivRight

/** The host's selection state: (restore enabled, selected count), published on readonlyState. */
fun RecoveryViewModel.setVisible(selectedCount: Int, enabled: Boolean) = launchScan(selectedCount, enabled)
/**
 * This is the same call as setVisible: both pass the count first and the enabled flag second to
 * launchScan, whichever name the caller uses.
 */
fun RecoveryViewModel.updateSelection(selectedCount: Int, enabled: Boolean) = launchScan(selectedCount, enabled)

/** Leaves the album for the album list. */
fun RecoveryViewModel.onBack() = onBackPressed()

/** Select-all shows once the scan is over. */
val RecoveryViewModel.selectAllVisible: Boolean get() = !isScanning

/** The scan's state as the album screen watches it. */
val FileScanViewModel.stateFlow: StateFlow<album.ScanState> get() = scanState

/** The host activity's signal that the purchase screen closed. */
val FeatureMainViewModel.flag: StateFlow<Boolean> get() = flagFlow

/** Tells the home screen to refresh its counts after a restore. */
suspend fun FeatureMainViewModel.emitPremium() = reloadData()

/** The purchase prompt's rules, from the remote config. */
fun RemoteConfigRepository.iapManager(): ConfigIap = ConfigIap.from(this)

/** Whether the purchase prompt may show before a restore. */
@Suppress("UNUSED_PARAMETER")
fun ConfigIap.shouldShowIap(context: Context, screenKey: String): Boolean =
    canShowWhenRecover(context, AppPreferences(context))

/** The album list's display settings. */
fun RemoteConfigRepository.preferences(): AlbumListSettings = AlbumListSettings()

/** Loads the anchored ad of [place] ahead of the screen that shows it. */
fun Analytics.prepareAd(adsManager: AdsManager, activity: Activity, place: String) =
    adsManager.preloadAnchoredAd(activity, place)

/** Loads the anchored ad of [place] again (after a restore). */
fun Analytics.refreshAd(adsManager: AdsManager, activity: Activity, place: String) =
    adsManager.loadAnchoredAd(activity, place)

/** Preloads the anchored ad of [place]. */
fun Analytics.preloadAd(adsManager: AdsManager, activity: Activity, place: String) =
    adsManager.preloadAnchoredAd(activity, place)

/** The list shows no separate loading dialog: its first list follows the scan at once. */
@Suppress("UNUSED_PARAMETER")
fun Analytics.showLoadingDialog(activity: Activity, kind: Int) = Unit

/**
 * The hide is a no-op like the show, so callbacks may pair them freely and no dialog ever appears.
 */
@Suppress("UNUSED_PARAMETER")
fun Analytics.hideLoadingDialog(activity: Activity) = Unit

/** The callbacks' names for the file list, the toolbar and the date filter's label. */
val FragmentRecoveryAlbumDetailBinding.rvFiles get() = rvFile
/**
 * rvFiles and recyclerView are the same view, rvFile, under two names.
 */
val FragmentRecoveryAlbumDetailBinding.recyclerView get() = rvFile
/**
 * toolbar is the ToolbarLayout that getTvRight and getIvRight read from.
 */
val FragmentRecoveryAlbumDetailBinding.toolbar get() = toolbarLayout
val FragmentRecoveryAlbumDetailBinding.filterText get() = tvFilterItem

/** The albums of a finished scan. */
val album.AlbumScanComplete.newAlbums: ArrayList<AlbumFile> get() = albumFiles
