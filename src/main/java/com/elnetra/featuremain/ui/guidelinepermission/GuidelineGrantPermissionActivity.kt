package com.elnetra.featuremain.ui.guidelinepermission

import android.app.Activity
import android.os.Bundle

import androidx.core.view.WindowInsetsControllerCompat

import com.elnetra.featuremain.databinding.ActivityGuidelineGrantPermissionBinding

import dagger.hilt.android.AndroidEntryPoint

import res.R

import delegate.ViewBindingDelegate
import extensions.findRootView

@AndroidEntryPoint
class GuidelineGrantPermissionActivity :
    Hilt_GuidelineGrantPermissionActivity(R.layout.activity_guideline_grant_permission) {

    private val binding by ViewBindingDelegate(BindingFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Light icons on both system bars
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        // The title string takes the app name as its format argument.
        binding.tvTitle.text = getString(R.string.storage_per_guide_title, getString(R.string.app_name))

        // A tap anywhere on the screen closes the guide.
        binding.root.setOnClickListener {
            finish()
        }
    }

    /**
     * Uses bind, not inflate: it wraps the view found by findRootView, so that layout
     * must already exist when binding is first read, and bind throws if a required child view is
     * missing.
     */
    private class BindingFactory : (Activity) -> ActivityGuidelineGrantPermissionBinding {
        override fun invoke(activity: Activity): ActivityGuidelineGrantPermissionBinding {
            val rootView = activity.findRootView()
            val binding = ActivityGuidelineGrantPermissionBinding.bind(rootView)
            return binding
        }
    }
}
