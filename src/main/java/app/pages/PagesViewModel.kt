package app.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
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

	/**
	 * Resets to Initial(0) first, so observers see a fresh load even when pages is empty and
	 * the result follows at once.
	 */
	fun loadPages() {
		_state.value = LoadRequest.Initial(0)
		// With no pages, an empty result is published synchronously and no coroutine is
		// launched.
		if (pages.isEmpty()) {
			_state.value = DeletedFilesResource(ArrayList<ItemFile>())
			return
		}


		viewModelScope.launch {
			val filteredPages = arrayListOf<ItemFile>()
			// filterFiles fills filteredPages; the state is published only after withContext
			// returns.
			withContext(Dispatchers.Default) { filterFiles(filteredPages) }
			_state.value = DeletedFilesResource(filteredPages)
		}
	}

	/**
	 * Select all: selects every file of the list shown, or clears them all when all are already
	 * selected, then publishes the list again.
	 */
	fun handleSelectAll(currentList: List<ItemFile>) {
		val files = currentList.filterNot { it is AlbumHeader }
		val select = !files.all { it.selected }
		currentList.forEach { it.selected = select }
		_state.value = DeletedFilesResource(ArrayList(currentList))
	}
}
