/*
 * Serves as four different callbacks of RecoveryFragment, chosen by caseId. Case 0 turns a scan
 * FilesState into the list shown, case 1 reacts to a select-all style toggle, case 2 updates the
 * host's loading flag from the selection count, and any other id opens a file's detail. Each case
 * casts p1 to the type it expects, so a wrong argument throws ClassCastException. It works through
 * the fragment's binding, adapter, ads manager, analytics and restoredHost, and requireActivity
 * throws if the fragment is detached.
 */
package app.recovery.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewHolder
import app.extensions.logEvent
import app.extensions.showBannerAd
import app.extensions.showInterstitialAd
import app.restored.OpenFileDetailEvent
import app.scanning.FilesError
import app.scanning.FilesLoaded
import app.scanning.FilesProgress
import app.scanning.FilesState
import app.ui.util.gone
import app.ui.util.show
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType

class RecoveryActionLambda(val fragment: RecoveryFragment, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val param = p1 as FilesState
                when (param) {
                    // Scan progress, start and error states leave the list as it is; only a loaded
                    // result changes the screen.
                    FilesState.Idle, FilesState.Started, is FilesState.Scanning, is FilesProgress, is FilesError -> {

                    }

                    is FilesLoaded -> {
                        val files = param.files.toMutableList()
                        // Keeps only files of the fragment's type; any type other than photo or
                        // video is matched against OtherFile.
                        val filesOfType =
                            when (fragment.fileType()) {
                                PhotoType -> files.filterIsInstance<PhotoFile>().toMutableList()
                                VideoType -> files.filterIsInstance<VideoFile>().toMutableList()
                                else -> files.filterIsInstance<OtherFile>().toMutableList()
                            }

                        // Submitting an empty list clears rows left from an earlier result while
                        // the empty view is shown.
                        if (filesOfType.isEmpty()) {
                            fragment.binding.emptyView.show()
                            fragment.binding.recyclerView.gone()
                            fragment.adapter.submitList(emptyList())
                        } else {
                            fragment.binding.emptyView.gone()
                            fragment.binding.recyclerView.show()
                            val newList = filesOfType.toMutableList()
                            // RecoveredFileComparator decides the display order; a single item
                            // needs no sort.
                            if (newList.size > 1) {
                                newList.sortWith(RecoveredFileComparator())
                            }
                            fragment.adapter.submitList(newList)
                        }
                    }
                    // The other states of the view model (the walk's count) change nothing here either.
                    else -> {}
                }
            }
            // A false value clears every item's flag in place, while true leaves the flags as they
            // are. Because the items are mutated rather than a new list submitted, the visible
            // rows are then redrawn by hand.
            1 -> {
                val selected = p1 as Boolean
                if (!selected) {
                    for (item in fragment.adapter.currentList) {
                        item.selected = false
                    }
                }

                if (fragment.adapter.currentList.isNotEmpty()) {
                    // A layout manager that is not a LinearLayoutManager gives -1 here, and
                    // nothing is redrawn.
                    val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
                    val start = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    val end = layoutManager?.findLastVisibleItemPosition() ?: -1

                    if (start != -1) {
                        // For visible positions 3 to 8, each of the six rows that still has a
                        // holder gets refreshSelection.
                        for (i in start..end) {
                            val holder = fragment.binding.recyclerView.findViewHolderForLayoutPosition(i)
                            if (holder != null) {
                                fragment.adapter.refreshSelection(holder as BaseViewHolder)
                            }
                        }
                    }
                }
                Unit
            }
            2 -> {
                val item = p1 as ItemFile
                // With two selected items the host gets setLoading(true); with none it gets
                // setLoading(false).
                val selectedItems = fragment.adapter.currentList.count { it.selected }
                if (selectedItems == 0) {
                    fragment.restoredHost.value.setLoading(false)
                } else {
                    fragment.restoredHost.value.setLoading(true)
                }
                Unit
            }
            else -> {
                val item = p1 as ItemFile
                // Both ad calls use the same placement name, and they run before the analytics
                // event and the detail event.
                fragment.adsManager.loadAnchoredAd(fragment.requireActivity(), "anchored_restored_bottom")
                fragment.adsManager.showActionAd(fragment.requireActivity(), "anchored_restored_bottom")
                when (fragment.fileType()) {
                    PhotoType -> {
                        fragment.analytics.logEvent("open_restored_detail_photo")
                    }

                    VideoType -> {
                        fragment.analytics.logEvent("open_restored_detail_video")
                    }

                    else -> {
                        fragment.analytics.logEvent("open_restored_other_file")
                    }
                }

                // restoredHost receives the tapped item in OpenFileDetailEvent.
                fragment.restoredHost.value.sendEvent(OpenFileDetailEvent(item))
                Unit
            }
        }
    }
}
