/*
 * Base class for bottom-sheet dialogs. On first attach it injects its dependencies through Hilt's
 * fragment component, each wrapped in a Lazy that is resolved only on first use. onCreate applies
 * a fixed style and onStart expands the sheet. onViewCreated sets the cancel rules, optional
 * edge-to-edge insets, back handling and bottom padding, then calls the subclass's setUp and after
 * it observeState. The config's enabled flag decides whether onStop or onDestroyView reports
 * onSheetDismissed, and at which lifecycle state ad changes are collected. Both collectors share
 * isFullScreen, so onFullScreenChanged fires when the activity's full-screen mode changes.
 */
package app.screens

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads.AdsManager
import app.analytics.AnalyticsManager
import app.concurrent.AppExecutors
import app.core.NetworkConnectionManager
import app.core.R as CoreR
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.screen.BackPressCallback
import app.flow.collectWithLifecycle
import app.ui.setEdgeToEdge
import app.util.isFullScreenMode
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseBottomSheetFragment(
    @LayoutRes contentLayoutId: Int
) : BottomSheetDialogFragment(contentLayoutId) {
    /**
     * Hilt's part of the dialog: the fragment component is built from the host activity's
     * component, and the @Inject fields are set through it on the first attach.
     */
    private val dialogComponentManager by lazy { dagger.hilt.android.internal.managers.FragmentComponentManager(this) }

    /**
     * onAttach runs on every attach, and this flag keeps the fields from being injected again.
     */
    private var dialogInjected = false

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (!dialogInjected) {
            dialogInjected = true
            (dialogComponentManager.generatedComponent() as DialogInjector).injectDialog(this)
        }
    }

    /**
     * These lateinit fields are set only in onAttach, so reading any of the lazy wrappers before
     * attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appPreferencesLazy: Lazy<AppPreferences>
    val appPreferences by lazy { appPreferencesLazy.get() }

    @Inject
    lateinit var adsManagerLazy: Lazy<AdsManager>
    val adsManager: AdsManager by lazy { adsManagerLazy.get() }

    @Inject
    lateinit var analyticsManagerLazy: Lazy<AnalyticsManager>
    val analyticsManager by lazy { analyticsManagerLazy.get() }

    @Inject
    lateinit var remoteConfigRepositoryLazy: Lazy<RemoteConfigRepository>
    val remoteConfigRepository: RemoteConfigRepository by lazy { remoteConfigRepositoryLazy.get() }

    @Inject
    lateinit var networkConnectionManagerLazy: Lazy<NetworkConnectionManager>
    private val networkConnectionManager: NetworkConnectionManager by lazy { networkConnectionManagerLazy.get() }

    @Inject
    lateinit var appExecutorsLazy: Lazy<AppExecutors>
    protected val appExecutors by lazy { appExecutorsLazy.get() }

    abstract val binding: ViewBinding
    abstract fun setUp()

    /**
     * The flag is read once and cached for this fragment. onStop, onDestroyView and observeState
     * read the config again on each call, so a later change reaches those but not the insets
     * setup.
     */
    private val insetsEnabled by lazy {
        remoteConfigRepository.getConfig().enabled
    }

    private val backPressCallback = BackPressCallback(this)

    /**
     * Both collectors in observeState write this field, and the network collector compares against
     * it to spot a switch into full-screen mode.
     */
    private var isFullScreen = true

    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * This is a constant true that subclasses cannot override, so the back callback is registered
     * on every onViewCreated.
     */
    protected val backPressEnabled = true

    open fun isDialogCancelable(): Boolean {
        return true
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, CoreR.style.BaseBottomSheetDialog)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }

    final override fun onDestroyView() {
        // When observation runs only while started and the sheet is being removed, onStop already
        // reported the dismissal, so reporting it here too would fire it twice.
        if (!remoteConfigRepository.getConfig().enabled || !isRemoving) {
            onSheetDismissed()
        }
        super.onDestroyView()
    }

    open fun onSheetDismissed() {}
    open fun onFullScreenChanged() {}

    final override fun onStart() {
        super.onStart()
        // The parent of the content view is the sheet container that carries the
        // BottomSheetBehavior. BottomSheetBehavior.from throws IllegalArgumentException if that
        // view has no such behavior.
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The state is set on every start, so the sheet reopens fully expanded rather than at its
        // peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    final override fun onStop() {
        super.onStop()
        // Pairs with onDestroyView: exactly one of the two calls onSheetDismissed, chosen by the
        // same config flag and whether the sheet is being removed.
        if (remoteConfigRepository.getConfig().enabled && isRemoving) {
            onSheetDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        // When this is false, neither back nor a touch outside dismisses the dialog.
        isCancelable = isDialogCancelable()
        if (insetsEnabled) {
            requireDialog().setEdgeToEdge()
            requireDialog().window?.findViewById<FrameLayout>(R.id.container)?.let { container ->
                // Keeps the sheet container below the system bars
                ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    container.updatePadding(top = systemBars.top)
                    insets
                }
                // This triggers the listener now instead of waiting for the next insets dispatch.
                container.requestApplyInsets()
            }
        }
        if (backPressEnabled) {
            // The callback is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and does not pile up when the view is recreated.
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner, backPressCallback)
        }
        // Keeps the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.updatePadding(bottom = navigationBars.bottom)
            insets
        }
        // setUp runs after the listeners are in place and before the collectors start, so subclass
        // setup is done before any onFullScreenChanged call.
        setUp()
        observeState()
    }

    protected open fun observeState() {
        // STARTED stops collection at onStop. CREATED keeps collecting while the fragment is in
        // the background.
        val lifecycleState = if (remoteConfigRepository.getConfig().enabled) {
            Lifecycle.State.STARTED
        } else {
            Lifecycle.State.CREATED
        }
        // The emitted value is ignored; each emission only reads the activity's current
        // full-screen mode again.
        collectWithLifecycle(adsManager.adShowingState, lifecycleState) { _: Boolean ->
            isFullScreen = requireActivity().isFullScreenMode()
            onFullScreenChanged()
        }
        collectWithLifecycle(networkConnectionManager.networkState, Lifecycle.State.RESUMED) { _: Boolean ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The check runs one second after each emission, for example emission at 0 ms,
                // check at 1000 ms. The job is cancelled if the view is destroyed first.
                delay(1000L)
                // The fragment may have been detached during the delay, and requireActivity would
                // throw then.
                if (isAdded && context != null) {
                    requireContext()
                    val isCurrentFullScreen = requireActivity().isFullScreenMode()
                    // Only a change from false to true calls onFullScreenChanged. A change from
                    // true to false just updates the field.
                    if (isCurrentFullScreen && !isFullScreen) {
                        onFullScreenChanged()
                    }
                    isFullScreen = isCurrentFullScreen
                }
            }
        }
    }

    companion object
}
