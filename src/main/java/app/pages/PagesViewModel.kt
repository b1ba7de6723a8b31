package app.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.state.PagesLoaded
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.options.FilterMode
import app.options.FilterType
import model.SortType
import javax.inject.Inject

class PagesViewModel @Inject constructor() : ViewModel() {
	var startTime = 0L
	var endTime = 0L
	var currentPage = 0
	var pageCount = 0

	private val _state = MutableStateFlow<LoadRequest>(LoadRequest.Initial(0))
	val stateFlow = _state.asStateFlow()

	var pages: ArrayList<ItemFile> = arrayListOf()
	var sort: FilterType = FilterType.All
	var filterMode: FilterMode = FilterMode.AllSize
	var layout: SortType = SortType.Newest

	/** The same settings under the names the screen's dialogs and handlers use. */
	var dateFilter: FilterType by this::sort
	var sizeFilter: FilterMode by this::filterMode
	var sortType: SortType by this::layout
	var startDate: Long by this::startTime
	var endDate: Long by this::endTime

	/** The saved scroll position and offset of the list (reset to 0 when a filter changes). */
	var scrollPosition: Int by this::currentPage
	var scrollOffset: Int by this::pageCount

	/**
	 * Resets to Initial(0) first, so observers see a fresh load even when pages is empty and
	 * PagesLoaded follows at once.
	 */
	fun loadPages() {
		_state.value = LoadRequest.Initial(0)
		// With no pages, an empty PagesLoaded is published synchronously and no coroutine is
		// launched.
		if (pages.isEmpty()) {
			_state.value = DeletedFilesResource(ArrayList<ItemFile>())
			return
		}


		viewModelScope.launch {
			val filteredPages = arrayListOf<ItemFile>()
			// FilterFilesCoroutine fills filteredPages; the state is published only after
			// withContext returns.
			withContext(S9.K_2.a, FilterFilesCoroutine(this@PagesViewModel, filteredPages))
			_state.value = PagesLoaded(filteredPages)
		}
	}

	/**
	 * Select all: selects every file of the list shown, or clears them all when all are already
	 * selected, then publishes the list again.
	 */
	/** Filters and sorts the screenshots again ([loadPages]). */
	fun applyFilters() = loadPages()

	fun handleSelectAll(currentList: List<ItemFile>) {
		val files = currentList.filterNot { it is AlbumHeader }
		val select = !files.all { it.selected }
		currentList.forEach { it.selected = select }
		_state.value = DeletedFilesResource(ArrayList(currentList))
	}
}
