/*
 * Reserves space for an anchored ad and then holds it. Each setAdSize overload copies the
 * placement's margins onto this view's layout params and sets minimumHeight to the expected ad
 * height. That keeps the screen from jumping when the ad loads. showBannerAd and showNativeAd then
 * replace whatever the slot held. For native ads, the template enum picks both the reserved height
 * and the BaseNativeView subclass that renders the ad.
 */
package com.elnetra.base.customviews.ads

import adconfig.BannerAdConfig
import adconfig.BannerType
import adconfig.NativeAdConfig
import adconfig.NativeTemplateType
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.util.applyLayoutParams
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The slot of an anchored ad on a screen: it takes the size of the placement's ad before the ad
 * arrives ([setAdSize]), then holds the banner ([showBannerAd]) or the native ad in the view of the
 * placement's native template ([showNativeAd]).
 */
class BannerNativeContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Reserves the height of the banner of [bannerAdPlace]. */
    fun setAdSize(bannerAdPlace: BannerAdConfig) {
        applyMargins(bannerAdPlace.marginLeft, bannerAdPlace.marginTop, bannerAdPlace.marginRight, bannerAdPlace.marginBottom)
        // getHeightInPixels converts the size's dp height for this screen; the 50 dp standard
        // banner becomes 150 px at density 3.
        minimumHeight = bannerSize(bannerAdPlace).getHeightInPixels(context)
    }

    /** Reserves the height of the native template of [nativeAdPlace]. */
    fun setAdSize(nativeAdPlace: NativeAdConfig) {
        applyMargins(nativeAdPlace.marginLeft, nativeAdPlace.marginTop, nativeAdPlace.marginRight, nativeAdPlace.marginBottom)
        // Small templates reserve 90 dp and full ones 480 dp. All others, TemplateF and TemplateH
        // to TemplateO, reserve 260 dp.
        val heightDp = when (nativeAdPlace.nativeTemplateType) {
            NativeTemplateType.TemplateB, NativeTemplateType.TemplateC, NativeTemplateType.TemplateD,
            NativeTemplateType.TemplateE, NativeTemplateType.TemplateG -> SMALL_HEIGHT_DP
            NativeTemplateType.TemplateP, NativeTemplateType.TemplateQ, NativeTemplateType.TemplateR,
            NativeTemplateType.TemplateS -> FULL_HEIGHT_DP
            else -> MEDIUM_HEIGHT_DP
        }
        // Converts dp to px and truncates: 260 dp at density 2.625 gives 682 px.
        minimumHeight = (heightDp * resources.displayMetrics.density).toInt()
    }

    /** Shows [bannerAd] in the slot (taking it from the slot that showed it before, if any). */
    fun showBannerAd(bannerAd: AdView, bannerAdPlace: BannerAdConfig) {
        (bannerAd.parent as? ViewGroup)?.removeView(bannerAd)
        // The banner is already detached from any old parent here, because addView throws on a
        // view that still has one. Now the slot's previous content is removed.
        removeAllViews()
        addView(bannerAd, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows [nativeAd] in the view of the template of [nativeAdPlace], styled as the placement says. */
    fun showNativeAd(nativeAd: NativeAd, nativeAdPlace: NativeAdConfig) {
        val view = nativeView(nativeAdPlace.nativeTemplateType)
        removeAllViews()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Styling runs after addView because addView installs fresh layout params, which would
        // replace margins that bindViews wrote earlier. bindPlace also triggers the template's
        // lazy inflation before setNativeAd needs the views.
        view.bindPlace(nativeAdPlace)
        view.setNativeAd(nativeAd)
    }

    /** The view of each native template. */
    private fun nativeView(template: NativeTemplateType): BaseNativeView = when (template) {
        // The when has no else branch, so a new template constant fails to compile until it is
        // given a view here.
        NativeTemplateType.TemplateB -> NativeSmallView(context)
        NativeTemplateType.TemplateC -> NativeSmallCtaRightView(context)
        NativeTemplateType.TemplateD -> NativeSmallCtaTopView(context)
        NativeTemplateType.TemplateE -> NativeSmallIconLeftView(context)
        NativeTemplateType.TemplateF -> NativeMediumView(context)
        NativeTemplateType.TemplateG -> NativeSmallIconRightView(context)
        NativeTemplateType.TemplateH -> NativeMediumCtaTopView(context)
        NativeTemplateType.TemplateI -> NativeMediumCtaRightView(context)
        NativeTemplateType.TemplateJ -> NativeMediumCtaRightTopView(context)
        NativeTemplateType.TemplateK -> NativeMediumCtaMiddleView(context)
        NativeTemplateType.TemplateL -> NativeMediumMediaTopView(context)
        NativeTemplateType.TemplateM -> NativeMediumMediaBottomView(context)
        NativeTemplateType.TemplateN -> NativeMediumMediaLeftView(context)
        NativeTemplateType.TemplateO -> NativeMediumMediaRightView(context)
        NativeTemplateType.TemplateP -> NativeFullView(context)
        NativeTemplateType.TemplateQ -> NativeFullCtaTopView(context)
        NativeTemplateType.TemplateR -> NativeFullCtaRightView(context)
        NativeTemplateType.TemplateS -> NativeFullCtaRightTopView(context)
    }

    private fun bannerSize(config: BannerAdConfig): AdSize {
        val metrics = resources.displayMetrics
        // Screen width in dp, truncated: 1080 px at density 2.625 gives 411.
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return when (config.bannerType) {
            BannerType.Standard -> AdSize.BANNER
            BannerType.MediumRectangle -> AdSize.MEDIUM_RECTANGLE
            // Inline banners take the full width, with the placement's bannerInlineMaxHeight as
            // the cap in dp.
            BannerType.Inline -> AdSize.getInlineAdaptiveBannerAdSize(widthDp, config.bannerInlineMaxHeight)
            // Adaptive and collapsible placements share the anchored adaptive size for the current
            // orientation.
            BannerType.Adaptive, BannerType.Collapsible ->
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
        }
    }

    private fun applyMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        (layoutParams as? MarginLayoutParams)?.let {
            it.applyLayoutParams(topMargin = top, bottomMargin = bottom, marginEnd = right, marginStart = left)
            // Assigning the params back makes the view lay out again with the new margins. When
            // the params are not margin params, for example before any are set, nothing changes.
            layoutParams = it
        }
    }

    private companion object {
        /**
         * Reserved heights in dp for each template size class.
         */
        const val SMALL_HEIGHT_DP = 90
        const val MEDIUM_HEIGHT_DP = 260
        const val FULL_HEIGHT_DP = 480
    }
}
