/*
 * Three hot flows with no replay and no buffer: a value emitted while nothing is collecting is
 * lost, so the screen must subscribe before the first emit.
 */
package featuremain.ui.detail

import android.util.Size
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The screenshot detail screen's own state: [visibleFlow] asks for the top bar to show,
 * [fileSource] carries a photo's dimensions once read (null when unreadable), [fileEvents] the
 * screen's file events.
 */
class FileDetailViewModel : ViewModel() {
    val visibleFlow = MutableSharedFlow<Boolean>()
    val fileSource = MutableSharedFlow<Size?>()
    val fileEvents = MutableSharedFlow<Any>()
}
