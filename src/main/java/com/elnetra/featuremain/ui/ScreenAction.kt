/*
 * Defines the UI events that screens of this feature send, such as ActionBack, which
 * FeatureMainViewModel.onBackPressed passes to sendEvent. Most are singletons; the rest carry a
 * value or compare by type alone.
 */
package com.elnetra.featuremain.ui

import event.UiEvent

abstract class ScreenAction : UiEvent {
    data object OpenScreenshotRemover : ScreenAction()
    data object OpenDuplicateFiles : ScreenAction()
    data object OpenMain : ScreenAction()
    data object OpenSetting : ScreenAction()
    data object OpenAnalyzeStorage : ScreenAction()
    data object OpenIap : ScreenAction()
    data object OpenTermsOfUse : ScreenAction()
    data object OpenPolicy : ScreenAction()

    data object ActionBack : ScreenAction()
    data object ActionBackFromIap : ScreenAction()

    /**
     * nextEvent is an optional event to follow the return home; null, the default, means none.
     */
    data class ActionBackToHome(
        val nextEvent: ScreenAction? = null
    ) : ScreenAction()

    /**
     * Equal to any other instance of this class and always hashing to 0, so separate instances
     * behave as one value.
     */
    class ActionBackToScreenshotRemoval : ScreenAction() {
        override fun equals(other: Any?): Boolean = other is ActionBackToScreenshotRemoval

        override fun hashCode(): Int = 0

        override fun toString(): String = "ActionBackToScreenshotRemoval(nextEvent=null)"
    }

    class ActionBackToDuplicateFiles : ScreenAction() {
        override fun equals(other: Any?): Boolean = other is ActionBackToDuplicateFiles

        override fun hashCode(): Int = 0

        override fun toString(): String = "ActionBackToDuplicateFiles(nextEvent=null)"
    }

    data object ShareApp : ScreenAction()

    /** Opens this app's page of the system settings, where a refused permission can be granted. */
    data object ActionOpenAppDetails : ScreenAction()
    /**
     * ShowRatingPrompt builds a new RateApp(false) on each read, equal to RateApp() because data
     * classes compare by value.
     */
    data class RateApp(val isForceShow: Boolean = false) : ScreenAction()

    companion object {
        /** The rating prompt that may come after a restore (shown once per run, when allowed). */
        val ShowRatingPrompt: ScreenAction get() = RateApp(false)
    }
}
