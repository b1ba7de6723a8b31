package app.recovery2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * **RecoveryViewModel class**
 * ViewModel of [RecoveryHostFragment].
 * Uses [ScreenViewModel] to handle screen state and events
 */
@HiltViewModel
class RecoveryViewModel @Inject constructor(
    remoteConfigRepository: Lazy<RemoteConfigRepository>,
    handle: SavedStateHandle,
) : ScreenViewModel(
    remoteConfigRepository.get(),
    handle,
) {
    /**
     * Pair of the initial-duration flag and the original type, emitted by launchScan; starts as
     * false to 0.
     */
    private val stateFlow = MutableStateFlow(false to 0)
    val readonlyState = stateFlow.asStateFlow()

    var selectedAlbum: AlbumFile? = null
    var itemCount = 0
    var selectedCount = 0
    var isScanning = false

    var fileType: FileType = PhotoType.PHOTO

    /** Checked rows of the album list, by position. */
    val checkedItems = HashMap<Int, Boolean>()

    /** The album chosen in the album list. */
    val albumState: AlbumFile? get() = selectedAlbum

    fun setItemChecked(position: Int, checked: Boolean) {
        checkedItems[position] = checked
    }

    /**
     * Sends [RecoveryEvent.Dismiss].
     */
    override fun onBackPressed() {
        // Going back always results in a dismiss event.
        sendEvent(RecoveryEvent.Dismiss())
    }

    /**
     * Launches a coroutine in [viewModelScope].
     */
    fun launchScan(originalType: Int, initialDuration: Boolean) {
        // Emits through the view model scope, so nothing is emitted after the view model is
        // cleared.
        viewModelScope.launch {
            stateFlow.emit(initialDuration to originalType)
        }
    }
}
