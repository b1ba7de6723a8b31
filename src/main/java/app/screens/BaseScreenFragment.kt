/*
 * Base for screen fragments that show child fragments in one container, observe five streams for
 * the view's lifetime and replay a deferred UI event once the view is ready. The injected Lazy
 * providers back lazily read properties, so each is resolved only on first use. onViewCreated
 * registers the back callback and the observers, then calls loadInitialData on a fresh start.
 * onResume and onStop toggle the view model's screenReady flag. Coroutines launched from the
 * fragment run on the main dispatcher until onDestroy cancels their job.
 */
package app.screens

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ads.AdsManager
import app.config.ConfigProvider
import app.event.UiEvent
import app.extensions.observeFlow
import app.extensions.observeHolder
import app.extensions.setAnimationByType
import app.image.ImageLoader
import app.network.NetworkConnectionManager
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenBackCallback
import app.screen.ScreenViewModel
import app.style.DialogStyle
import app.utils.isActivityUnavailable
import com.elnetra.base.ui.BaseFeatureActivity
import dagger.Lazy
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseScreenFragment(
    @LayoutRes layoutResId: Int
) : Fragment(layoutResId), CoroutineScope {

    /**
     * Read through getViewState on each access, so whichever of screenViewModel or getViewState a
     * subclass overrides is the model the observers and the deferred-event checks use.
     */
    private val viewModel: ScreenViewModel get() = getViewState()

    /** The screen's view model, as the restored host names it; the recovery host gives [getViewState]. */
    open val screenViewModel: ScreenViewModel
        get() = getViewState()

    /** The screen's view model, as the recovery host names it; the restored host gives [screenViewModel]. */
    open fun getViewState(): ScreenViewModel = screenViewModel

    @Suppress("unused")
    private val preferences: AppPreferences by lazy { injectedHomeModel.get() }

    /**
     * This property and the two lazy properties below resolve their Lazy on first read, so reading
     * one before injection throws for the uninitialized lateinit.
     */
    protected val settings: AdsManager by lazy { injectedSettings.get() }

    /** The ads manager ([settings]) under the name the host screens and dispatchers use. */
    val adsManager: AdsManager
        get() = settings

    /** Where the host screens report actions (app.albumdetail.report): the ads manager. */
    val actionReporter: AdsManager
        get() = settings

    protected val analytics: RemoteConfigRepository by lazy { injectedAnalytics.get() }

    protected val connectionManager: NetworkConnectionManager by lazy { injectedViewModel.get() }

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the others; onDestroy
     * cancels it, which ends every coroutine started in this scope.
     */
    protected val lifecycleJob = SupervisorJob()

    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + lifecycleJob

    @Inject
    @Suppress("PropertyName")
    lateinit var injectedHomeModel: Lazy<AppPreferences>

    @Inject
    @Suppress("PropertyName")
    lateinit var injectedSettings: Lazy<AdsManager>

    @Inject
    @Suppress("PropertyName")
    lateinit var injectedAnalytics: Lazy<RemoteConfigRepository>

    @Inject
    @Suppress("PropertyName")
    lateinit var injectedViewModel: Lazy<NetworkConnectionManager>

    /**
     * Registered against the view lifecycle in onViewCreated, so it is dropped when the view is
     * destroyed and added again for the next view.
     */
    private val backPressedCallback = ScreenBackCallback(this, 3)

    /**
     * Id of the view that child transactions add into or replace in.
     */
    abstract val containerId: Int

    protected fun replaceChildFragment(
        fragment: BaseChildFragment,
        transitStyle: DialogStyle? = null
    ) {
        // Adds the child on top of what is already in containerId, keeping the previous child; the
        // back stack entry lets a pop reveal it again.
        val transaction = childFragmentManager.beginTransaction()
        val tag = fragment::class.java.name
        // Tags are class names, so opening a class already on the stack pops that entry and every
        // entry above it before the new instance is pushed.
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            childFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (transitStyle != null) {
            transaction.setAnimationByType(transitStyle)
        }
        // commitAllowingStateLoss commits even after state is saved, so this entry can be lost if
        // the activity is later recreated.
        transaction.setReorderingAllowed(true)
            .add(containerId, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    protected fun addChildFragment(
        fragment: BaseChildFragment,
        transitStyle: DialogStyle? = null
    ) {
        val transaction = childFragmentManager.beginTransaction()
        val tag = fragment::class.java.name
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            childFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (transitStyle != null) {
            transaction.setAnimationByType(transitStyle)
        }
        // Unlike replaceChildFragment, this replaces the current child in containerId, with the
        // same class-name tag and back stack handling.
        transaction.setReorderingAllowed(true)
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /** Shows [fragment] in the container: over the current child ([over]) or in its place. */
    internal fun showChild(fragment: BaseChildFragment, transitStyle: DialogStyle?, over: Boolean) =
        if (over) replaceChildFragment(fragment, transitStyle) else addChildFragment(fragment, transitStyle)

    /** System back ([ScreenBackCallback]): one child back, else the activity's stack ([navigateBack]). */
    fun onBackPressed() = navigateBack()

    /** The remote config, which holds the screens' switches (ConfigProvider). */
    fun configHolder(): RemoteConfigRepository = analytics

    protected fun navigateBack() {
        // Does nothing once the activity is finishing, destroyed or unavailable, or once the
        // parent manager has saved its state, so no pop or finish happens in those states.
        if (requireActivity().isActivityUnavailable()
                .not() && activity?.isFinishing == false && activity?.isDestroyed == false && parentFragmentManager.isStateSaved.not()
        ) {
            // With two child entries, back leaves one, so the first child stays as the screen's
            // base; with one child entry, back falls through to the activity's stack, and with at
            // most one entry there as well the activity finishes.
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            } else if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * Called from onViewCreated only when savedInstanceState is null, so a screen restored from
     * saved state does not load again.
     */
    abstract fun loadInitialData()

    /**
     * Receives the view model's currentEvent when eventDeferred is set, from onViewCreated or
     * onResume.
     */
    abstract fun handleEvent(event: UiEvent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i("AppScreen", "${this::class.java.simpleName} onAttach")
    }

    /**
     * Final, like the other lifecycle callbacks here except onAttach, onResume and onStop, so
     * subclasses hook in through loadInitialData, handleEvent and the open callbacks.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("AppScreen", "${this::class.java.simpleName} onCreate")
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            Log.i("AppScreen", "${this::class.java.simpleName} onViewCreated savedInstanceState is null")
        } else {
            Log.i("AppScreen", "${this::class.java.simpleName} onViewCreated savedInstanceState is non null")
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        with(viewModel) {
            // Each observer gets its own index, 0 to 4, and a minimum lifecycle state is passed to
            // the observe helper.
            observeHolder(flowHolder, Lifecycle.State.CREATED, ScreenObserver(this@BaseScreenFragment, 0))
        }

        // Ad load results are observed from STARTED when the remote config's enabled flag is true,
        // and from CREATED otherwise; analytics must be a ConfigProvider or this cast throws
        // ClassCastException.
        val adsLifecycle =
            when ((analytics as ConfigProvider).config.enabled) {
                true -> Lifecycle.State.STARTED
                false -> Lifecycle.State.CREATED
            }
        with(settings.adLoadResults) {
            observeFlow(this, adsLifecycle, ScreenObserver(this@BaseScreenFragment, 1))
        }

        with(connectionManager.connectionState) {
            observeFlow(this, Lifecycle.State.RESUMED, ScreenObserver(this@BaseScreenFragment, 2))
        }

        // The host activity must be a BaseFeatureActivity, or this cast throws ClassCastException.
        with((requireActivity() as BaseFeatureActivity<*, *, *>).viewModel.stateFlow) {
            observeFlow(this, Lifecycle.State.STARTED, ScreenObserver(this@BaseScreenFragment, 3))
        }

        with(settings.adActions) {
            observeHolder(this, Lifecycle.State.CREATED, ScreenObserver(this@BaseScreenFragment, 4))
        }

        if (savedInstanceState == null) {
            loadInitialData()
        }
        // The flag is cleared before handleEvent runs, so the same event is not handled a second
        // time in onResume.
        if (viewModel.eventDeferred) {
            viewModel.eventDeferred = false
            handleEvent(viewModel.currentEvent)
        }
    }

    final override fun onStart() {
        super.onStart()
        Log.i("AppScreen", "${this::class.java.simpleName} onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("AppScreen", "${this::class.java.simpleName} onResume")
        // screenReady is true only between onResume and onStop.
        viewModel.screenReady = true
        if (viewModel.eventDeferred) {
            viewModel.eventDeferred = false
            handleEvent(viewModel.currentEvent)
        }
    }

    final override fun onPause() {
        super.onPause()
        Log.i("AppScreen", "${this::class.java.simpleName} onPause")
    }

    override fun onStop() {
        viewModel.screenReady = false
        val adsEnabled = (analytics as ConfigProvider).config.enabled
        ImageLoader.requestManager(this).onStop()
        super.onStop()
        Log.i("AppScreen", "${this::class.java.simpleName} onStop")
    }

    final override fun onDestroyView() {
        val adsEnabled = (analytics as ConfigProvider).config.enabled
        try {
            ImageLoader.requestManager(this).onDestroy()
        } catch (e: Exception) {
        }
        super.onDestroyView()
        Log.i("AppScreen", "${this::class.java.simpleName} onDestroyView")
    }

    final override fun onDestroy() {
        // Cancelled before super.onDestroy, so coroutines from this scope end before the
        // fragment's own teardown.
        lifecycleJob.cancel()
        super.onDestroy()
        Log.i("AppScreen", "${this::class.java.simpleName} onDestroy")
    }

    final override fun onDetach() {
        super.onDetach()
        Log.i("AppScreen", "${this::class.java.simpleName} onDetach")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("AppScreen", "${this::class.java.simpleName} onSaveInstanceState")
    }

    /** Runs each time the screen has a new view ready ([ScreenEventHandler], index 2). */
    open fun onViewReady() {}

    /** The window's layout changed, a fold or hinge for example ([ScreenEventHandler], index 3). */
    open fun onWindowLayoutInfoChanged(info: androidx.window.layout.WindowLayoutInfo) {}

    /** A result handed back to the screen by its key ([ScreenEventHandler], any other index). */
    open fun onResult(result: String) {}


}
