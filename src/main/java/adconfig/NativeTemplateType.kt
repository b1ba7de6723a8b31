/*
 * Maps one-letter template codes to enum values. fromValue trims and ignores case, so " K " gives
 * TemplateK, while "a", "t" or any longer string gives TemplateF. The letter also forms the
 * native_<letter> key that FormatAdIdConfig looks up.
 */
package adconfig

/**
 * The layout template of a native placement, read from the remote "native_template_type" value
 * (a letter, "b" to "s"); each has its default style in the remote native UI defaults. An unknown
 * or missing value is template F.
 */
enum class NativeTemplateType(val value: String) {
    TemplateB("b"),
    TemplateC("c"),
    TemplateD("d"),
    TemplateE("e"),
    TemplateF("f"),
    TemplateG("g"),
    TemplateH("h"),
    TemplateI("i"),
    TemplateJ("j"),
    TemplateK("k"),
    TemplateL("l"),
    TemplateM("m"),
    TemplateN("n"),
    TemplateO("o"),
    TemplateP("p"),
    TemplateQ("q"),
    TemplateR("r"),
    TemplateS("s");

    companion object {
        fun fromValue(value: String): NativeTemplateType =
            entries.firstOrNull { it.value.equals(value.trim(), ignoreCase = true) } ?: TemplateF
    }
}
