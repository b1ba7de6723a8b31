/*
 * Shows the uninstall screen by hosting one UninstallFragment in the activity's container.
 * onCreate calls prepareActivity before super.onCreate, sets the bound layout as content, and then
 * commits the fragment under its class name as tag. Back presses finish the activity directly, and
 * window insets are consumed without applying padding.
 */
package com.elnetra.featurefirst.uninstall

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityUninstallBinding
import delegates.ViewBindingDelegate
import featurefirst.R
import helpers.contentRootView
import helpers.prepareActivity
import uninstall.UninstallViewModel
import uninstall.UninstallFragment

@AndroidEntryPoint
class UninstallActivity : Hilt_UninstallActivity<UninstallViewModel, ActivityUninstallBinding>(R.layout.activity_uninstall) {
    /**
     * Binds to the view that contentRootView returns for this activity; onCreate then passes its
     * root to setContentView.
     */
    override val binding: ActivityUninstallBinding by ViewBindingDelegate { activity: Activity ->
        ActivityUninstallBinding.bind(contentRootView(activity))
    }
    override val viewModel: UninstallViewModel by viewModels()
    val edgeToEdgeEnabled: Boolean = true

    // All insets are consumed; this screen applies no system bar padding.
    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.CONSUMED

    // Back closes the screen at once, rather than popping its only fragment off the back stack.
    override fun shouldHandleBackPress() = true

    override fun handleBackPress() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val fragmentManager = supportFragmentManager
        val fragment = UninstallFragment()
        val tag = UninstallFragment::class.java.name
        // Remove an earlier instance so the fragment is not stacked twice.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Pops the entry named by the tag and every entry above it, so the commit below leaves
            // a single instance on the stack.
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // With allowStateLoss the commit still runs after state has been saved, but the
        // transaction may be lost if the activity is later restored.
        fragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            replace(
                R.id.uninstall_container,
                fragment,
                tag
            )
            // The back stack entry's name is the same tag that the popBackStack call above
            // searches for.
            addToBackStack(tag)
        }
    }
}
