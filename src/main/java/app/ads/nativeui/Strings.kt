package app.ads.nativeui

/** String building as compiled code does it. */
object Strings {
    /** Appends [value] and [suffix] to [sb] and returns the whole text. */
    @JvmStatic
    fun finish(sb: StringBuilder, value: Int, suffix: String): String = sb.append(value).append(suffix).toString()
}
