/*
 * Builds the page-three intro binding from a fragment's inflated view. It finds the image, the
 * banner/native ad container and the title by ID, and hands the root, image and container to the
 * binding constructor. Being a (Fragment) -> binding function, it can be passed straight to a view
 * binding delegate. Lookups run in order, and the first absent view aborts with a
 * NullPointerException carrying its resource name.
 */
package com.elnetra.featurefirst.introv2

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.fragment.app.Fragment
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import databinding.FragmentIntroV2Page3Binding
import resources.R
import androidx.viewbinding.ViewBindings

class IntroPage3BindingFactory : (Fragment) -> FragmentIntroV2Page3Binding {
    override fun invoke(fragment: Fragment): FragmentIntroV2Page3Binding {
        // requireView throws IllegalStateException when called before the view is created or after
        // it is destroyed.
        val rootView = fragment.requireView()
        val ivIntroduction: AppCompatImageView? =
            ViewBindings.findChildViewById<View>(rootView, R.id.iv_introduction) as AppCompatImageView?
        if (ivIntroduction == null) {
            // Resolves the ID to its resource name so the exception identifies the missing view.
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
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return FragmentIntroV2Page3Binding(
            rootView as ConstraintLayout,
            ivIntroduction, layoutBannerNative
        )
    }
}
