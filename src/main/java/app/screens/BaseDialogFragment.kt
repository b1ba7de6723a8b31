package app.screens

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.core.R as AppRes
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.ui.setEdgeToEdge
import javax.inject.Inject
import kotlin.math.min

abstract class BaseDialogFragment(
    @LayoutRes contentLayoutId: Int
) : DialogFragment(contentLayoutId) {
    /**
     * Hilt's part of the dialog: the fragment component is built from the host activity's
     * component, and the @Inject fields are set through it on the first attach.
     */
    private val dialogComponentManager by lazy { dagger.hilt.android.internal.managers.FragmentComponentManager(this) }

    private var dialogInjected = false

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (!dialogInjected) {
            dialogInjected = true
            (dialogComponentManager.generatedComponent() as DialogInjector).injectDialog(this)
        }
    }

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository
    @Inject
    lateinit var appPreferences: AppPreferences
    abstract fun initViews()

    val fitWindow by lazy {
        true
    }

    /**
     * Multi-window changes reset the window flags, so edge-to-edge is applied again.
     */
    final override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        if (fitWindow) {
            requireDialog().setEdgeToEdge()
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the shorter display side so the width stays the same in both orientations. Example:
        // 1080x2340 with a 48dp inset of 144px gives 936px.
        val screenWidth = min(displayMetrics.widthPixels, displayMetrics.heightPixels) - requireContext().resources.getDimensionPixelOffset(AppRes.dimen._48dp)
        requireDialog().window?.run {
            // Transparent base behind the rounded background
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Rounded background drawable
            setBackgroundDrawableResource(AppRes.drawable.bg_radius_8)

            // Set dialog layout
            setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initViews()
        if (fitWindow) {
            // Applied after initViews so edge-to-edge covers whatever layout the subclass set up.
            requireDialog().setEdgeToEdge()
        }
    }
}
