/*
 * When the view is created, the base first sets up insets and then calls loadBackground,
 * collectFlows and loadNativeAd in that order. Each resume calls showNativeAd. Subclasses
 * therefore override these empty hooks rather than the lifecycle methods. Services come from the
 * hosting BaseFeatureActivity, so a page works only inside such an activity.
 */
package intropage

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ads.AdsManager
import app.analytics.AnalyticsManager
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import app.screens.ScreenType
import com.elnetra.base.ui.BaseFeatureActivity

/**
 * Base of the content pages of the second intro: the page's background, its anchored native ad
 * (loaded when the page is made, shown when it comes on screen) and its window insets. [pageKind]
 * tells the shared ad-state action which page it serves.
 */
abstract class BaseIntroFragment<VM : ScreenViewModel, VB : ViewBinding>(
    @LayoutRes layoutId: Int,
    val pageKind: Int,
) : Fragment(layoutId) {

    /** The page's place in the intro (1 to 3), which remote config names for its ad. */
    abstract val introductionPosition: Int
    abstract val viewModel: VM
    abstract val binding: VB
    abstract val adType: ScreenType

    /**
     * requireActivity throws when the fragment is not attached, and the cast throws
     * ClassCastException under any other activity type.
     */
    private val host: BaseFeatureActivity<*, *, *> get() = requireActivity() as BaseFeatureActivity<*, *, *>

    /**
     * Each accessor reads the host again on every call, so each one is valid only while the
     * fragment is attached.
     */
    fun eventLogger(): AnalyticsManager = host.adRepository

    fun adsController(): AdsManager = host.navigator

    fun adConfig(): RemoteConfigRepository = host.adConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By default the root view is padded by the system bars' top and bottom, and the insets
        // are returned unconsumed so that child views still receive them.
        if (shouldHandleInsets()) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = bars.top, bottom = bars.bottom)
                insets
            }
        } else {
            // A subclass that returns false takes over through onApplyWindowInsets, which by
            // default leaves the padding unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(view, ::onApplyWindowInsets)
        }
        loadBackground()
        collectFlows()
        loadNativeAd()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so showNativeAd is called again each time the
        // page returns.
        showNativeAd()
    }

    open fun collectFlows() {}

    open fun loadBackground() {}

    /** Whether the base pads the page by the system bars; otherwise [onApplyWindowInsets] does. */
    open fun shouldHandleInsets(): Boolean = true

    open fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets

    open fun showNativeAd() {}

    open fun loadNativeAd() {}
}
