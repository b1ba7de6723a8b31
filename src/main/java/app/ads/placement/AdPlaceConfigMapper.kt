/*
 * Builds one typed ad configuration from a remote AdPlaceModel by stacking values in layers. The
 * first layer is the native style defaults for a template, the second is the model's own fields,
 * and the third is the fields of one override model picked by device language, country code or
 * country tier. createConfig finds the override candidates by reflection and picks a style from
 * NativeUiDefaults. It passes dimensions through h(context) and colour strings through
 * Color.parseColor, and takes the three ad unit IDs from FormatAdIdConfig, then the model, then
 * the override. At each layer a null value, an unparsable colour or a blank ID keeps the earlier
 * value, and the final AdType decides which AdConfig subclass is built.
 */
package app.ads.placement

import adconfig.AdConfig
import adconfig.AdIdPrimary
import adconfig.AdIdSecondary
import adconfig.AdIdTertiary
import adconfig.AdType
import adconfig.AppOpenAdConfig
import adconfig.BannerAdConfig
import adconfig.BannerType
import adconfig.InterstitialAdConfig
import adconfig.NativeAdConfig
import adconfig.NativeMediaAspectRatio
import adconfig.NativeTemplateType
import adconfig.RewardAdConfig
import adid.FormatAdIdConfig
import android.content.Context
import android.graphics.Color
import androidx.datastore.preferences.protobuf.h
import com.elnetra.base.config.remote.model.adplaces.AdPlaceModel
import extensions.ActivityExtensions
import nativeui.NativeUiDefaults
import tier.CountryTier
import kotlin.reflect.full.memberProperties

/**
 * Holds only constructor dependencies and no mutable state, so each createConfig call works on its
 * own model. applicationContext feeds the country lookup and every h(context) conversion.
 * countryTier picks the tier fallback, configNativeUiDefault supplies the per-template style
 * seeds, and configFormatAdId supplies ad IDs keyed by ad type and template.
 */
class AdPlaceConfigMapper(
    private val applicationContext: Context,
    private val countryTier: CountryTier,
    private val configNativeUiDefault: NativeUiDefaults,
    private val configFormatAdId: FormatAdIdConfig
) {

    /**
     * Returns a new AdConfig for one placement model. Every setting is held in a local var, and
     * later layers overwrite it in a fixed order: style default, then top-level model field, then
     * override model field. The branch on the resolved AdType comes last, so whatever an override
     * sets, including the ad type itself, reaches the object that is built.
     */
    fun createConfig(model: AdPlaceModel): AdConfig {
        val context = applicationContext
        // All three tier models are read up front, but at most one of them is used, and only when
        // no language or country override model is found first.
        val adTierI = model.tier1
        val adTierII = model.tier2
        val adTierIII = model.tier3
        // Holds the single override model for this call. It stays null when no language, country
        // or tier model applies, and then the whole override layer further down is skipped.
        var modelTierResolve: AdPlaceModel? = null
        // language and country overrides are properties of the model named after their code
        val tryModelByLang = try {
            // Scans the model's properties with kotlin-reflect for one named exactly "vn" and
            // calls its getter on this model. The as? cast gives null when no property matches,
            // when the value is null or when the value is not an AdPlaceModel, and any exception
            // thrown by reflection also becomes null.
            AdPlaceModel::class.memberProperties
                .firstOrNull { it.name == "vn" }
                ?.getter?.call(model) as? AdPlaceModel
        } catch (e: Exception) {
            null
        }
        // The "vn" model is used only when the device language list contains "vi". The reflective
        // lookup above runs either way, but if the language check fails the code falls through to
        // the country-code lookup.
        if (tryModelByLang != null && ActivityExtensions.getLanguageCodes().contains("vi")) {
            modelTierResolve = tryModelByLang
        } else {
            // The country code is lowercased so it can match a property name. For example, a code
            // of "US" looks for a property named "us". If AdPlaceModel has no property with that
            // name, firstOrNull gives null and the tier fallback below applies.
            val countryCode = ActivityExtensions.getCountryCode(context).lowercase()
            val tryModelByCountryCode = try {
                AdPlaceModel::class.memberProperties
                    .firstOrNull { it.name == countryCode }
                    ?.getter?.call(model) as? AdPlaceModel
            } catch (e: Exception) {
                null
            }
            if (tryModelByCountryCode != null) {
                modelTierResolve = tryModelByCountryCode
            }
        }
        // Falls back to the tier model only when neither the language nor the country lookup
        // produced a model. A CountryTier that is none of the three listed cases hits else and
        // leaves the override null, so only top-level values are used.
        if (modelTierResolve == null) {
            modelTierResolve = when (countryTier) {
                is CountryTier.TierOne -> adTierI
                is CountryTier.TierTwo -> adTierII
                is CountryTier.TierThree -> adTierIII
                else -> null
            }
        }
        // The top-level template type is the starting value. nativeTemplateTypeResolve may be
        // replaced by the override's template type, and that final value goes to the ad ID lookup
        // and to NativeAdConfig.
        val nativeTemplateType = model.nativeTemplateType.orEmpty()
        val nativeTemplateTypeV = NativeTemplateType.fromValue(nativeTemplateType)
        var nativeTemplateTypeResolve = nativeTemplateTypeV

        // When the override model names a template type, that type decides both the style defaults
        // and the final template type, and the top-level type is ignored for styling. Both when
        // blocks list every template case with no else branch, so adding a NativeTemplateType
        // value stops compilation until both blocks get a branch.
        val nativeStyleResolve = if (modelTierResolve?.nativeTemplateType != null) {
            val nativeTemplateTypeTierResolve = modelTierResolve.nativeTemplateType.orEmpty()
            nativeTemplateTypeResolve = NativeTemplateType.fromValue(nativeTemplateTypeTierResolve)
            when (nativeTemplateTypeResolve) {
                NativeTemplateType.TemplateO -> configNativeUiDefault.styleO
                NativeTemplateType.TemplateR -> configNativeUiDefault.styleR
                NativeTemplateType.TemplateS -> configNativeUiDefault.styleS
                NativeTemplateType.TemplateP -> configNativeUiDefault.styleP
                NativeTemplateType.TemplateQ -> configNativeUiDefault.styleQ
                NativeTemplateType.TemplateF -> configNativeUiDefault.styleF
                // TemplateG has no default style. Every style variable below then starts as null,
                // and only explicit model or override fields give them values.
                NativeTemplateType.TemplateG -> null
                NativeTemplateType.TemplateJ -> configNativeUiDefault.styleJ
                NativeTemplateType.TemplateH -> configNativeUiDefault.styleH
                NativeTemplateType.TemplateI -> configNativeUiDefault.styleI
                NativeTemplateType.TemplateN ->  configNativeUiDefault.styleN
                NativeTemplateType.TemplateK ->  configNativeUiDefault.styleK
                NativeTemplateType.TemplateM ->  configNativeUiDefault.styleM
                NativeTemplateType.TemplateL ->  configNativeUiDefault.styleL
                NativeTemplateType.TemplateB -> configNativeUiDefault.styleB
                NativeTemplateType.TemplateE -> configNativeUiDefault.styleE
                NativeTemplateType.TemplateC -> configNativeUiDefault.styleC
                NativeTemplateType.TemplateD -> configNativeUiDefault.styleD
            }
        } else {
            // With no template type on the override model, the style comes from the top-level
            // template type, and nativeTemplateTypeResolve keeps its top-level value.
            when (nativeTemplateTypeV) {
                NativeTemplateType.TemplateO -> configNativeUiDefault.styleO
                NativeTemplateType.TemplateR -> configNativeUiDefault.styleR
                NativeTemplateType.TemplateS -> configNativeUiDefault.styleS
                NativeTemplateType.TemplateP -> configNativeUiDefault.styleP
                NativeTemplateType.TemplateQ -> configNativeUiDefault.styleQ
                NativeTemplateType.TemplateF -> configNativeUiDefault.styleF
                NativeTemplateType.TemplateG -> null
                NativeTemplateType.TemplateJ -> configNativeUiDefault.styleJ
                NativeTemplateType.TemplateH -> configNativeUiDefault.styleH
                NativeTemplateType.TemplateI -> configNativeUiDefault.styleI
                NativeTemplateType.TemplateN ->  configNativeUiDefault.styleN
                NativeTemplateType.TemplateK ->  configNativeUiDefault.styleK
                NativeTemplateType.TemplateM ->  configNativeUiDefault.styleM
                NativeTemplateType.TemplateL ->  configNativeUiDefault.styleL
                NativeTemplateType.TemplateB -> configNativeUiDefault.styleB
                NativeTemplateType.TemplateE -> configNativeUiDefault.styleE
                NativeTemplateType.TemplateC -> configNativeUiDefault.styleC
                NativeTemplateType.TemplateD -> configNativeUiDefault.styleD
            }
        }
        //native
        var bgColor = nativeStyleResolve?.bgColor
        // Every native style variable is seeded from the chosen style, or with null when the style
        // is null (TemplateG). Each one may then be overwritten by the top-level model and then by
        // the override model, in the same order for every field.
        var bgShadowElevation = nativeStyleResolve?.bgShadowElevation
        var bgRadius = nativeStyleResolve?.bgRadius
        var cornerTopLeft = nativeStyleResolve?.cornerTopLeft
        var cornerTopRight = nativeStyleResolve?.cornerTopRight
        var cornerBottomLeft = nativeStyleResolve?.cornerBottomLeft
        var cornerBottomRight = nativeStyleResolve?.cornerBottomRight
        var strokeWidth = nativeStyleResolve?.strokeWidth
        var strokeColor = nativeStyleResolve?.strokeColor
        var iconSize = nativeStyleResolve?.iconSize
        var iconRadius = nativeStyleResolve?.iconRadius
        var adCtaBgColor = nativeStyleResolve?.ctaBgColor
        var adCtaTextColor = nativeStyleResolve?.ctaTextColor
        var adCtaMinHeight = nativeStyleResolve?.ctaMinHeight
        var adCtaTextSize = nativeStyleResolve?.ctaTextSize
        var adCtaRadius = nativeStyleResolve?.ctaRadius
        var ctaStrokeWidth = nativeStyleResolve?.ctaStrokeWidth
        var ctaStrokeColor = nativeStyleResolve?.ctaStrokeColor
        var ctaAllCaps = nativeStyleResolve?.ctaAllCaps
        var adPrimaryTextSize = nativeStyleResolve?.primaryTextSize
        var adPrimaryTextColor = nativeStyleResolve?.primaryTextColor
        var adBodyTextSize = nativeStyleResolve?.bodyTextSize
        var adBodyTextColor = nativeStyleResolve?.bodyTextColor
        var adMediaWidth = nativeStyleResolve?.mediaWidth
        var adMediaHeight = nativeStyleResolve?.mediaHeight
        var adMediaRadius = nativeStyleResolve?.mediaRadius
        var adMediaBgColor = nativeStyleResolve?.mediaBgColor
        var adMediaCornerTopLeft = nativeStyleResolve?.mediaCornerTopLeft
        var adMediaCornerTopRight = nativeStyleResolve?.mediaCornerTopRight
        var adMediaCornerBottomLeft = nativeStyleResolve?.mediaCornerBottomLeft
        var adMediaCornerBottomRight = nativeStyleResolve?.mediaCornerBottomRight
        var adMediaMarginLeft = nativeStyleResolve?.mediaMarginLeft
        var adMediaMarginRight = nativeStyleResolve?.mediaMarginRight
        var adMediaMarginTop = nativeStyleResolve?.mediaMarginTop
        var adMediaMarginBottom = nativeStyleResolve?.mediaMarginBottom
        var adBadgeWidth = nativeStyleResolve?.adBadgeWidth
        var adBadgeHeight = nativeStyleResolve?.adBadgeHeight
        var adBadgeBgColor = nativeStyleResolve?.adBadgeBgColor
        var adBadgeTextColor = nativeStyleResolve?.adBadgeTextColor
        var adBadgeTextSize = nativeStyleResolve?.adBadgeTextSize
        var adBadgeCornerTopLeft = nativeStyleResolve?.adBadgeCornerTopLeft
        var adBadgeCornerTopRight = nativeStyleResolve?.adBadgeCornerTopRight
        var adBadgeCornerBottomLeft = nativeStyleResolve?.adBadgeCornerBottomLeft
        var adBadgeCornerBottomRight = nativeStyleResolve?.adBadgeCornerBottomRight
        var adBadgeMarginTop = nativeStyleResolve?.adBadgeMarginTop
        var adBadgeMarginBottom = nativeStyleResolve?.adBadgeMarginBottom
        var adBadgeMarginRight = nativeStyleResolve?.adBadgeMarginRight
        var adBadgeMarginLeft = nativeStyleResolve?.adBadgeMarginLeft

        //banner,native
        var marginLeft = nativeStyleResolve?.marginLeft
        // The four outer margins are shared by banner and native configs. They too are seeded from
        // the native style picked by template type, so a banner model that carries a template type
        // inherits that template's margins unless the model or override sets its own.
        var marginRight = nativeStyleResolve?.marginRight
        var marginTop = nativeStyleResolve?.marginTop
        var marginBottom = nativeStyleResolve?.marginBottom
        // name, level and levelInOrder become empty strings when absent, so the config
        // constructors never receive null for them.
        val name = model.name.orEmpty()
        val level = model.level.orEmpty()
        val levelInOrder = model.levelInOrder.orEmpty()
        // All three ad IDs start as wrappers around an empty string. That value survives only when
        // the format lookup, the model and the override all lack a non-blank ID for that slot.
        var adIdPrimary = AdIdPrimary("")
        var adIdSecondary = AdIdSecondary("")
        var adIdTertiary = AdIdTertiary("")
        val adTypeV = model.adType.orEmpty()
        var adTypeResolved = AdType.fromValue(adTypeV)
        // Defaults that apply only when the model field is null: enabled, no reuse, auto-load
        // after dismiss, and interval not ignored. The override model can still replace each one
        // with its own non-null value.
        var isEnable = model.isEnable ?: true
        var isCanReuseAds = model.isCanReuseAds ?: false
        var isAutoLoadAfterDismiss = model.isAutoLoadAfterDismiss ?: true
        var isIgnoreInterval = model.isIgnoreInterval ?: false
        val nativeMediaAspectRatio = model.nativeMediaAspectRatio.orEmpty()
        var nativeMediaAspectRatioResolve = NativeMediaAspectRatio.fromValue(nativeMediaAspectRatio)
        // When the model gives no delay, the app-open delay defaults to 200 ms. Only
        // AppOpenAdConfig receives this value.
        var appOpenDelayBeforeShowMillis = model.appOpenDelayBeforeShowMillis ?: 200L
        val bannerType = model.bannerType.orEmpty()
        var bannerTypeResolved = BannerType.fromValue(bannerType)
        // The banner defaults are an inline max height of 0, show-once set to true and a
        // collapsible delay of 0 ms. bannerCollapsiblePosition has no default and stays null
        // unless the model or override sets it.
        var bannerInlineMaxHeight = model.bannerInlineMaxHeight ?: 0
        var bannerCollapsiblePosition = model.bannerCollapsiblePosition
        var bannerCollapsibleIsShowOnlyOnce = model.bannerCollapsibleIsShowOnlyOnce ?: true
        var bannerCollapsibleDelayBeforeShowMillis = model.bannerCollapsibleDelayBeforeShowMillis ?: 0L

        // Top-level layer: each non-null dimension on the model is passed through h(context) and
        // replaces the style default, and a null field keeps the default. The override block
        // further down repeats the same fields in the same way, so for any field present on both
        // models the override wins.
        val marginLeftModel = model.marginLeft
        if (marginLeftModel != null) marginLeft = marginLeftModel.h(context)
        val marginRightModel = model.marginRight
        if (marginRightModel != null) marginRight = marginRightModel.h(context)
        val marginTopModel = model.marginTop
        if (marginTopModel != null) marginTop = marginTopModel.h(context)
        val marginBottomModel = model.marginBottom
        if (marginBottomModel != null) marginBottom = marginBottomModel.h(context)
        // Color.parseColor throws for a string it cannot parse, such as "#12". The empty catch
        // then keeps the style default, so one bad colour in remote config never aborts building
        // the whole config.
        try {
            val bgColorModel = model.nativeBgColor
            if (bgColorModel != null) bgColor = Color.parseColor(bgColorModel)
        } catch (_: Exception) { }
        val bgShadowElevationModel = model.nativeBgShadowElevation
        if (bgShadowElevationModel != null) bgShadowElevation = bgShadowElevationModel.h(context)
        val bgRadiusModel = model.nativeBgRadius
        if (bgRadiusModel != null) bgRadius = bgRadiusModel.h(context)
        val cornerTopLeftModel = model.nativeCornerTopLeft
        if (cornerTopLeftModel != null) cornerTopLeft = cornerTopLeftModel.h(context)
        val cornerTopRightModel = model.nativeCornerTopRight
        if (cornerTopRightModel != null) cornerTopRight = cornerTopRightModel.h(context)
        val cornerBottomLeftModel = model.nativeCornerBottomLeft
        if (cornerBottomLeftModel != null) cornerBottomLeft = cornerBottomLeftModel.h(context)
        val cornerBottomRightModel = model.nativeCornerBottomRight
        if (cornerBottomRightModel != null) cornerBottomRight = cornerBottomRightModel.h(context)
        val strokeWidthModel = model.nativeStrokeWidth
        if (strokeWidthModel != null) strokeWidth = strokeWidthModel.h(context)
        try {
            val strokeColorModel = model.nativeStrokeColor
            if (strokeColorModel != null) strokeColor = Color.parseColor(strokeColorModel)
        } catch (_: Exception) { }
        val iconSizeModel = model.nativeIconSize
        if (iconSizeModel != null) iconSize = iconSizeModel.h(context)
        val iconRadiusModel = model.nativeIconRadius
        if (iconRadiusModel != null) iconRadius = iconRadiusModel.h(context)
        try {
            val ctaBgColorModel = model.nativeCtaBgColor
            if (ctaBgColorModel != null) adCtaBgColor = Color.parseColor(ctaBgColorModel)
        } catch (_: Exception) { }
        try {
            val ctaTextColorModel = model.nativeCtaTextColor
            if (ctaTextColorModel != null) adCtaTextColor = Color.parseColor(ctaTextColorModel)
        } catch (_: Exception) { }
        val ctaMinHeightModel = model.nativeCtaMinHeight
        if (ctaMinHeightModel != null) adCtaMinHeight = ctaMinHeightModel.h(context)
        val ctaTextSizeModel = model.nativeCtaTextSize
        if (ctaTextSizeModel != null) adCtaTextSize = ctaTextSizeModel.h(context)
        val ctaRadiusModel = model.nativeCtaRadius
        if (ctaRadiusModel != null) adCtaRadius = ctaRadiusModel.h(context)
        val ctaStrokeWidthModel = model.nativeCtaStrokeWidth
        if (ctaStrokeWidthModel != null) ctaStrokeWidth = ctaStrokeWidthModel.h(context)
        try {
            val ctaStrokeColorModel = model.nativeCtaStrokeColor
            if (ctaStrokeColorModel != null) ctaStrokeColor = Color.parseColor(ctaStrokeColorModel)
        } catch (_: Exception) { }
        // ctaAllCaps is copied as is, with no conversion, unlike the dimension fields.
        val ctaAllCapsModel = model.nativeCtaAllCaps
        if (ctaAllCapsModel != null) ctaAllCaps = ctaAllCapsModel
        val adPrimaryTextSizeModel = model.nativePrimaryTextSize
        if (adPrimaryTextSizeModel != null) adPrimaryTextSize = adPrimaryTextSizeModel.h(context)
        try {
            val adPrimaryTextColorModel = model.nativePrimaryTextColor
            if (adPrimaryTextColorModel != null) adPrimaryTextColor = Color.parseColor(adPrimaryTextColorModel)
        } catch (_: Exception) { }
        val adBodyTextSizeModel = model.nativeBodyTextSize
        if (adBodyTextSizeModel != null) adBodyTextSize = adBodyTextSizeModel.h(context)
        try {
            val adBodyTextColorModel = model.nativeBodyTextColor
            if (adBodyTextColorModel != null) adBodyTextColor = Color.parseColor(adBodyTextColorModel)
        } catch (_: Exception) { }
        val adMediaWidthModel = model.nativeMediaWidth
        if (adMediaWidthModel != null) adMediaWidth = adMediaWidthModel.h(context)
        val adMediaHeightModel = model.nativeMediaHeight
        if (adMediaHeightModel != null) adMediaHeight = adMediaHeightModel.h(context)
        val adMediaRadiusModel = model.nativeMediaRadius
        if (adMediaRadiusModel != null) adMediaRadius = adMediaRadiusModel.h(context)
        try {
            val adMediaBgColorModel = model.nativeMediaBgColor
            if (adMediaBgColorModel != null) adMediaBgColor = Color.parseColor(adMediaBgColorModel)
        } catch (_: Exception) { }
        val adMediaCornerTopLeftModel = model.nativeMediaCornerTopLeft
        if (adMediaCornerTopLeftModel != null) adMediaCornerTopLeft = adMediaCornerTopLeftModel.h(context)
        val adMediaCornerTopRightModel = model.nativeMediaCornerTopRight
        if (adMediaCornerTopRightModel != null) adMediaCornerTopRight = adMediaCornerTopRightModel.h(context)
        val adMediaCornerBottomLeftModel = model.nativeMediaCornerBottomLeft
        if (adMediaCornerBottomLeftModel != null) adMediaCornerBottomLeft = adMediaCornerBottomLeftModel.h(context)
        val adMediaCornerBottomRightModel = model.nativeMediaCornerBottomRight
        if (adMediaCornerBottomRightModel != null) adMediaCornerBottomRight = adMediaCornerBottomRightModel.h(context)
        val adMediaMarginLeftModel = model.nativeMediaMarginLeft
        if (adMediaMarginLeftModel != null) adMediaMarginLeft = adMediaMarginLeftModel.h(context)
        val adMediaMarginRightModel = model.nativeMediaMarginRight
        if (adMediaMarginRightModel != null) adMediaMarginRight = adMediaMarginRightModel.h(context)
        val adMediaMarginTopModel = model.nativeMediaMarginTop
        if (adMediaMarginTopModel != null) adMediaMarginTop = adMediaMarginTopModel.h(context)
        val adMediaMarginBottomModel = model.nativeMediaMarginBottom
        if (adMediaMarginBottomModel != null) adMediaMarginBottom = adMediaMarginBottomModel.h(context)
        val adBadgeWidthModel = model.nativeAdBadgeWidth
        if (adBadgeWidthModel != null) adBadgeWidth = adBadgeWidthModel.h(context)
        val adBadgeHeightModel = model.nativeAdBadgeHeight
        if (adBadgeHeightModel != null) adBadgeHeight = adBadgeHeightModel.h(context)
        try {
            val adBadgeBgColorModel = model.nativeAdBadgeBgColor
            if (adBadgeBgColorModel != null) adBadgeBgColor = Color.parseColor(adBadgeBgColorModel)
        } catch (_: Exception) { }
        try {
            val adBadgeTextColorModel = model.nativeAdBadgeTextColor
            if (adBadgeTextColorModel != null) adBadgeTextColor = Color.parseColor(adBadgeTextColorModel)
        } catch (_: Exception) { }
        val adBadgeTextSizeModel = model.nativeAdBadgeTextSize
        if (adBadgeTextSizeModel != null) adBadgeTextSize = adBadgeTextSizeModel.h(context)
        val adBadgeCornerTopLeftModel = model.nativeAdBadgeCornerTopLeft
        if (adBadgeCornerTopLeftModel != null) adBadgeCornerTopLeft = adBadgeCornerTopLeftModel.h(context)
        val adBadgeCornerTopRightModel = model.nativeAdBadgeCornerTopRight
        if (adBadgeCornerTopRightModel != null) adBadgeCornerTopRight = adBadgeCornerTopRightModel.h(context)
        val adBadgeCornerBottomLeftModel = model.nativeAdBadgeCornerBottomLeft
        if (adBadgeCornerBottomLeftModel != null) adBadgeCornerBottomLeft = adBadgeCornerBottomLeftModel.h(context)
        val adBadgeCornerBottomRightModel = model.nativeAdBadgeCornerBottomRight
        if (adBadgeCornerBottomRightModel != null) adBadgeCornerBottomRight = adBadgeCornerBottomRightModel.h(context)
        val adBadgeMarginTopModel = model.nativeAdBadgeMarginTop
        if (adBadgeMarginTopModel != null) adBadgeMarginTop = adBadgeMarginTopModel.h(context)
        val adBadgeMarginBottomModel = model.nativeAdBadgeMarginBottom
        if (adBadgeMarginBottomModel != null) adBadgeMarginBottom = adBadgeMarginBottomModel.h(context)
        val adBadgeMarginRightModel = model.nativeAdBadgeMarginRight
        if (adBadgeMarginRightModel != null) adBadgeMarginRight = adBadgeMarginRightModel.h(context)
        val adBadgeMarginLeftModel = model.nativeAdBadgeMarginLeft
        if (adBadgeMarginLeftModel != null) adBadgeMarginLeft = adBadgeMarginLeftModel.h(context)

        // First ad ID layer: IDs are looked up by the top-level ad type and the final template
        // type. The ad type is the one before any override, because the override's adType is
        // applied only further down. A null result skips the block, and the three IDs stay empty.
        configFormatAdId.resolve(adTypeResolved, nativeTemplateTypeResolve)?.apply {
            val adIdModel: String? = first
            val adIdModelV2: String? = second
            val adIdModelV3: String? = third
            // Each slot is filled only by a non-blank string. Null, "" and whitespace such as "  "
            // all leave the slot at its earlier value, so a blank entry never clears an ID.
            if (adIdModel != "" && !adIdModel.isNullOrBlank()) {
                adIdPrimary = AdIdPrimary(adIdModel)
            }
            if (adIdModelV2 != "" && !adIdModelV2.isNullOrBlank()) {
                adIdSecondary = AdIdSecondary(adIdModelV2)
            }
            if (adIdModelV3 != "" && !adIdModelV3.isNullOrBlank()) {
                adIdTertiary = AdIdTertiary(adIdModelV3)
            }
        }
        //when common ads
        val adIdCommon: String? = model.adId
        val adIdCommonV2: String? = model.adIdV2
        val adIdCommonV3: String? = model.adIdV3
        // Second ID layer: a non-blank adId on the model replaces the format ID slot by slot. For
        // example, format IDs (a, b, c) with model IDs (x, null, " ") give (x, b, c).
        if (adIdCommon != "" && !adIdCommon.isNullOrBlank()) {
            adIdPrimary = AdIdPrimary(adIdCommon)
        }
        if (adIdCommonV2 != "" && !adIdCommonV2.isNullOrBlank()) {
            adIdSecondary = AdIdSecondary(adIdCommonV2)
        }
        if (adIdCommonV3 != "" && !adIdCommonV3.isNullOrBlank()) {
            adIdTertiary = AdIdTertiary(adIdCommonV3)
        }
        //when apply ad config theo target
        var levelResolved = level
        // These copies start from the top-level values and may be replaced by the override's level
        // and levelInOrder.
        var levelInOrderResolved = levelInOrder

        // Override layer, applied last. Each non-null field on the chosen language, country or
        // tier model replaces the value built so far, and a null field keeps it. Nothing in this
        // block runs when no override model was found.
        if (modelTierResolve != null) {
            val adIdTierResolve: String? = modelTierResolve.adId
            val adIdTierResolveV2: String? = modelTierResolve.adIdV2
            val adIdTierResolveV3: String? = modelTierResolve.adIdV3
            // Third ID layer, with the same non-blank rule. Continuing the example, an override
            // adIdV2 of y turns (x, b, c) into (x, y, c).
            if (adIdTierResolve != "" && !adIdTierResolve.isNullOrBlank()) {
                adIdPrimary = AdIdPrimary(adIdTierResolve)
            }
            if (adIdTierResolveV2 != "" && !adIdTierResolveV2.isNullOrBlank()) {
                adIdSecondary = AdIdSecondary(adIdTierResolveV2)
            }
            if (adIdTierResolveV3 != "" && !adIdTierResolveV3.isNullOrBlank()) {
                adIdTertiary = AdIdTertiary(adIdTierResolveV3)
            }
            val isEnableTierResolve = modelTierResolve.isEnable
            val isCanReuseAdsTierResolve = modelTierResolve.isCanReuseAds
            val isAutoLoadAfterDismissTierResolve = modelTierResolve.isAutoLoadAfterDismiss
            val isIgnoreIntervalTierResolve = modelTierResolve.isIgnoreInterval
            val levelTierResolve: String? = modelTierResolve.level
            val levelInOrderTierResolve: String? = modelTierResolve.levelInOrder
            val adTypeTierResolve = modelTierResolve.adType
            val appOpenDelayBeforeShowMillisTierResolve = modelTierResolve.appOpenDelayBeforeShowMillis
            val bannerTypeTierResolve = modelTierResolve.bannerType
            val bannerCollapsiblePositionTierResolve = modelTierResolve.bannerCollapsiblePosition
            val bannerInlineMaxHeightTierResolve = modelTierResolve.bannerInlineMaxHeight
            val bannerCollapsibleIsShowOnlyOnceTierResolve = modelTierResolve.bannerCollapsibleIsShowOnlyOnce
            val bannerCollapsibleDelayBeforeShowMillisTierResolve = modelTierResolve.bannerCollapsibleDelayBeforeShowMillis
            val nativeMediaAspectRatioTierResolve = modelTierResolve.nativeMediaAspectRatio

            // Unlike the ad IDs, level and levelInOrder only need to be non-null here. An override
            // value of "" does replace the top-level level.
            if (levelTierResolve != null) {
                levelResolved = levelTierResolve
            }

            if (levelInOrderTierResolve != null) {
                levelInOrderResolved = levelInOrderTierResolve
            }

            // Changing the ad type here changes which config class is built at the end. The format
            // ID lookup above has already run with the top-level type, so the IDs it chose are not
            // looked up again for the new type.
            if (adTypeTierResolve != null) {
                adTypeResolved = AdType.fromValue(adTypeTierResolve)
            }

            // Each flag is taken from the override only when it is set there, so false on the
            // override beats true from the model or from the default.
            if (isEnableTierResolve != null) {
                isEnable = isEnableTierResolve
            }
            if (isCanReuseAdsTierResolve != null) {
                isCanReuseAds = isCanReuseAdsTierResolve
            }
            if (isAutoLoadAfterDismissTierResolve != null) {
                isAutoLoadAfterDismiss = isAutoLoadAfterDismissTierResolve
            }
            if (isIgnoreIntervalTierResolve != null) {
                isIgnoreInterval = isIgnoreIntervalTierResolve
            }

            // Override margins pass through h(context) the same way as top-level margins and
            // replace them whenever present.
            val marginLeftTierResolve = modelTierResolve.marginLeft
            if (marginLeftTierResolve != null) {
                marginLeft = marginLeftTierResolve.h(context)
            }
            val marginRightTierResolve = modelTierResolve.marginRight
            if (marginRightTierResolve != null) {
                marginRight = marginRightTierResolve.h(context)
            }
            val marginTopTierResolve = modelTierResolve.marginTop
            if (marginTopTierResolve != null) {
                marginTop = marginTopTierResolve.h(context)
            }
            val marginBottomTierResolve = modelTierResolve.marginBottom
            if (marginBottomTierResolve != null) {
                marginBottom = marginBottomTierResolve.h(context)
            }

            // The override app-open delay and the banner settings below are used as given, with no
            // unit conversion, and only when non-null.
            if (appOpenDelayBeforeShowMillisTierResolve != null) {
                appOpenDelayBeforeShowMillis = appOpenDelayBeforeShowMillisTierResolve
            }

            if (bannerTypeTierResolve != null) {
                // BannerType.fromValue is applied to the override's raw string in the same way as
                // to the top-level bannerType.
                bannerTypeResolved = BannerType.fromValue(bannerTypeTierResolve)
            }
            if (bannerCollapsiblePositionTierResolve != null) {
                bannerCollapsiblePosition = bannerCollapsiblePositionTierResolve
            }
            if (bannerInlineMaxHeightTierResolve != null) {
                bannerInlineMaxHeight = bannerInlineMaxHeightTierResolve
            }
            if (bannerCollapsibleIsShowOnlyOnceTierResolve != null) {
                bannerCollapsibleIsShowOnlyOnce = bannerCollapsibleIsShowOnlyOnceTierResolve
            }
            if (bannerCollapsibleDelayBeforeShowMillisTierResolve != null) {
                bannerCollapsibleDelayBeforeShowMillis = bannerCollapsibleDelayBeforeShowMillisTierResolve
            }

            // The aspect ratio string is parsed again with NativeMediaAspectRatio.fromValue,
            // replacing the top-level result.
            if (nativeMediaAspectRatioTierResolve != null) {
                nativeMediaAspectRatioResolve = NativeMediaAspectRatio.fromValue(nativeMediaAspectRatioTierResolve)
            }

            // Override colours are parsed inside their own try, so an unparsable override colour
            // keeps whatever the top-level model or the style had set.
            val bgColorTierResolve = modelTierResolve.nativeBgColor
            if (bgColorTierResolve != null) {
                try {
                    bgColor = Color.parseColor(bgColorTierResolve)
                } catch (_: Exception) { }
            }
            // The override's native dimensions follow the same rule as the top-level ones: when
            // non-null they go through h(context) and replace the earlier value.
            val bgShadowElevationTierResolve = modelTierResolve.nativeBgShadowElevation
            if (bgShadowElevationTierResolve != null) {
                bgShadowElevation = bgShadowElevationTierResolve.h(context)
            }
            val bgRadiusTierResolve = modelTierResolve.nativeBgRadius
            if (bgRadiusTierResolve != null) {
                bgRadius = bgRadiusTierResolve.h(context)
            }
            val cornerTopLeftTierResolve = modelTierResolve.nativeCornerTopLeft
            if (cornerTopLeftTierResolve != null) {
                cornerTopLeft = cornerTopLeftTierResolve.h(context)
            }
            val cornerTopRightTierResolve = modelTierResolve.nativeCornerTopRight
            if (cornerTopRightTierResolve != null) {
                cornerTopRight = cornerTopRightTierResolve.h(context)
            }
            val cornerBottomLeftTierResolve = modelTierResolve.nativeCornerBottomLeft
            if (cornerBottomLeftTierResolve != null) {
                cornerBottomLeft = cornerBottomLeftTierResolve.h(context)
            }
            val cornerBottomRightTierResolve = modelTierResolve.nativeCornerBottomRight
            if (cornerBottomRightTierResolve != null) {
                cornerBottomRight = cornerBottomRightTierResolve.h(context)
            }
            val strokeWidthTierResolve = modelTierResolve.nativeStrokeWidth
            if (strokeWidthTierResolve != null) {
                strokeWidth = strokeWidthTierResolve.h(context)
            }
            val strokeColorTierResolve = modelTierResolve.nativeStrokeColor
            if (strokeColorTierResolve != null) {
                try {
                    strokeColor = Color.parseColor(strokeColorTierResolve)
                } catch (_: Exception) { }
            }
            val iconSizeTierResolve = modelTierResolve.nativeIconSize
            if (iconSizeTierResolve != null) {
                iconSize = iconSizeTierResolve.h(context)
            }
            val iconRadiusTierResolve = modelTierResolve.nativeIconRadius
            if (iconRadiusTierResolve != null) {
                iconRadius = iconRadiusTierResolve.h(context)
            }
            val adCtaBgColorTierResolve = modelTierResolve.nativeCtaBgColor
            if (adCtaBgColorTierResolve != null) {
                try {
                    adCtaBgColor = Color.parseColor(adCtaBgColorTierResolve)
                } catch (_: Exception) { }
            }
            val adCtaTextColorTierResolve = modelTierResolve.nativeCtaTextColor
            if (adCtaTextColorTierResolve != null) {
                try {
                    adCtaTextColor = Color.parseColor(adCtaTextColorTierResolve)
                } catch (_: Exception) { }
            }
            val adCtaMinHeightTierResolve = modelTierResolve.nativeCtaMinHeight
            if (adCtaMinHeightTierResolve != null) {
                adCtaMinHeight = adCtaMinHeightTierResolve.h(context)
            }
            val adCtaTextSizeTierResolve = modelTierResolve.nativeCtaTextSize
            if (adCtaTextSizeTierResolve != null) {
                adCtaTextSize = adCtaTextSizeTierResolve.h(context)
            }
            val adCtaRadiusTierResolve = modelTierResolve.nativeCtaRadius
            if (adCtaRadiusTierResolve != null) {
                adCtaRadius = adCtaRadiusTierResolve.h(context)
            }
            val ctaStrokeWidthTierResolve = modelTierResolve.nativeCtaStrokeWidth
            if (ctaStrokeWidthTierResolve != null) {
                ctaStrokeWidth = ctaStrokeWidthTierResolve.h(context)
            }
            val ctaStrokeColorTierResolve = modelTierResolve.nativeCtaStrokeColor
            if (ctaStrokeColorTierResolve != null) {
                try {
                    ctaStrokeColor = Color.parseColor(ctaStrokeColorTierResolve)
                } catch (_: Exception) { }
            }
            // The override's ctaAllCaps is copied directly, like the top-level one.
            val ctaAllCapsTierResolve = modelTierResolve.nativeCtaAllCaps
            if (ctaAllCapsTierResolve != null) {
                ctaAllCaps = ctaAllCapsTierResolve
            }
            val adPrimaryTextSizeTierResolve = modelTierResolve.nativePrimaryTextSize
            if (adPrimaryTextSizeTierResolve != null) {
                adPrimaryTextSize = adPrimaryTextSizeTierResolve.h(context)
            }
            val adPrimaryTextColorTierResolve = modelTierResolve.nativePrimaryTextColor
            if (adPrimaryTextColorTierResolve != null) {
                try {
                    adPrimaryTextColor = Color.parseColor(adPrimaryTextColorTierResolve)
                } catch (_: Exception) { }
            }
            val adBodyTextSizeTierResolve = modelTierResolve.nativeBodyTextSize
            if (adBodyTextSizeTierResolve != null) {
                adBodyTextSize = adBodyTextSizeTierResolve.h(context)
            }
            val adBodyTextColorTierResolve = modelTierResolve.nativeBodyTextColor
            if (adBodyTextColorTierResolve != null) {
                try {
                    adBodyTextColor = Color.parseColor(adBodyTextColorTierResolve)
                } catch (_: Exception) { }
            }

            // Media sizes and radius follow the same rule as the fields above: when non-null they
            // go through h(context) and replace the earlier value.
            val adMediaWidthTierResolve = modelTierResolve.nativeMediaWidth
            if (adMediaWidthTierResolve != null) adMediaWidth = adMediaWidthTierResolve.h(context)
            val adMediaHeightTierResolve = modelTierResolve.nativeMediaHeight
            if (adMediaHeightTierResolve != null) adMediaHeight = adMediaHeightTierResolve.h(context)
            val adMediaRadiusTierResolve = modelTierResolve.nativeMediaRadius
            if (adMediaRadiusTierResolve != null) adMediaRadius = adMediaRadiusTierResolve.h(context)
            // Here the try wraps both the read and the parse, as in the top-level block. A parse
            // failure still leaves adMediaBgColor unchanged.
            try {
                val adMediaBgColorTierResolve = modelTierResolve.nativeMediaBgColor
                if (adMediaBgColorTierResolve != null) {
                    adMediaBgColor = Color.parseColor(adMediaBgColorTierResolve)
                }
            } catch (_: Exception) { }
            val adMediaCornerTopLeftTierResolve = modelTierResolve.nativeMediaCornerTopLeft
            if (adMediaCornerTopLeftTierResolve != null) {
                adMediaCornerTopLeft = adMediaCornerTopLeftTierResolve.h(context)
            }
            val adMediaCornerTopRightTierResolve = modelTierResolve.nativeMediaCornerTopRight
            if (adMediaCornerTopRightTierResolve != null) {
                adMediaCornerTopRight = adMediaCornerTopRightTierResolve.h(context)
            }
            val adMediaCornerBottomLeftTierResolve = modelTierResolve.nativeMediaCornerBottomLeft
            if (adMediaCornerBottomLeftTierResolve != null) {
                adMediaCornerBottomLeft = adMediaCornerBottomLeftTierResolve.h(context)
            }
            val adMediaCornerBottomRightTierResolve = modelTierResolve.nativeMediaCornerBottomRight
            if (adMediaCornerBottomRightTierResolve != null) {
                adMediaCornerBottomRight = adMediaCornerBottomRightTierResolve.h(context)
            }
            val adMediaMarginLeftTierResolve = modelTierResolve.nativeMediaMarginLeft
            if (adMediaMarginLeftTierResolve != null) {
                adMediaMarginLeft = adMediaMarginLeftTierResolve.h(context)
            }
            val adMediaMarginRightTierResolve = modelTierResolve.nativeMediaMarginRight
            if (adMediaMarginRightTierResolve != null) {
                adMediaMarginRight = adMediaMarginRightTierResolve.h(context)
            }
            val adMediaMarginTopTierResolve = modelTierResolve.nativeMediaMarginTop
            if (adMediaMarginTopTierResolve != null) {
                adMediaMarginTop = adMediaMarginTopTierResolve.h(context)
            }
            val adMediaMarginBottomTierResolve = modelTierResolve.nativeMediaMarginBottom
            if (adMediaMarginBottomTierResolve != null) {
                adMediaMarginBottom = adMediaMarginBottomTierResolve.h(context)
            }
            // The ad badge fields close the override layer. Sizes, corners and margins go through
            // h(context), and the two badge colours are parsed with the same catch-and-keep rule.
            val adBadgeWidthTierResolve = modelTierResolve.nativeAdBadgeWidth
            if (adBadgeWidthTierResolve != null) {
                adBadgeWidth = adBadgeWidthTierResolve.h(context)
            }
            val adBadgeHeightTierResolve = modelTierResolve.nativeAdBadgeHeight
            if (adBadgeHeightTierResolve != null) {
                adBadgeHeight = adBadgeHeightTierResolve.h(context)
            }
            val adBadgeBgColorTierResolve = modelTierResolve.nativeAdBadgeBgColor
            if (adBadgeBgColorTierResolve != null) {
                try {
                    adBadgeBgColor = Color.parseColor(adBadgeBgColorTierResolve)
                } catch (_: Exception) { }
            }
            val adBadgeTextColorTierResolve = modelTierResolve.nativeAdBadgeTextColor
            if (adBadgeTextColorTierResolve != null) {
                try {
                    adBadgeTextColor = Color.parseColor(adBadgeTextColorTierResolve)
                } catch (_: Exception) { }
            }
            val adBadgeTextSizeTierResolve = modelTierResolve.nativeAdBadgeTextSize
            if (adBadgeTextSizeTierResolve != null) {
                adBadgeTextSize = adBadgeTextSizeTierResolve.h(context)
            }
            val adBadgeCornerTopLeftTierResolve = modelTierResolve.nativeAdBadgeCornerTopLeft
            if (adBadgeCornerTopLeftTierResolve != null) {
                adBadgeCornerTopLeft = adBadgeCornerTopLeftTierResolve.h(context)
            }
            val adBadgeCornerTopRightTierResolve = modelTierResolve.nativeAdBadgeCornerTopRight
            if (adBadgeCornerTopRightTierResolve != null) {
                adBadgeCornerTopRight = adBadgeCornerTopRightTierResolve.h(context)
            }
            val adBadgeCornerBottomLeftTierResolve = modelTierResolve.nativeAdBadgeCornerBottomLeft
            if (adBadgeCornerBottomLeftTierResolve != null) {
                adBadgeCornerBottomLeft = adBadgeCornerBottomLeftTierResolve.h(context)
            }
            val adBadgeCornerBottomRightTierResolve = modelTierResolve.nativeAdBadgeCornerBottomRight
            if (adBadgeCornerBottomRightTierResolve != null) {
                adBadgeCornerBottomRight = adBadgeCornerBottomRightTierResolve.h(context)
            }
            val adBadgeMarginTopTierResolve = modelTierResolve.nativeAdBadgeMarginTop
            if (adBadgeMarginTopTierResolve != null) {
                adBadgeMarginTop = adBadgeMarginTopTierResolve.h(context)
            }
            val adBadgeMarginBottomTierResolve = modelTierResolve.nativeAdBadgeMarginBottom
            if (adBadgeMarginBottomTierResolve != null) {
                adBadgeMarginBottom = adBadgeMarginBottomTierResolve.h(context)
            }
            val adBadgeMarginRightTierResolve = modelTierResolve.nativeAdBadgeMarginRight
            if (adBadgeMarginRightTierResolve != null) {
                adBadgeMarginRight = adBadgeMarginRightTierResolve.h(context)
            }
            val adBadgeMarginLeftTierResolve = modelTierResolve.nativeAdBadgeMarginLeft
            if (adBadgeMarginLeftTierResolve != null) {
                adBadgeMarginLeft = adBadgeMarginLeftTierResolve.h(context)
            }
        }

        // The when on the final ad type has no else branch, so every AdType value must have a
        // branch here. A new AdType value will not compile until one is added.
        val config: AdConfig = when (adTypeResolved) {
            // The three interstitial types share one config class and the same arguments, and
            // differ only in the last integer: 2, 1 or 0 for types Two, One and Zero.
            // adTypeResolved is passed as well, so the config still carries the exact type.
            AdType.InterstitialTypeTwo -> InterstitialAdConfig(
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
                2
            )
            AdType.InterstitialTypeOne -> InterstitialAdConfig(
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
                1
            )
            AdType.InterstitialTypeZero -> InterstitialAdConfig(
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
                0
            )
            // The arguments are positional, so their order must match the NativeAdConfig
            // constructor exactly. Several neighbours share a type (nullable dimensions, nullable
            // colour ints), so a swap between them would still compile and silently misplace
            // values.
            AdType.NativeAdType -> NativeAdConfig(
                nativeTemplateTypeResolve,
                nativeMediaAspectRatioResolve,
                bgColor,
                bgShadowElevation,
                bgRadius,
                cornerTopLeft,
                cornerTopRight,
                cornerBottomLeft,
                cornerBottomRight,
                strokeWidth,
                strokeColor,
                iconSize,
                iconRadius,
                adCtaBgColor,
                adCtaTextColor,
                adCtaMinHeight,
                adCtaTextSize,
                adCtaRadius,
                ctaStrokeWidth,
                ctaStrokeColor,
                ctaAllCaps,
                adPrimaryTextSize,
                adPrimaryTextColor,
                adBodyTextSize,
                adBodyTextColor,
                adMediaWidth,
                adMediaHeight,
                adMediaBgColor,
                adMediaRadius,
                adMediaCornerTopLeft,
                adMediaCornerTopRight,
                adMediaCornerBottomLeft,
                adMediaCornerBottomRight,
                adMediaMarginLeft,
                adMediaMarginRight,
                adMediaMarginTop,
                adMediaMarginBottom,
                adBadgeWidth,
                adBadgeHeight,
                adBadgeBgColor,
                adBadgeTextColor,
                adBadgeTextSize,
                adBadgeCornerTopLeft,
                adBadgeCornerTopRight,
                adBadgeCornerBottomLeft,
                adBadgeCornerBottomRight,
                adBadgeMarginTop,
                adBadgeMarginBottom,
                adBadgeMarginRight,
                adBadgeMarginLeft,
                marginLeft,
                marginRight,
                marginTop,
                marginBottom,
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
            )

            // Banner configs get the banner settings plus the shared outer margins. They receive
            // none of the native style fields even when a template type was set on the model.
            AdType.BannerAdType -> BannerAdConfig(
                bannerTypeResolved,
                bannerInlineMaxHeight,
                bannerCollapsiblePosition,
                bannerCollapsibleIsShowOnlyOnce,
                bannerCollapsibleDelayBeforeShowMillis,
                marginLeft,
                marginRight,
                marginTop,
                marginBottom,
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
            )

            // App-open configs add only the resolved delay to the common fields.
            AdType.AppOpenType -> AppOpenAdConfig(
                appOpenDelayBeforeShowMillis,
                name,
                levelResolved,
                levelInOrderResolved,
                adIdPrimary,
                adIdSecondary,
                adIdTertiary,
                isEnable,
                isCanReuseAds,
                adTypeResolved,
                isAutoLoadAfterDismiss,
                isIgnoreInterval,
            )

            AdType.RewardType -> RewardAdConfig(0)
        }
        // The returned config reflects every layer: template style, then model fields, then the
        // single override model.
        return config
    }
}
