/*
 * Gives code outside media3 access to PlayerControlView's private fields and one private method
 * through reflection, along with short-named wrappers for TrackSelectionParameters builder calls.
 * Every access repeats the lookup and makes the member accessible, so nothing is cached between
 * calls. The track helpers chain as follows: a() for buildUpon, then any of b, i, d, f and h, then
 * a() on the builder to build. j0 throws IllegalStateException when no player is set.
 */
package scancomplete

import android.view.View
import android.widget.PopupWindow
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView

// PlayerControlView's parts under the renamed names that ClickDispatcher's player branches (kinds 3
// to 7, the control view's own listeners merged into it) use. The control view keeps them private,
// so they are read by their field names.

private fun <T> PlayerControlView.part(name: String): T {
    // getDeclaredField searches PlayerControlView only, not its superclasses, and throws
    // NoSuchFieldException if the name is absent.
    val field = PlayerControlView::class.java.getDeclaredField(name)
    // Required for private fields; without it, get throws IllegalAccessException.
    field.isAccessible = true
    // The cast to T is erased, so a wrong T fails at the caller: reading settingsWindow as Boolean
    // throws ClassCastException there.
    @Suppress("UNCHECKED_CAST")
    return field.get(this) as T
}

/** Whether the control view shows the full-screen state (isFullscreen). */
internal val PlayerControlView.k0: Boolean
    get() = part("isFullscreen")

/** Switches the full-screen state (updateIsFullscreen). */
internal fun PlayerControlView.k(isFullscreen: Boolean) = updateIsFullscreen(isFullscreen)

/** The player; the branches reading it run only while one is set. */
internal val PlayerControlView.j0: Player
    get() = checkNotNull(player)

/** The settings menu's texts: [j] holds each row's sub text (SettingsAdapter.subTexts). */
internal class SettingsTexts(val j: Array<String?>)

/** The settings menu (settingsAdapter). */
internal val PlayerControlView.f: SettingsTexts
    get() {
        // The adapter's class is not visible here, so it is held as Any and its field is looked up
        // on its runtime class.
        val adapter = part<Any>("settingsAdapter")
        val field = adapter.javaClass.getDeclaredField("subTexts")
        field.isAccessible = true
        // field.get returns the adapter's own array, so writing to j changes the adapter's
        // subTexts directly.
        @Suppress("UNCHECKED_CAST")
        return SettingsTexts(field.get(adapter) as Array<String?>)
    }

/** The settings popup (settingsWindow). */
internal val PlayerControlView.k: PopupWindow
    get() = part("settingsWindow")

/**
 * The settings button the sub menus open at (settingsButton; z in the app's build, which here
 * would read the view's own z).
 */
internal val PlayerControlView.settingsAnchor: View?
    get() = part("settingsButton")

/** The playback speed list (playbackSpeedAdapter). */
internal val PlayerControlView.g: RecyclerView.Adapter<*>
    get() = part("playbackSpeedAdapter")

/** The audio track list (audioTrackSelectionAdapter). */
internal val PlayerControlView.i: RecyclerView.Adapter<*>
    get() = part("audioTrackSelectionAdapter")

/** Opens [adapter] as the settings popup at [anchor] (displaySettingsWindow). */
internal fun PlayerControlView.d(adapter: RecyclerView.Adapter<*>, anchor: View) {
    // The parameter types must match the declared signature exactly, or NoSuchMethodException is
    // thrown.
    val method = PlayerControlView::class.java.getDeclaredMethod(
        "displaySettingsWindow", RecyclerView.Adapter::class.java, View::class.java,
    )
    method.isAccessible = true
    // Exceptions from displaySettingsWindow arrive wrapped in InvocationTargetException.
    method.invoke(this, adapter, anchor)
}

/** buildUpon. */
internal fun TrackSelectionParameters.a(): TrackSelectionParameters.Builder = buildUpon()

/** build. */
internal fun TrackSelectionParameters.Builder.a(): TrackSelectionParameters = build()

/** clearOverridesOfType. */
internal fun TrackSelectionParameters.Builder.b(trackType: Int): TrackSelectionParameters.Builder =
    clearOverridesOfType(trackType)

/** Enables the tracks of [trackType] again (setTrackTypeDisabled(trackType, false)). */
internal fun TrackSelectionParameters.Builder.i(trackType: Int): TrackSelectionParameters.Builder =
    setTrackTypeDisabled(trackType, false)

/** Ignores every text selection flag but forced (setIgnoredTextSelectionFlags). */
internal fun TrackSelectionParameters.Builder.d(): TrackSelectionParameters.Builder =
    setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv())

/** Clears the preferred text language (setPreferredTextLanguage(null)). */
internal fun TrackSelectionParameters.Builder.f(): TrackSelectionParameters.Builder =
    setPreferredTextLanguage(null)

/** Clears the preferred text role flags (setPreferredTextRoleFlags(0)). */
internal fun TrackSelectionParameters.Builder.h(): TrackSelectionParameters.Builder =
    setPreferredTextRoleFlags(0)
