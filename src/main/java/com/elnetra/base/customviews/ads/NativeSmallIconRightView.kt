/*
 * Displays a native ad in the small layout with the icon on the right. It passes the same views as
 * the left-icon view, with null for media. bindPlace sends the placement config to bindViews, then
 * applies contentMargin to the content container's margin params. setNativeAd sends the loaded ad
 * and views to setNativeImpl. The lazy binding inflates the layout into this view on its first
 * read.
 */
package com.elnetra.base.customviews.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeSmallIconRightBinding
import util.applyLayoutParams

class NativeSmallIconRightView : BaseNativeView {

    private val binding by lazy { NativeSmallIconRightBinding.inflate(LayoutInflater.from(context), this) }

    constructor(context: Context) : super(context) {
        setupDefaultSmallMedium()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        setupDefaultSmallMedium()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setupDefaultSmallMedium()
    }

    /**
     * contentMargin is the only value given to applyLayoutParams, as its second argument. The cast
     * to MarginLayoutParams fails with ClassCastException if layoutContent has other params.
     */
    override fun bindPlace(nativeAdPlace: NativeAdConfig) {
        // The views pass in the same order as in setNativeAd, with null standing in for the media
        // container.
        bindViews(
            nativeAdPlace,
            this,
            binding.icon,
            binding.cta,
            binding.primary,
            binding.body,
            null,
            binding.cvAdBadge,
            binding.adBadge
        )
        (binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams)
            .applyLayoutParams(null, nativeAdPlace.contentMargin, null, null, null, null)
    }

    override fun setNativeAd(nativeAd: NativeAd) {
        // Null fills the media-view slot because this layout carries no media view.
        setNativeImpl(
            nativeAd,
            binding.nativeAdView,
            binding.icon,
            binding.cta,
            binding.primary,
            binding.body,
            null,
            binding.adBadge
        )
    }

    /**
     * Each call inflates the layout anew into the given view and returns a binding apart from the
     * private lazy one.
     */
    companion object {
        /** The binding of this view's layout, inflated into [view]. */
        @JvmStatic
        fun inflateBinding(view: NativeSmallIconRightView): NativeSmallIconRightBinding = NativeSmallIconRightBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
