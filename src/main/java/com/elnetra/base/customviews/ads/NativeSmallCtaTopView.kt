/*
 * Displays a native ad in the small layout with the call-to-action on top. This layout has no
 * media area, so null fills the media slot in both bindViews and setNativeImpl. bindPlace styles
 * the views from the placement config. setNativeAd fills them from the loaded ad through
 * nativeAdView. The layout is inflated into this view only when binding is first read.
 */
package com.elnetra.base.customviews.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeSmallCtaTopBinding

class NativeSmallCtaTopView : BaseNativeView {

    private val binding by lazy { NativeSmallCtaTopBinding.inflate(LayoutInflater.from(context), this) }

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
        // The media-container argument is null, as this layout holds no media container.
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
        // Null takes the media-view place here, as it does in bindPlace.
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
     * Inflates the layout once more into the given view on each call and returns that new binding,
     * not the private lazy one.
     */
    companion object {
        /** The binding of this view's layout, inflated into [view]. */
        @JvmStatic
        fun inflateBinding(view: NativeSmallCtaTopView): NativeSmallCtaTopBinding = NativeSmallCtaTopBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
