/*
 * Adapts FilterHost's overrides to a second set of hook methods: each override runs the base
 * behaviour first and then calls its hook, whose default does nothing. screenType and viewModel
 * forward to screenId and provideViewModel on every read.
 */
package screen

import app.screen.ScreenViewModel
import app.screens.FilterHost
import app.screens.ScreenType
import app.prefs.AppPreferences
import app.ads.AdsManager
import viewmodel.BaseViewModel

/**
 * The base of the file detail screens under the hook names they use: a [FilterHost] whose screen
 * is [screenId], whose view model is [provideViewModel], that fills its views in [bindContent],
 * collects in [observeState] and loads and hides its ads in [trackInlineEvents] and
 * [trackBottomEvents]. [variant] numbers the screen (8, the screenshot detail).
 */
abstract class BaseFragment(layoutRes: Int, val variant: Int) : FilterHost(layoutRes) {

    abstract val screenId: ScreenType

    override val screenType: ScreenType
        get() = screenId

    abstract fun provideViewModel(): BaseViewModel

    /**
     * Each read calls provideViewModel again, so the base sees whatever instance that call
     * returns.
     */
    override val viewModel: ScreenViewModel
        get() = provideViewModel()

    /** Fills the views from the screen's arguments, once they are set up. */
    open fun bindContent() {}

    override fun onViewReady() {
        // In all four overrides super runs before the hook, so the base's own work for that step
        // is done when the hook runs.
        super.onViewReady()
        bindContent()
    }

    /** Collects the screen's flows. */
    open fun observeState() {}

    override fun observeData() {
        super.observeData()
        observeState()
    }

    /** Loads the screen's ads as it comes on screen. */
    open fun trackInlineEvents() {}

    override fun onScreenEntered() {
        super.onScreenEntered()
        trackInlineEvents()
    }

    /** Hides the screen's ads as it leaves the screen. */
    open fun trackBottomEvents() {}

    override fun onScreenExited() {
        super.onScreenExited()
        trackBottomEvents()
    }

    /** The app's preferences. */
    val prefs: AppPreferences
        get() = appPreferences

    /** The ads of the screen. */
    fun adController(): AdsManager = adsManager
}
