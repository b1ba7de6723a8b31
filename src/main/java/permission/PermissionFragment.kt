/*
 * Base fragment that registers a settings result launcher when it is constructed and lets
 * subclasses list permissions and react to the return. The analytics getter walks from the
 * application context to the singleton graph on every read. It therefore needs the fragment
 * attached, because requireContext throws otherwise, and an application that is a generated
 * component manager, or the casts throw.
 */
package permission

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import dagger.hilt.internal.GeneratedComponentManager
import injection.SingletonComponentImpl

/**
 * A screen that needs [permissions]. Its settings action (DispatchedAction, which 1) logs each of
 * them as an event and opens this app's details in the system settings through
 * [settingsLauncher]; the return from there goes to [onSettingsResult].
 */
open class PermissionFragment : Fragment() {

    /** The permissions this screen asks for (as the platform names them). */
    open val permissions: List<String> = emptyList()

    /** The app's analytics, from the application's graph. */
    val analytics: AnalyticsManager
        get() = ((requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()
            as SingletonComponentImpl).analyticsManagerProvider.get() as AnalyticsManager

    /**
     * This runs as a field initializer, during construction, which meets the rule that fragments
     * register before they are created. The result code is ignored, so onSettingsResult runs
     * however the user left settings.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSettingsResult() }

    /** The user is back from the system settings. */
    open fun onSettingsResult() {}
}
