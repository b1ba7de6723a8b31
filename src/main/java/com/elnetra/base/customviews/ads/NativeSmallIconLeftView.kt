/*
 * Displays a native ad in the small layout with the icon on the left. Apart from that, it handles
 * the ad like the other small views: bindViews and setNativeImpl receive the same views, with null
 * for media. It also sets the content container's margin from the placement config after binding.
 * The binding is lazy, so inflation into this view waits for its first read.
 */
package com.elnetra.base.customviews.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import ads.NativeAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeSmallIconLeftBinding
import util.applyLayoutParams

class NativeSmallIconLeftView : BaseNativeView {

    private val binding by lazy { NativeSmallIconLeftBinding.inflate(LayoutInflater.from(context), this) }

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
     * After bindViews, contentMargin goes to applyLayoutParams as its second argument, with the
     * other five null. The cast throws ClassCastException if layoutContent's params are not
     * MarginLayoutParams.
     */
    override fun bindPlace(nativeAdPlace: NativeAdConfig) {
        // The icon, CTA, primary and body views go through, but the media slot is null because
        // this layout has no media view.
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
        // Null in the media-view slot matches the null media container passed in bindPlace.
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
     * Every call inflates the layout again into the given view, separately from the private
     * binding.
     */
    companion object {
        /** The binding of this view's layout, inflated into [view]. */
        @JvmStatic
        fun inflateBinding(view: NativeSmallIconLeftView): NativeSmallIconLeftBinding = NativeSmallIconLeftBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
