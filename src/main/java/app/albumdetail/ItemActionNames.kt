/*
 * Gives ItemActionHandler getter- and setter-style functions over five screens, each forwarding to
 * one property of that screen, its binding or its view model. The setters record where a list
 * stood, a row and then an offset, in the fields each view model keeps for it, under names that
 * differ by screen. The TrendViewModel properties near the end let the shared date and size
 * callbacks address the duplicate screen as they do the paged ones.
 */
package app.albumdetail

import analytics.albumdetail.AnalyticAlbumDetailFragment
import app.analytics.AnalyticsManager
import app.data.timestamp.Analytics
import app.duplicate.DuplicateFilesFragment
import app.duplicate.TrendViewModel
import app.event.UiEvent
import app.pages.PagesViewModel
import app.pages.ScreenshotRemoverFragment
import app.recovery2.RecoveryViewModel
import app.recovery3.RecoveryAlbumFragment
import app.remoteconfig.ScreenConfig
import app.scan.FileScanViewModel
import app.screen.ScreenViewModel
import app.screens.FilterHost
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding
import com.elnetra.featuremain.databinding.FragmentDuplicateBinding
import com.elnetra.featuremain.databinding.FragmentScreenshotRemoverBinding
import kotlinx.coroutines.flow.StateFlow

// The names ItemActionHandler (a file or album tapped in one of the lists) uses for members that
// stand in the screens under other names, in the getter form its code was written in.

typealias ConfigProvider = app.remoteconfig.RemoteConfigRepository

fun FilterHost.getConfigProvider(): ConfigProvider = remoteConfigRepository

fun FilterHost.getAdsManager() = adsManager

fun ScreenConfig.getEnabled(): Boolean = enabled

/**
 * Reads the current value once; it neither suspends nor observes later changes.
 */
fun <T> StateFlow<T>.getValue(): T = value

/** Logs the event [eventName]. */
fun Analytics.P(analyticsManager: AnalyticsManager, eventName: String) = logEvent(analyticsManager, eventName)

/** Sends [event] to the screen's host. */
fun ScreenViewModel.send(event: UiEvent) = sendEvent(event)

/** The list each screen scrolls. */
val FragmentRecoveryAlbumDetailBinding.recycler get() = rvFile
val FragmentScreenshotRemoverBinding.recycler get() = rvFile
val FragmentDuplicateBinding.recycler get() = rcvDuplicateImage

// The album screen (kind 0).
fun RecoveryAlbumDetailFragment.getFileListViewModel() = albumViewModel
fun RecoveryAlbumDetailFragment.getBinding() = binding
fun RecoveryAlbumDetailFragment.getFileType() = fileType
fun RecoveryAlbumDetailFragment.getAnalyticsScreen(): AnalyticsManager = screenTracker
/**
 * This returns filterViewModel, a different view model from the albumViewModel that
 * getFileListViewModel returns.
 */
fun RecoveryAlbumDetailFragment.getViewModel() = filterViewModel

/** Where the list stood when a file was opened: its row, then that row's top. */
fun FileListViewModel.setSelectedCount(position: Int) {
    // The row index goes into selectedCount, and below, the offset goes into pendingCount.
    selectedCount = position
}

fun FileListViewModel.setPendingCount(offset: Int) {
    pendingCount = offset
}

// The screenshot remover (kind 1).
fun ScreenshotRemoverFragment.getRemoverViewModel() = removerViewModel
fun ScreenshotRemoverFragment.getBinding() = binding
fun ScreenshotRemoverFragment.getAlbumViewModel() = albumViewModel

/**
 * On the remover, the row goes to currentPage and the offset to pageCount.
 */
fun PagesViewModel.setCurrentPage(position: Int) {
    currentPage = position
}

fun PagesViewModel.setPageCount(offset: Int) {
    pageCount = offset
}

// The analyzer's album (kind 5).
fun AnalyticAlbumDetailFragment.getAlbumDetailViewModel() = albumDetailViewModel
fun AnalyticAlbumDetailFragment.getBinding2() = binding2

// The duplicate photos (kind 6).
fun DuplicateFilesFragment.getRecoveryViewModel() = recoveryViewModel
/**
 * getBinding2 here returns binding, while on the analyzer's album it returns binding2.
 */
fun DuplicateFilesFragment.getBinding2() = binding
fun DuplicateFilesFragment.getDuplicateViewModel() = duplicateViewModel

/**
 * On the duplicate screen, the row and offset go to scrollPosition and scrollOffset.
 */
fun TrendViewModel.setSelectedIndex(position: Int) {
    scrollPosition = position
}

fun TrendViewModel.setScrollOffset(offset: Int) {
    scrollOffset = offset
}

// The album list (the last kind).
fun RecoveryAlbumFragment.getRecoveryViewModel() = recoveryViewModel
fun RecoveryAlbumFragment.getChildViewModel() = childViewModel
/**
 * This is the same flow as stateFlow on the album screen: both return scanState.
 */
fun FileScanViewModel.getStateFlow() = scanState

/**
 * On the album list, the album goes to selectedAlbum, the index to itemCount and the offset to
 * selectedCount.
 */
fun RecoveryViewModel.setSelectedAlbum(album: AlbumFile) {
    selectedAlbum = album
}

fun RecoveryViewModel.setItemCount(index: Int) {
    itemCount = index
}

fun RecoveryViewModel.setSelectedCount(offset: Int) {
    selectedCount = offset
}

// The duplicate photos' filters, as the date and size callbacks set them (FilterDispatcher's last
// branch, FilterSortHandler kind 11): the list is built whole, so there are no pages to reset.
val FragmentDuplicateBinding.recyclerView get() = rcvDuplicateImage
val FragmentDuplicateBinding.filterText get() = tvFilterItem
val FragmentDuplicateBinding.tvSize get() = tvFilterSize

var TrendViewModel.startTime: Long
    get() = startDate
    set(value) {
        startDate = value
    }

var TrendViewModel.endTime: Long
    get() = endDate
    set(value) {
        endDate = value
    }

var TrendViewModel.sizeFilter: model.FilterMode
    get() = filterMode
    set(value) {
        filterMode = value
    }

/**
 * Always reads 0 and drops every write, so a page reset through it changes nothing.
 */
var TrendViewModel.currentPage: Int
    get() = 0
    @Suppress("UNUSED_PARAMETER") set(value) = Unit

/**
 * pageCount, pageIndex and loadedCount all read and write currentPage, so the four names share one
 * value.
 */
var TrendViewModel.pageCount: Int
    get() = currentPage
    set(value) {
        currentPage = value
    }

var TrendViewModel.pageIndex: Int
    get() = currentPage
    set(value) {
        currentPage = value
    }

var TrendViewModel.loadedCount: Int
    get() = currentPage
    set(value) {
        currentPage = value
    }

/**
 * Same as load; callers supply only a Context.
 */
fun TrendViewModel.loadFiles(context: android.content.Context) = load(context)
