/*
 * Builds the page-two intro binding from a fragment's inflated view. It looks up the image, the
 * banner/native ad container and the title by ID, then passes the root, image and container to the
 * binding constructor. As a (Fragment) -> binding function it can be handed to a view binding
 * delegate. Each lookup is checked in turn, and the first missing view stops the build with a
 * NullPointerException naming it.
 */
package com.elnetra.featurefirst.introv2

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.fragment.app.Fragment
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import databinding.FragmentIntroV2Page2Binding
import resources.R
import androidx.viewbinding.ViewBindings

class IntroPage2BindingFactory : (Fragment) -> FragmentIntroV2Page2Binding {
    override fun invoke(fragment: Fragment): FragmentIntroV2Page2Binding {
        // requireView throws IllegalStateException if the fragment has no view yet or its view was
        // destroyed.
        val rootView = fragment.requireView()
        val ivIntroduction: AppCompatImageView? =
            ViewBindings.findChildViewById<View>(rootView, R.id.iv_introduction) as AppCompatImageView?
        if (ivIntroduction == null) {
            // getResourceName turns the numeric ID into its resource name, so the message says
            // which view is missing.
            val missingId = rootView.resources.getResourceName(R.id.iv_introduction)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val layoutBannerNative: BannerNativeContainerLayout? =
            ViewBindings.findChildViewById<View>(rootView, R.id.layout_banner_native) as BannerNativeContainerLayout?
        if (layoutBannerNative == null) {
            val missingId = rootView.resources.getResourceName(R.id.layout_banner_native)
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    missingId
                )
            )
        }
        val tvIntroductionTitle: AppCompatTextView? =
            ViewBindings.findChildViewById<View>(rootView, R.id.tv_introduction_title) as AppCompatTextView?
        if (tvIntroductionTitle == null) {
            val missingId = rootView.resources.getResourceName(R.id.tv_introduction_title)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return FragmentIntroV2Page2Binding(
            rootView as ConstraintLayout,
            ivIntroduction, layoutBannerNative
        )
    }
}
