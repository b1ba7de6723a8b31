/*
 * Looks up each native template's default style in a map handed in at construction, with one
 * getter per template. Every getter reads the map on each access and returns null when the
 * template has no entry, so with the default empty map every getter returns null.
 */
package nativeui

import adconfig.NativeTemplateType
import adstyle.NativeAdStyle

/**
 * The default style of each native template, from remote config "config_native_ui_default".
 * Template G has no default style; a template the config leaves out has none either.
 */
class NativeUiDefaults(private val styles: Map<NativeTemplateType, NativeAdStyle> = emptyMap()) {
    /**
     * A lookup by key: a map holding only TemplateB gives a style here and null from styleC
     * through styleS.
     */
    val styleB: NativeAdStyle? get() = styles[NativeTemplateType.TemplateB]
    val styleC: NativeAdStyle? get() = styles[NativeTemplateType.TemplateC]
    val styleD: NativeAdStyle? get() = styles[NativeTemplateType.TemplateD]
    val styleE: NativeAdStyle? get() = styles[NativeTemplateType.TemplateE]
    val styleF: NativeAdStyle? get() = styles[NativeTemplateType.TemplateF]
    val styleH: NativeAdStyle? get() = styles[NativeTemplateType.TemplateH]
    val styleI: NativeAdStyle? get() = styles[NativeTemplateType.TemplateI]
    val styleJ: NativeAdStyle? get() = styles[NativeTemplateType.TemplateJ]
    val styleK: NativeAdStyle? get() = styles[NativeTemplateType.TemplateK]
    val styleL: NativeAdStyle? get() = styles[NativeTemplateType.TemplateL]
    val styleM: NativeAdStyle? get() = styles[NativeTemplateType.TemplateM]
    val styleN: NativeAdStyle? get() = styles[NativeTemplateType.TemplateN]
    val styleO: NativeAdStyle? get() = styles[NativeTemplateType.TemplateO]
    val styleP: NativeAdStyle? get() = styles[NativeTemplateType.TemplateP]
    val styleQ: NativeAdStyle? get() = styles[NativeTemplateType.TemplateQ]
    val styleR: NativeAdStyle? get() = styles[NativeTemplateType.TemplateR]
    val styleS: NativeAdStyle? get() = styles[NativeTemplateType.TemplateS]
}
