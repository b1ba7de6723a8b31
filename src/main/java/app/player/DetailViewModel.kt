/*
 * Each request turns into a flow emission. Disk work (decoding the size, deleting) runs on
 * Dispatchers.IO inside viewModelScope and ends when the view model is cleared. Share, open and
 * restore only post to buffered SharedFlows that the screen collects. The photo size is replayed
 * to late collectors. The other event flows keep at most one buffered value and replay nothing.
 */
package app.player

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * State of a file detail screen (a found file's, and under featuremain.detail's name a restored
 * file's): the photo's resolution read from its file, whether the player's controller shows, the
 * end of the image load, and the user's requests on the file: restore (carried out by the found
 * file's screen), share and open (intents the restored file's screen starts) and delete.
 */
class DetailViewModel(application: Application) : AndroidViewModel(application) {

    private val controllerVisible = MutableStateFlow(false)

    /** Whether the player's controller is showing. */
    val previewState = controllerVisible.asStateFlow()

    /**
     * With extraBufferCapacity 1 and no replay, emit does not suspend while the slot is free. A
     * value emitted while nothing collects is dropped.
     */
    private val imageLoaded = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** true each time the photo has loaded (or failed to). */
    val eventsFlow = imageLoaded.asSharedFlow()

    /**
     * replay 1 lets a screen that starts collecting after the decode still receive the last size.
     */
    private val photoSize = MutableSharedFlow<Pair<Int, Int>>(replay = 1)

    /** The photo's width and height in pixels; 0 where the file does not decode as an image. */
    val errorEvents = photoSize.asSharedFlow()

    /** The resolution as the restored detail shows it: "1920*1080", or the unknown text. */
    val resolution = errorEvents.map { (width, height) ->
        if (width > 0 && height > 0) "$width*$height" else application.getString(R.string.all_unknown)
    }

    private val deletions = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Whether the file [delete] was asked for is gone. */
    val deleted = deletions.asSharedFlow()

    private val intents = MutableSharedFlow<Intent>(extraBufferCapacity = 1)

    /** Intents for other apps (share, open) that the screen starts. */
    val intentEvents = intents.asSharedFlow()

    /**
     * Like the other event flows, it holds one pending value. tryEmit returns false and drops the
     * request when that slot is still taken by a slow collector.
     */
    private val requests = MutableSharedFlow<ItemFile>(extraBufferCapacity = 1)

    /** The file the user asked to restore. */
    val restoreRequests = requests.asSharedFlow()

    /** Reads the photo's size from the file's header, off the main thread. */
    fun loadPhotoDetail(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without
            // allocating pixels. For a file that does not decode, Android leaves them at -1, so
            // maxOf clamps them to 0. For a 1920 by 1080 JPEG, the emitted pair is (1920, 1080).
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            photoSize.emit(maxOf(options.outWidth, 0) to maxOf(options.outHeight, 0))
        }
    }

    /** The restored detail's name for [loadPhotoDetail]. */
    fun loadPhoto(path: String) = loadPhotoDetail(path)

    fun setControllerVisible(visible: Boolean) {
        // A StateFlow ignores a value equal to the current one, so repeated show callbacks emit
        // once.
        controllerVisible.value = visible
    }

    /**
     * This is suspend only because emit is. While the buffer slot is free, it returns at once.
     */
    suspend fun onImageLoadFinished() {
        imageLoaded.emit(true)
    }

    fun restoreFile(itemFile: ItemFile) {
        requests.tryEmit(itemFile)
    }

    /** Offers the file to other apps (a chooser over a send intent with its content URI). */
    fun share(itemFile: ItemFile) {
        val send = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, contentUri(itemFile))
            .setType("*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser has a null title, so the system's default chooser text is shown.
        intents.tryEmit(Intent.createChooser(send, null))
    }

    /**
     * Opens the file in another app: a view intent with its type from the extension, through a
     * chooser, which itself tells the user when no app can open it.
     */
    fun open(itemFile: ItemFile) {
        val type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(File(itemFile.path).extension.lowercase(Locale.ROOT)) ?: "*/*"
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(contentUri(itemFile), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intents.tryEmit(Intent.createChooser(view, null))
    }

    /** Deletes the file off the main thread, then tells [deleted] whether it is gone. */
    fun delete(itemFile: ItemFile) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(itemFile.path)
            // Reports true when the delete succeeds or when the file was already missing. Only an
            // existing file that could not be deleted gives false.
            deletions.emit(file.delete() || !file.exists())
        }
    }

    /**
     * The authority is the package name plus ".provider", which must match a FileProvider declared
     * for the app. getUriForFile throws IllegalArgumentException for a path outside that
     * provider's configured roots.
     */
    private fun contentUri(itemFile: ItemFile) = getApplication<Application>().let {
        FileProvider.getUriForFile(it, "${it.packageName}.provider", File(itemFile.path))
    }
}
