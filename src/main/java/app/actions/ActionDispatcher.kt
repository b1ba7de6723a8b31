/*
 * Routes one no-argument callback, chosen by an integer kind, to one of several unrelated actions
 * on an untyped target: lazy-value setup for shimmer views, back handling on completion screens,
 * page-loader creation, config reads and moving an intro pager forward. Each branch casts the
 * target to the type it expects, so pairing a kind with the wrong target fails with a
 * ClassCastException only when invoke runs, not at construction. The value of the chosen branch is
 * returned as Any?, and any kind not matched by 0 to 28 falls to the last branch.
 */
package app.actions

import app.config.ConfigProvider
import app.iap.IapDialogContent
import app.loader.PageLoader
import app.loader.PageLoaderFactory
import app.screen.ScreenViewModel
import app.screens.BaseDialogFragment
import app.ui.screenshotcomplete.ScreenshotRemoverCompleteFragment
import com.elnetra.base.customviews.shimmer.ShimmerFull
import com.elnetra.base.customviews.shimmer.ShimmerFullCtaRight
import com.elnetra.base.customviews.shimmer.ShimmerFullCtaRightTop
import com.elnetra.base.customviews.shimmer.ShimmerFullCtaTop
import com.elnetra.base.customviews.shimmer.ShimmerMedium
import com.elnetra.base.customviews.shimmer.ShimmerMediumCtaMiddle
import com.elnetra.base.customviews.shimmer.ShimmerMediumCtaRight
import com.elnetra.base.customviews.shimmer.ShimmerMediumCtaRightTop
import com.elnetra.base.customviews.shimmer.ShimmerMediumCtaTop
import com.elnetra.base.customviews.shimmer.ShimmerMediumMediaBottom
import com.elnetra.base.customviews.shimmer.ShimmerMediumMediaLeft
import com.elnetra.base.customviews.shimmer.ShimmerMediumMediaRight
import com.elnetra.base.customviews.shimmer.ShimmerMediumMediaTop
import com.elnetra.base.customviews.shimmer.ShimmerSmall
import com.elnetra.base.customviews.shimmer.ShimmerSmallCtaRight
import com.elnetra.base.customviews.shimmer.ShimmerSmallCtaTop
import com.elnetra.base.customviews.shimmer.ShimmerSmallIconLeft
import com.elnetra.base.customviews.shimmer.ShimmerSmallIconRight
import com.elnetra.featurefirst.intro.IntroPage1Fragment
import com.elnetra.featurefirst.intro.IntroPage2Fragment
import com.elnetra.featurefirst.intro.IntroPage3Fragment
import com.elnetra.featurefirst.introv3.IntroV3Activity
import com.elnetra.featurefirst.introv3.IntroV3FirstPageFragment
import com.elnetra.featurefirst.introv3.IntroV3SecondPageFragment
import scancomplete.ScanCompleteFragment

/** Shared no-arg callback; [kind] selects the action run on [target]. */
class ActionDispatcher(
    private val target: Any?,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 17 each pass the target to its own shimmer class's initLazyValue; for
        // example, kind 4 needs a ShimmerMedium target and calls ShimmerMedium.initLazyValue.
        0 -> ShimmerFull.initLazyValue(target as ShimmerFull)
        1 -> ShimmerFullCtaRight.initLazyValue(target as ShimmerFullCtaRight)
        2 -> ShimmerFullCtaRightTop.initLazyValue(target as ShimmerFullCtaRightTop)
        3 -> ShimmerFullCtaTop.initLazyValue(target as ShimmerFullCtaTop)
        4 -> ShimmerMedium.initLazyValue(target as ShimmerMedium)
        5 -> ShimmerMediumCtaMiddle.initLazyValue(target as ShimmerMediumCtaMiddle)
        6 -> ShimmerMediumCtaRight.initLazyValue(target as ShimmerMediumCtaRight)
        7 -> ShimmerMediumCtaRightTop.initLazyValue(target as ShimmerMediumCtaRightTop)
        8 -> ShimmerMediumCtaTop.initLazyValue(target as ShimmerMediumCtaTop)
        9 -> ShimmerMediumMediaBottom.initLazyValue(target as ShimmerMediumMediaBottom)
        10 -> ShimmerMediumMediaLeft.initLazyValue(target as ShimmerMediumMediaLeft)
        11 -> ShimmerMediumMediaRight.initLazyValue(target as ShimmerMediumMediaRight)
        12 -> ShimmerMediumMediaTop.initLazyValue(target as ShimmerMediumMediaTop)
        13 -> ShimmerSmall.initLazyValue(target as ShimmerSmall)
        14 -> ShimmerSmallCtaRight.initLazyValue(target as ShimmerSmallCtaRight)
        15 -> ShimmerSmallCtaTop.initLazyValue(target as ShimmerSmallCtaTop)
        16 -> ShimmerSmallIconLeft.initLazyValue(target as ShimmerSmallIconLeft)
        17 -> ShimmerSmallIconRight.initLazyValue(target as ShimmerSmallIconRight)
        // requireParentFragment throws IllegalStateException if the fragment has no parent
        // fragment.
        18 -> (target as ScanCompleteFragment).requireParentFragment()
        19 -> (target as ScreenshotRemoverCompleteFragment).run {
            // The flag is cleared before onBackPressed, so the back handling runs with
            // isProcessing already false.
            isProcessing = false
            onBackPressed()
        }
        // Reading viewModel.value may create the view model on first access before onBackPressed
        // is called.
        20 -> (target as IapDialogContent).viewModel.value.onBackPressed()
        // Each call builds a new factory from the loader's context rather than reusing one.
        21 -> PageLoaderFactory((target as PageLoader).context)
        // Kind 22 returns the target as it is, null included, with no cast.
        22 -> target
        // The repository must be a ConfigProvider; the config's current value is read at call
        // time.
        23 -> ((target as ScreenViewModel).repository as ConfigProvider).getConfig().value
        24 -> ((target as BaseDialogFragment).getRemoteConfigRepository() as ConfigProvider).getConfig().value
        // Kinds 25 to 27 wrap the matching intro page fragment in a new PageLoader on every call.
        25 -> PageLoader((target as IntroPage1Fragment))
        26 -> PageLoader((target as IntroPage2Fragment))
        27 -> PageLoader((target as IntroPage3Fragment))
        28 -> (target as IntroV3FirstPageFragment).requireActivity().let {
            it as IntroV3Activity
            // Moves the host pager one page forward with smooth scrolling; the host activity must
            // be an IntroV3Activity or the cast fails.
            it.binding.viewPager.setCurrentItem(it.binding.viewPager.currentItem + 1, true)
        }
        else -> (target as IntroV3SecondPageFragment).requireActivity().let {
            it as IntroV3Activity
            it.binding.viewPager.setCurrentItem(it.binding.viewPager.currentItem + 1, true)
        }
    }
}
