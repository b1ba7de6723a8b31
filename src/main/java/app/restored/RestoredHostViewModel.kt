/*
 * Backs the restored host screen. Back presses are turned into a Back event for the fragment, and
 * a loading flag starts false and is exposed read-only as a StateFlow.
 */
package app.restored

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigRepository
import app.screen.ScreenViewModel
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class RestoredHostViewModel @Inject constructor(
    remoteConfigRepository: Lazy<RemoteConfigRepository>,
    handle: SavedStateHandle,
) : ScreenViewModel(remoteConfigRepository.get(), handle) {
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Going back sends [RestoredEvent.Back].
     */
    override fun onBackPressed() {
        sendEvent(RestoredEvent.Back)
    }

    fun setLoading(isLoading: Boolean) {
        // The value is emitted in a coroutine in viewModelScope, so it is not applied once that
        // scope is cancelled.
        viewModelScope.launch {
            _loading.emit(isLoading)
        }
    }
}
