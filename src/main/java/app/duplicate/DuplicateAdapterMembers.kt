// The names the duplicate screen uses on its list adapter and for its ads.
package app.duplicate

import app.albumdetail.FileAdapter
import app.base.BaseViewHolder
import com.elnetra.featuremain.data.ItemFile
import databinding.ItemAlbumDetailHeaderBinding

/** Width of a photo cell; the adapter's thumbnail size. */
var FileAdapter.itemWidth: Int
    get() = thumbSize
    set(value) {
        // Writes straight through to thumbSize, so itemWidth and the adapter's thumbSize always
        // agree; nothing is stored in the extension.
        thumbSize = value
    }

/** Shows [header]'s selection on its header row. */
fun FileAdapter.bindHeader(binding: ItemAlbumDetailHeaderBinding, header: ItemFile) =
    FileAdapter.applyHeaderSelection(binding, header)

/** Shows the selection of the file at [holder]'s position again. */
fun FileAdapter.refreshHolder(holder: BaseViewHolder) = refreshSelection(holder)

/** Loads the anchored (banner) ad of [placeName] for the screen now open. */
fun app.data.timestamp.Analytics.loadAnchoredBanner(ads: app.ads.AdsManager, activity: android.app.Activity, placeName: String) =
    ads.loadAnchoredAd(activity, placeName)

/** Loads the native ad of a screen opened later ([placeName]). */
fun app.data.timestamp.Analytics.loadNativeAd(ads: app.ads.AdsManager, activity: android.app.Activity, placeName: String) =
    ads.preloadAnchoredAd(activity, placeName)

/** Loads the action ad of [placeName] so it is ready when its action comes. */
fun app.data.timestamp.Analytics.logAction(ads: app.ads.AdsManager, activity: android.app.Activity, placeName: String) =
    ads.preloadActionAd(activity, placeName)

/** The adapter's list differ: its currentList is the list shown. */
val FileAdapter.differ: FileAdapter
    get() = this

/** Shows [list] (a diff runs against the list shown). */
fun FileAdapter.submit(list: List<com.elnetra.featuremain.data.ItemFile>) = submitList(list)

/** The screen's views under the names its handlers use. */
val com.elnetra.featuremain.databinding.FragmentDuplicateBinding.recyclerView
    get() = rcvDuplicateImage

/**
 * These getters only rename the generated binding's views; each read returns the view object the
 * binding already holds.
 */
val com.elnetra.featuremain.databinding.FragmentDuplicateBinding.layoutEmpty
    get() = llEmptyFile

/**
 * Returns the binding's toolbarLayout view, with whatever type the binding gives it.
 */
val com.elnetra.featuremain.databinding.FragmentDuplicateBinding.toolbar
    get() = toolbarLayout

/** A file's row id in the list. */
val com.elnetra.featuremain.data.ItemFile.stableId: Long
    get() = stableId()

/** The key of a group header: its label, which its files carry as their mimeType. */
val com.elnetra.featuremain.data.AlbumHeader.headerKey: String
    get() = mimeType

/** A group header's number, counting from 1. */
val com.elnetra.featuremain.data.AlbumHeader.position: Int
    get() = albumId

/** The files of a delete result. */
@Suppress("UNCHECKED_CAST")
val app.screen.DeletedFilesResource.files: List<com.elnetra.featuremain.data.ItemFile>
    get() = data as List<com.elnetra.featuremain.data.ItemFile>

/** The back action of the screen has run: the main screen pops it. */
fun com.elnetra.featuremain.ui.FeatureMainViewModel.refresh() = onBackPressed()
