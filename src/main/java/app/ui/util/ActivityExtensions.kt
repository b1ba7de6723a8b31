/*
 * A stateless helper object: connectivity comes from the active network's capabilities, the
 * language from LocaleManager on Android 13 and up or from AppCompatDelegate below.
 */
package app.ui.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.app.LocaleManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** Helpers that screens use on their context: network state, scope, the chosen language. */
object ActivityExtensions {

    /** Whether the device has a network with internet access now. */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no active network, activeNetwork is null, the capabilities come back null and the
        // answer is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Only INTERNET is checked, not VALIDATED, so a network still failing validation counts as
        // online.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The coroutine scope of [owner]'s lifecycle: cancelled when it is destroyed. */
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    /**
     * The language the user chose for the app (its application locales, as the language screen
     * saves them), e.g. "en"; "" while none was chosen.
     */
    fun languageCode(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Several locales join with commas, as "en,fr"; a missing service gives "".
            context.getSystemService(LocaleManager::class.java)?.applicationLocales?.toLanguageTags().orEmpty()
        } else {
            // An empty locale list, when none was set, yields "".
            AppCompatDelegate.getApplicationLocales().toLanguageTags()
        }

    /**
     * Whether the screens are laid out edge to edge: they are (each pads itself from the window
     * insets in onApplyWindowInsets).
     */
    fun isEdgeToEdge(): Boolean = true
}
