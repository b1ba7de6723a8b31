/*
 * Builds a NativeAdStyle from a NativeUiModel by mapping each nullable field on its own. Dimension
 * fields are passed through Z_2.h together with the held Context, colour strings are parsed with
 * Color.parseColor, and the all-caps flag is copied unchanged. A field that is null in the model
 * stays null in the style. A colour string that fails to parse also becomes null instead of
 * throwing, so the result cannot tell a missing colour from a malformed one. The only state is the
 * Context given at construction, and nothing carries over between calls.
 */
package app.ads.nativeui

import adstyle.NativeAdStyle
import android.content.Context
import android.graphics.Color
import androidx.datastore.preferences.protobuf.Z_2
import com.elnetra.base.config.remote.model.confignativeuidefault.NativeUiModel

/**
 * The Context is kept only to pass to every Z_2.h call in toStyle; since the mapper holds nothing
 * mutable, one instance can serve many models.
 */
class NativeStyleMapper(
    val context: Context
) {
    /**
     * Returns a fresh NativeAdStyle on every call; the model is only read, and the work order does
     * not matter because every argument below is passed by name.
     */
    fun toStyle(model: NativeUiModel): NativeAdStyle {
        // Convert dimension values to pixels
        val marginLeftPx = model.marginLeft?.let { Z_2.h(it, context) }
        val marginRightPx = model.marginRight?.let { Z_2.h(it, context) }
        val marginTopPx = model.marginTop?.let { Z_2.h(it, context) }
        val marginBottomPx = model.marginBottom?.let { Z_2.h(it, context) }

        // Safely parse the Background Color
        val bgColorInt = try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#80FF0000"
            // gives a half-transparent red, while a short form like "#F00" throws
            // IllegalArgumentException.
            model.nativeBgColor?.let { Color.parseColor(it) }
        } catch (e: Exception) {
            // A malformed background colour is swallowed here and treated exactly like an absent
            // one; a null model value never reaches parseColor because the let is skipped.
            null
        }

        // Dimensions
        val shadowPx = model.nativeBgShadowElevation?.let { Z_2.h(it, context) }

        // Background radius in pixels
        val bgRadiusPx = model.nativeBgRadius?.let { Z_2.h(it, context) }

        val strokeWidthPx = model.nativeStrokeWidth?.let { Z_2.h(it, context) }
        // Each colour has its own try, so one bad colour string nulls only that field and leaves
        // the other colours intact.
        val strokeColorInt = try { model.nativeStrokeColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }

        val iconSizePx = model.nativeIconSize?.let { Z_2.h(it, context) }
        val iconRadiusPx = model.nativeIconRadius?.let { Z_2.h(it, context) }

        // The four corner values are mapped separately from bgRadius, and both sets go into the
        // style with no check that they agree.
        val cornerTLPx = model.nativeCornerTopLeft?.let { Z_2.h(it, context) }
        val cornerTRPx = model.nativeCornerTopRight?.let { Z_2.h(it, context) }
        val cornerBLPx = model.nativeCornerBottomLeft?.let { Z_2.h(it, context) }
        val cornerBRPx = model.nativeCornerBottomRight?.let { Z_2.h(it, context) }

        // CTA colours follow the same per-field parse-or-null rule as the background colour.
        val ctaBgColorInt = try { model.nativeCtaBgColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        val ctaTextColorInt = try { model.nativeCtaTextColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        val ctaMinHeightPx = model.nativeCtaMinHeight?.let { Z_2.h(it, context) }
        val ctaTextSizePx = model.nativeCtaTextSize?.let { Z_2.h(it, context) }
        val ctaRadiusPx = model.nativeCtaRadius?.let { Z_2.h(it, context) }
        val ctaStrokeWidthPx = model.nativeCtaStrokeWidth?.let { Z_2.h(it, context) }
        val ctaStrokeColorInt = try { model.nativeCtaStrokeColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        // Passed through unconverted, so an unset flag stays null in the style instead of
        // defaulting to false.
        val ctaAllCaps = model.nativeCtaAllCaps

        // Primary text
        val primaryTextSizePx = model.nativePrimaryTextSize?.let { Z_2.h(it, context) }
        val primaryTextColorInt = try { model.nativePrimaryTextColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }

        // Body
        val bodyTextSizePx = model.nativeBodyTextSize?.let { Z_2.h(it, context) }
        val bodyTextColorInt = try { model.nativeBodyTextColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }

        // --- MEDIA VIEW MAPPING ---
        val mediaWidthPx = model.nativeMediaWidth?.let { Z_2.h(it, context) }
        val mediaHeightPx = model.nativeMediaHeight?.let { Z_2.h(it, context) }
        val mediaBgColor = try { model.nativeMediaBgColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        val mediaRadiusPx = model.nativeMediaRadius?.let { Z_2.h(it, context) }
        // Media corners are mapped independently of mediaRadius, so a model may set both, and each
        // corner can be null on its own.
        val mediaCornerTLPx = model.nativeMediaCornerTopLeft?.let { Z_2.h(it, context) }
        val mediaCornerTRPx = model.nativeMediaCornerTopRight?.let { Z_2.h(it, context) }
        val mediaCornerBLPx = model.nativeMediaCornerBottomLeft?.let { Z_2.h(it, context) }
        val mediaCornerBRPx = model.nativeMediaCornerBottomRight?.let { Z_2.h(it, context) }
        // These media margins are separate from the outer margins computed at the top and are
        // passed to different style fields.
        val mediaMarginLeftPx = model.nativeMediaMarginLeft?.let { Z_2.h(it, context) }
        val mediaMarginRightPx = model.nativeMediaMarginRight?.let { Z_2.h(it, context) }
        val mediaMarginTopPx = model.nativeMediaMarginTop?.let { Z_2.h(it, context) }
        val mediaMarginBottomPx = model.nativeMediaMarginBottom?.let { Z_2.h(it, context) }

        // --- AD BADGE MAPPING ---
        val adBadgeWidthPx = model.nativeAdBadgeWidth?.let { Z_2.h(it, context) }
        val adBadgeHeightPx = model.nativeAdBadgeHeight?.let { Z_2.h(it, context) }
        // Badge background and text colours each get their own try, so an invalid badge colour
        // does not affect the CTA or card colours.
        val adBadgeBgColor = try { model.nativeAdBadgeBgColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        val adBadgeTextColor = try { model.nativeAdBadgeTextColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        // Text sizes, including this one, use the same Z_2.h call as the layout dimensions; no
        // separate text-size conversion exists in this mapper.
        val adBadgeTextSizePx = model.nativeAdBadgeTextSize?.let { Z_2.h(it, context) }
        val adBadgeCornerTLPx = model.nativeAdBadgeCornerTopLeft?.let { Z_2.h(it, context) }
        val adBadgeCornerTRPx = model.nativeAdBadgeCornerTopRight?.let { Z_2.h(it, context) }
        val adBadgeCornerBLPx = model.nativeAdBadgeCornerBottomLeft?.let { Z_2.h(it, context) }
        val adBadgeCornerBRPx = model.nativeAdBadgeCornerBottomRight?.let { Z_2.h(it, context) }
        // Badge margins are mapped one by one, so a model that sets only some sides yields a style
        // with the others still null.
        val adBadgeMarginTopPx = model.nativeAdBadgeMarginTop?.let { Z_2.h(it, context) }
        val adBadgeMarginBottomPx = model.nativeAdBadgeMarginBottom?.let { Z_2.h(it, context) }
        val adBadgeMarginRightPx = model.nativeAdBadgeMarginRight?.let { Z_2.h(it, context) }
        val adBadgeMarginLeftPx = model.nativeAdBadgeMarginLeft?.let { Z_2.h(it, context) }

        // Build and return the style
        return NativeAdStyle(
            bgColor = bgColorInt,
            bgShadowElevation = shadowPx,
            bgRadius = bgRadiusPx, // Pass Card Radius
            cornerTopLeft = cornerTLPx,
            cornerTopRight = cornerTRPx,
            cornerBottomLeft = cornerBLPx,
            cornerBottomRight = cornerBRPx,
            strokeWidth = strokeWidthPx,
            strokeColor = strokeColorInt,
            iconSize = iconSizePx,
            iconRadius = iconRadiusPx,
            ctaBgColor = ctaBgColorInt,
            ctaTextColor = ctaTextColorInt,
            ctaMinHeight = ctaMinHeightPx,
            ctaTextSize = ctaTextSizePx,
            ctaRadius = ctaRadiusPx,
            ctaStrokeWidth = ctaStrokeWidthPx,
            ctaStrokeColor = ctaStrokeColorInt,
            ctaAllCaps = ctaAllCaps,
            primaryTextSize = primaryTextSizePx,
            primaryTextColor = primaryTextColorInt,
            bodyTextSize = bodyTextSizePx,
            bodyTextColor = bodyTextColorInt,
            // Media Mapping
            mediaWidth = mediaWidthPx,
            mediaHeight = mediaHeightPx,
            mediaBgColor = mediaBgColor,
            mediaRadius = mediaRadiusPx,
            mediaCornerTopLeft = mediaCornerTLPx,
            mediaCornerTopRight = mediaCornerTRPx,
            mediaCornerBottomLeft = mediaCornerBLPx,
            mediaCornerBottomRight = mediaCornerBRPx,
            mediaMarginLeft = mediaMarginLeftPx,
            mediaMarginRight = mediaMarginRightPx,
            mediaMarginTop = mediaMarginTopPx,
            mediaMarginBottom = mediaMarginBottomPx,
            // Ad Badge Mapping
            adBadgeWidth = adBadgeWidthPx,
            adBadgeHeight = adBadgeHeightPx,
            adBadgeBgColor = adBadgeBgColor,
            adBadgeTextColor = adBadgeTextColor,
            adBadgeTextSize = adBadgeTextSizePx,
            adBadgeCornerTopLeft = adBadgeCornerTLPx,
            adBadgeCornerTopRight = adBadgeCornerTRPx,
            adBadgeCornerBottomLeft = adBadgeCornerBLPx,
            adBadgeCornerBottomRight = adBadgeCornerBRPx,
            adBadgeMarginTop = adBadgeMarginTopPx,
            adBadgeMarginBottom = adBadgeMarginBottomPx,
            adBadgeMarginRight = adBadgeMarginRightPx,
            adBadgeMarginLeft = adBadgeMarginLeftPx,
            marginLeft = marginLeftPx,
            marginRight = marginRightPx,
            marginTop = marginTopPx,
            marginBottom = marginBottomPx
        )
    }
}
