/*
 * Dispatches one kind of screen callback to a BaseScreenFragment, the branch fixed by index: 0
 * takes a UiEvent, 1 and 2 a Boolean, 3 a LoadRequest, any other index a String for onResult. Each
 * branch casts params, so a mismatched argument throws ClassCastException.
 */
package app.screens

import android.util.Log
import androidx.window.layout.WindowLayoutInfo
import app.activity.setImmersive
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.UiEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Handles the screen's callbacks, selected by index */
class ScreenEventHandler(private val screen: BaseScreenFragment, private val index: Int) : (Any?) -> Unit {
    /**
     * Kept across calls so that branch 2 cancels its previous collection before starting a new
     * one.
     */
    private var readyJob: Job? = null
    override fun invoke(params: Any?) {
        when (index) {
            0 -> (params as UiEvent).let { event ->
                screen.run {
                    // An event that arrives before the screen is ready is not handled here; only
                    // eventDeferred is set on the view model.
                    if (viewModel.isScreenReady) handleEvent(event)
                    else viewModel.eventDeferred = true
                }
            }
            1 -> {
                params as Boolean
                screen.requireActivity().setImmersive()
            }
            2 -> (params as Boolean).let {
                screen.run {
                    readyJob?.cancel()
                    // collectLatest cancels an unfinished onViewReady when screenChannel emits
                    // again.
                    readyJob = lifecycleScope.launch(dispatcher()) {
                        screenChannel.collectLatest {
                            onViewReady()
                        }
                    }
                }
            }
            3 -> (params as LoadRequest).let {
                if (it is DeletedFilesResource) {
                    Log.i("AppScreen", "${screen::class.java.simpleName} windowInfoTracker")
                    screen.onWindowLayoutInfoChanged(it.folderGroupListUiModels as WindowLayoutInfo)
                }
            }
            else -> (params as String).let { screen.onResult(it) }
        }
    }
}
