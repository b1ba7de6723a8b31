package app.pages

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.options.FilterMode
import app.options.FilterType
import app.options.Layout
import app.state.LoadState
import app.state.PagesLoaded
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class PagesViewModel @Inject constructor() : ViewModel() {
	var startTime = 0L
	var endTime = 0L
	var currentPage = 0
	var pageCount = 0

	private val _state = MutableStateFlow<Any>(LoadState.Initial(0))
	val stateFlow = _state.asStateFlow()

	var pages: ArrayList<Uri> = arrayListOf()
	var sort: FilterType = FilterType.All
	var filterMode: FilterMode = FilterMode.Searched
	var layout: Layout = Layout.Grid

	/**
	 * Resets to Initial(0) first, so observers see a fresh load even when pages is empty and
	 * PagesLoaded follows at once.
	 */
	fun loadPages() {
		_state.value = LoadState.Initial(0)
		// With no pages, an empty PagesLoaded is published synchronously and no coroutine is
		// launched.
		if (pages.isEmpty()) {
			_state.value = PagesLoaded(ArrayList())
			return
		}


		viewModelScope.launch {
			val filteredPages = arrayListOf<Uri>()
			// FilterFilesCoroutine fills filteredPages; the state is published only after
			// withContext returns.
			withContext(S9.K_2.a, FilterFilesCoroutine(this@PagesViewModel, filteredPages))
			_state.value = PagesLoaded(filteredPages)
		}
	}
}
