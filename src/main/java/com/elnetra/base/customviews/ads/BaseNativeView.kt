/*
 * Shared styling and ad-binding code for the native templates. Subclasses inflate their layout and
 * pass their child views in two steps. bindViews applies a NativeAdConfig's colours, corners,
 * sizes and margins. setNativeImpl fills in a NativeAd's assets and registers them with the SDK's
 * NativeAdView. roundedBackground builds every drawable that bindViews sets, and sizes, margins
 * and text sizes are all used as pixels.
 */
package com.elnetra.base.customviews.ads

import adconfig.NativeAdConfig
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.ui.util.applyLayoutParams

/**
 * A native ad template view: a subclass inflates its layout and hands its child views to
 * [bindViews] (the placement's style) and [setNativeImpl] (the ad's content). A null style value
 * keeps the layout's own.
 */
abstract class BaseNativeView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Applies the placement's style to the template. */
    abstract fun bindPlace(nativeAdPlace: NativeAdConfig)

    /** Shows [nativeAd] in the template. */
    abstract fun setNativeAd(nativeAd: NativeAd)

    /** The defaults of the small and medium templates: full width, its height from its content. */
    protected fun setupDefaultSmallMedium() {
        // Replaces any params given by attrs; a parent's addView with its own params overrides
        // these later.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /** Applies the style of [config] to the template's views; [media] is null in templates without media. */
    protected fun bindViews(
        config: NativeAdConfig,
        root: View,
        icon: ImageView,
        cta: TextView,
        primary: TextView,
        body: TextView,
        media: View?,
        badgeContainer: View,
        badge: TextView,
    ) {
        // The background is replaced only when a colour, radius or stroke is configured, so an
        // empty config keeps the layout's own drawable. A stroke with no colour is drawn in 0,
        // which is transparent.
        if (config.bgColor != null || config.bgRadius != null || config.strokeWidth != null) {
            root.background = roundedBackground(
                config.bgColor, config.bgRadius,
                config.cornerTopLeft, config.cornerTopRight, config.cornerBottomRight, config.cornerBottomLeft,
            ).apply { config.strokeWidth?.let { setStroke(it, config.strokeColor ?: 0) } }
        }
        // Elevation is set in pixels straight from the config value.
        config.bgShadowElevation?.let { root.elevation = it.toFloat() }
        (root.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.applyLayoutParams(
                topMargin = config.marginTop, bottomMargin = config.marginBottom,
                marginEnd = config.marginRight, marginStart = config.marginLeft,
            )

        // One value sets both width and height, which keeps the icon square.
        config.iconSize?.let { size -> icon.layoutParams = icon.layoutParams.apply { width = size; height = size } }

        // The CTA uses a single radius for all four corners, and its stroke colour likewise falls
        // back to transparent 0.
        if (config.ctaBgColor != null || config.ctaRadius != null) {
            cta.background = roundedBackground(config.ctaBgColor, config.ctaRadius, null, null, null, null)
                .apply { config.ctaStrokeWidth?.let { setStroke(it, config.ctaStrokeColor ?: 0) } }
        }
        config.ctaTextColor?.let { cta.setTextColor(it) }
        // COMPLEX_UNIT_PX means a value of 42 gives 42 px text, not 42 sp.
        config.ctaTextSize?.let { cta.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        config.ctaMinHeight?.let { cta.minHeight = it }
        config.ctaAllCaps?.let { cta.isAllCaps = it }

        config.primaryTextColor?.let { primary.setTextColor(it) }
        config.primaryTextSize?.let { primary.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        config.bodyTextColor?.let { body.setTextColor(it) }
        config.bodyTextSize?.let { body.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }

        media?.let {
            config.mediaBgColor?.let { color -> it.setBackgroundColor(color) }
            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.applyLayoutParams(
                config.mediaWidth, config.mediaHeight, config.mediaMarginTop,
                config.mediaMarginBottom, config.mediaMarginRight, config.mediaMarginLeft,
            )
        }

        // The badge background needs a colour, and corner values alone are then ignored. The size
        // and margins below are always passed on.
        if (config.adBadgeBgColor != null) {
            badgeContainer.background = roundedBackground(
                config.adBadgeBgColor, null,
                config.adBadgeCornerTopLeft, config.adBadgeCornerTopRight,
                config.adBadgeCornerBottomRight, config.adBadgeCornerBottomLeft,
            )
        }
        (badgeContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.applyLayoutParams(
            config.adBadgeWidth, config.adBadgeHeight, config.adBadgeMarginTop,
            config.adBadgeMarginBottom, config.adBadgeMarginRight, config.adBadgeMarginLeft,
        )
        config.adBadgeTextColor?.let { badge.setTextColor(it) }
        config.adBadgeTextSize?.let { badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        // The layout params above were changed in place rather than reassigned, so this pass is
        // what makes the new sizes and margins take effect.
        requestLayout()
    }

    /** Puts the content of [nativeAd] into the template's views and registers them with [nativeAdView]. */
    protected fun setNativeImpl(
        nativeAd: NativeAd,
        nativeAdView: NativeAdView,
        icon: ImageView,
        cta: TextView,
        primary: TextView,
        body: TextView,
        mediaView: MediaView?,
        badge: TextView,
    ) {
        primary.text = nativeAd.headline
        body.text = nativeAd.body
        // An empty body collapses with GONE, while an empty CTA uses INVISIBLE and so keeps its
        // space. A missing icon also collapses.
        body.visibility = if (nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        cta.text = nativeAd.callToAction
        cta.visibility = if (nativeAd.callToAction.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        val iconDrawable = nativeAd.icon?.drawable
        icon.setImageDrawable(iconDrawable)
        icon.visibility = if (iconDrawable == null) View.GONE else View.VISIBLE
        badge.visibility = View.VISIBLE
        // Registering each view lets the NativeAdView attribute clicks and impressions to the
        // right asset.
        nativeAdView.headlineView = primary
        nativeAdView.bodyView = body
        nativeAdView.callToActionView = cta
        nativeAdView.iconView = icon
        mediaView?.let {
            it.mediaContent = nativeAd.mediaContent
            nativeAdView.mediaView = it
        }
        // setNativeAd comes last, after every asset view has been filled and registered.
        nativeAdView.setNativeAd(nativeAd)
    }

    private fun roundedBackground(
        color: Int?,
        radius: Int?,
        topLeft: Int?,
        topRight: Int?,
        bottomRight: Int?,
        bottomLeft: Int?,
    ) = GradientDrawable().apply {
        color?.let { setColor(it) }
        // Per-corner values win over the shared radius. With radius 12 and only topLeft 4,
        // cornerRadii is [4,4,12,12,12,12,12,12], with the pairs running top-left, top-right,
        // bottom-right, bottom-left.
        if (topLeft != null || topRight != null || bottomRight != null || bottomLeft != null) {
            val r = (radius ?: 0).toFloat()
            val tl = topLeft?.toFloat() ?: r
            val tr = topRight?.toFloat() ?: r
            val br = bottomRight?.toFloat() ?: r
            val bl = bottomLeft?.toFloat() ?: r
            cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        } else {
            // Without a radius, the corners are square (0).
            cornerRadius = (radius ?: 0).toFloat()
        }
    }
}
