/*
 * Abstract screen fragment: passing layoutId to Fragment makes the base class inflate it, two
 * dagger.Lazy fields back the ads and network accessors, and onViewCreated wires back handling
 * before the two setup hooks.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ads.AdsManager
import app.netmonitor.NetworkConnectionManager
import app.screen.ScreenViewModel
import app.screens.ScreenType
import javax.inject.Inject

/**
 * A screen fragment on [layoutId] with its view binding and view model: once its view exists it
 * sets up the views ([setupViews]) and then collects the view model's state ([observeState]). With
 * [isBackPressEnabled], back goes to [handleBackPress] while the screen is shown. [screenId] names
 * the screen to its host.
 */
abstract class BaseMvvmFragment<VB : ViewBinding>(@LayoutRes layoutId: Int, val screenId: Int) : Fragment(layoutId) {

    /**
     * Field injection must fill both lateinit fields before the lazy accessors are first read, or
     * UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var injectedAdsManager: dagger.Lazy<AdsManager>

    @Inject
    lateinit var injectedNetworkManager: dagger.Lazy<NetworkConnectionManager>

    /** The ads manager (the actions' ads). */
    val adsManager: AdsManager by lazy { injectedAdsManager.get() }

    /** The device's connection, read once first needed. */
    val networkManager: Lazy<NetworkConnectionManager> = lazy { injectedNetworkManager.get() }

    abstract val binding: VB

    abstract fun getViewModel(): ScreenViewModel

    /** How the screen comes in. */
    open fun getAnimationType(): ScreenType = ScreenType.None

    /** Whether back is handled by [handleBackPress] (else the host handles it). */
    open fun isBackPressEnabled(): Boolean = false

    open fun setupViews() {}

    open fun observeState() {}

    open fun handleBackPress() {}

    /** Leaves the screen. */
    open fun goBack() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isBackPressEnabled()) {
            // Owned by viewLifecycleOwner, the callback is active only while the view is started
            // and is removed when the view is destroyed, so recreated views do not pile up
            // callbacks.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = handleBackPress()
            })
        }
        // Views are configured before observeState starts, so the first state lands on a set-up
        // screen.
        setupViews()
        observeState()
    }
}
