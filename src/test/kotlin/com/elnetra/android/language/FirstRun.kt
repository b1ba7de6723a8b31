/*
 * Helpers shared by the language and intro tests. firstOpen builds a new AppHost, can seed remote
 * config, and runs until the language screen is up. appLanguage reads back the per-app locale.
 * click and findText find views by their exact text.
 */
package com.elnetra.android.language

import android.app.LocaleManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnetra.android.host.AppHost
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injection.SingletonComponentImpl

/**
 * Opens the app from its icon with [remote] as remote config's answer (over the app's defaults)
 * and runs it until the language screen of a first open is up.
 */
internal fun firstOpen(remote: Map<String, Any> = emptyMap()): AppHost {
    val host = AppHost()
    if (remote.isNotEmpty()) {
        // The app's Hilt singleton graph, cast to its generated class, to reach the remote config
        // repository.
        val graph = (host.app as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
        // The repository is created before setDefaultsAsync runs, so the map given here is the
        // last set of defaults applied.
        graph.remoteConfigRepositoryProvider.get()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote)
    }
    // Fifteen seconds of app time after the launcher intent.
    return host.start().run(15_000)
}

/** The app's own language (the per-app locale the system keeps), "" while none was chosen. */
internal fun appLanguage(host: AppHost): String =
    host.app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags()

/** Clicks the clickable view around the text [text] on the current screen (a list row, a button). */
internal fun click(host: AppHost, text: String, millis: Long = 500) {
    var view: View? = findText(host.current!!.window.decorView, text) ?: error("no \"$text\" in ${host.describe()}")
    // Walks up from the text to the first clickable ancestor; if there is none, the !! below
    // fails.
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
    host.run(millis)
}

internal fun findText(view: View, text: String): View? {
    if (view.visibility != View.VISIBLE) return null
    // Only an exact match on the whole text counts, and the first match found depth first wins. A
    // hidden view and everything under it is never matched.
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    return null
}
