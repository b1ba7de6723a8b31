/*
 * Displays a native ad in the medium layout, the only one of these views that hands a media
 * container and a media view to the base class. The layout binding is created lazily. bindPlace
 * sends the placement config and the layout's views to bindViews. setNativeAd sends the loaded ad
 * and the ad view's children to setNativeImpl. Each constructor calls setupDefaultSmallMedium
 * after the superclass constructor returns.
 */
package com.elnetra.base.customviews.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeMediumBinding

class NativeMediumView : BaseNativeView {

    /**
     * The layout is inflated once, with this view as parent, on the first read of binding.
     */
    private val binding by lazy { NativeMediumBinding.inflate(LayoutInflater.from(context), this) }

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
        // cvMediaView fills the media-container slot, which the small layouts leave null.
        bindViews(
            nativeAdPlace,
            this,
            binding.icon,
            binding.cta,
            binding.primary,
            binding.body,
            binding.cvMediaView,
            binding.cvAdBadge,
            binding.adBadge
        )
    }

    override fun setNativeAd(nativeAd: NativeAd) {
        setNativeImpl(
            nativeAd,
            binding.nativeAdView,
            binding.icon,
            binding.cta,
            binding.primary,
            binding.body,
            binding.mediaView,
            binding.adBadge
        )
    }

    /**
     * Each call inflates the layout again into the given view and returns a binding separate from
     * the private lazy one.
     */
    companion object {
        /** The binding of this view's layout, inflated into [view]. */
        @JvmStatic
        fun inflateBinding(view: NativeMediumView): NativeMediumBinding = NativeMediumBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
