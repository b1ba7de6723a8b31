/*
 * Hands the views of NativeFullCtaRightBinding to the shared methods of BaseNativeView: bindPlace
 * sends the NativeAdConfig with this view, cvMediaView and cvAdBadge, while setNativeAd sends the
 * loaded NativeAd with nativeAdView and mediaView in their place.
 */
package com.elnetra.base.customviews.ads

import adconfig.NativeAdConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeFullCtaRightBinding

/** The native ad full-screen template with the call to action right of the texts (layout native_full_cta_right). */
class NativeFullCtaRightView : BaseNativeView {

    /** Inflated into this view on the first read, from bindPlace or setNativeAd. */
    private val binding by lazy { inflateBinding(this) }

    /**
     * All three constructors, including the one taking an AttributeSet that XML inflation uses,
     * run setupDefaultSmallMedium after super, so every creation path gets it.
     */
    constructor(context: Context) : super(context) {
        setupDefaultSmallMedium()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupDefaultSmallMedium()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupDefaultSmallMedium()
    }

    override fun bindPlace(nativeAdPlace: NativeAdConfig) {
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

    /**
     * Arguments reach setNativeImpl by position, so two views of the same type given in swapped
     * order would compile yet fill the wrong view.
     */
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

    companion object {
        /**
         * Inflates the layout as children of the given view; here only the lazy binding calls it,
         * which keeps one set of views per instance.
         */
        @JvmStatic
        fun inflateBinding(view: NativeFullCtaRightView): NativeFullCtaRightBinding = NativeFullCtaRightBinding.inflate(LayoutInflater.from(view.context), view)
    }
}
