/*
 * The view model resolves the remote config repository while it is constructed. It passes that
 * repository, with the saved state handle, to the shared screen base.
 */
package uninstall

import androidx.lifecycle.SavedStateHandle
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import dagger.Lazy
import javax.inject.Inject

/** The uninstall screen's view model: the screen keeps no state of its own. */
class UninstallViewModel @Inject constructor(
    remoteConfigRepository: Lazy<RemoteConfigRepository>,
    handle: SavedStateHandle,
) : ScreenViewModel(remoteConfigRepository.get(), handle) {

    /**
     * Back needs no handling here, so the base's hook is left empty.
     */
    override fun onBackPressed() {}
}
