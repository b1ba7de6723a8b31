// What the screens' index-picked handlers (ScreenEventHandler) read from a host screen and its
// view model, under the names they use.
package app.screens

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import app.screen.DeletedFilesResource
import app.screen.ScreenViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The screen's view model ([BaseScreenFragment.getViewState]). */
internal val BaseScreenFragment.viewModel: ScreenViewModel
    get() = getViewState()

/** Whether the screen handles its events as they come ([ScreenViewModel.screenReady]). */
internal val ScreenViewModel.isScreenReady: Boolean
    get() = screenReady

/** Where the screen's own coroutines run: the main thread. */
internal fun BaseScreenFragment.dispatcher(): CoroutineDispatcher = Dispatchers.Main

/** Each view the screen gets (its view lifecycle owners, one per view). */
internal val BaseScreenFragment.screenChannel: Flow<LifecycleOwner>
    get() = viewLifecycleOwnerLiveData.asFlow().filterNotNull()

/** What a result carries ([DeletedFilesResource.data]): the window layout, for the layout results. */
internal val DeletedFilesResource.folderGroupListUiModels: Any?
    get() = data
