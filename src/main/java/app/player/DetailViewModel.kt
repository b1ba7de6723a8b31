package app.player

import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State of a file detail screen: the photo's resolution read from its file, whether the player's
 * controller shows, the end of the image load, and the user's requests on the file (restore,
 * share, delete, open), which the screen carries out.
 */
class DetailViewModel : ViewModel() {

    private val controllerVisible = MutableStateFlow(false)

    /** Whether the player's controller is showing. */
    val previewState = controllerVisible.asStateFlow()

    private val imageLoaded = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** true each time the photo has loaded (or failed to). */
    val eventsFlow = imageLoaded.asSharedFlow()

    private val photoSize = MutableSharedFlow<Pair<Int, Int>>(replay = 1)

    /** The photo's width and height in pixels; 0 where the file does not decode as an image. */
    val errorEvents = photoSize.asSharedFlow()

    /** The restored detail's name for [errorEvents]. */
    val resolution get() = errorEvents

    private val requests = MutableSharedFlow<ItemFile>(extraBufferCapacity = 1)

    /** The file the user asked to restore. */
    val restoreRequests = requests.asSharedFlow()

    /** Reads the photo's size from the file's header, off the main thread. */
    fun loadPhotoDetail(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            photoSize.emit(maxOf(options.outWidth, 0) to maxOf(options.outHeight, 0))
        }
    }

    /** The restored detail's name for [loadPhotoDetail]. */
    fun loadPhoto(path: String) = loadPhotoDetail(path)

    fun setControllerVisible(visible: Boolean) {
        controllerVisible.value = visible
    }

    suspend fun onImageLoadFinished() {
        imageLoaded.emit(true)
    }

    fun restoreFile(itemFile: ItemFile) {
        requests.tryEmit(itemFile)
    }
}
