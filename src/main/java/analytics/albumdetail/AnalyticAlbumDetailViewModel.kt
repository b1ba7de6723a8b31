package analytics.albumdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.albumdetail.FileListViewModel
import app.remoteconfig.RemoteConfigRepository
import app.screen.LoadRequest
import app.screen.ScreenViewModel
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.ui.ScreenAction
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import model.DurationFilter
import model.FilterMode
import model.FilterType
import model.SortType

/**
 * The storage analyzer's album screen: the files of one kind that the analyzer found, shown through
 * the album filters and sort of [FileListViewModel] (date window, size, duration, order, grouped
 * under date headers unless sorted by size). The kind comes from the screen's arguments
 * ([KEY_FILE_TYPE]).
 */
class AnalyticAlbumDetailViewModel(
    repository: RemoteConfigRepository,
    handle: SavedStateHandle,
) : ScreenViewModel(repository, handle) {

    private val fileList = FileListViewModel()

    init {
        addCloseable { fileList.viewModelScope.cancel() }
    }

    var fileType: FileType = handle.get<FileType>(KEY_FILE_TYPE) ?: OtherType

    /** The analyzer's files of [fileType], before the filters. */
    var files: ArrayList<ItemFile> = ArrayList()

    var sortType: SortType by fileList::sortType
    var sortOption: SortType by fileList::sortType
    var dateFilter: FilterType by fileList::dateFilter
    var filterType: FilterType by fileList::dateFilter
    var startTime: Long by fileList::fromTime
    var endTime: Long by fileList::toTime
    var startDate: Long by fileList::fromTime
    var endDate: Long by fileList::toTime
    var sizeFilter: FilterMode by fileList::sizeFilter
    var durationFilter: DurationFilter by fileList::durationFilter

    /** The list is built whole, so the page counters only go back to zero with each filter. */
    var currentPage = 0
    var pageCount = 0
    var pageIndex: Int by this::currentPage
    var loadedCount: Int by this::pageCount

    /** Where the list stood when a file was opened (row and its top), so it comes back there. */
    var scrollPosition = 0
    private var listOffset = 0
    val scrollOffset: Int get() = listOffset

    fun setSelectedIndex(index: Int) {
        scrollPosition = index
    }

    fun setScrollOffset(offset: Int) {
        listOffset = offset
    }

    /** The filtered list: Initial while it is built, then DeletedFilesResource with its rows. */
    val uiStateFlow: StateFlow<LoadRequest> get() = fileList.uiStateFlow

    /** Builds the list again from [files] under the current filters and sort. */
    fun loadItems() = fileList.loadFiles(AlbumFile("", files, type = fileType), fileType)

    fun reload() = loadItems()

    fun refreshFiles() = loadItems()

    override fun onBackPressed() {
        sendEvent(ScreenAction.ActionBack)
    }

    companion object {
        /** The argument holding the kind of files the screen lists. */
        const val KEY_FILE_TYPE = "fileType"
    }
}
