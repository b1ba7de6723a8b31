/*
 * Displays a native ad in the small layout with the call-to-action on the right. This layout has
 * no media area. bindPlace passes the placement config and the layout's views to bindViews, and
 * setNativeAd passes the loaded ad and the same views to setNativeImpl. Both pass null in the
 * media slot. The binding is lazy and inflates the layout into this view on its first read.
 */
package com.elnetra.base.customviews.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeSmallCtaRightBinding

class NativeSmallCtaRightView : BaseNativeView {

    private val binding by lazy { NativeSmallCtaRightBinding.inflate(LayoutInflater.from(context), this) }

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

    override fun bindPlace(nativeAdPlace: NativeAdConfig) {
        // Null stands in the media-container position because this layout has no media view.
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
    }

    override fun setNativeAd(nativeAd: NativeAd) {
        // Null in the media-view position, matching the null passed by bindPlace.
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
     * Every call inflates a fresh copy of the layout into the given view, apart from the private
     * binding.
     */
    companion object {
        /** The binding of this view's layout, inflated into [view]. */
        @JvmStatic
        fun inflateBinding(view: NativeSmallCtaRightView): NativeSmallCtaRightBinding = NativeSmallCtaRightBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
