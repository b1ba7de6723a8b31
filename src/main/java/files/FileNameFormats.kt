/*
 * Extension checks that all share one regex helper; each passes its extensions as a regex
 * alternation.
 */
package files

import java.util.Locale

/*
 * Which format a file name has, by its extension (any letter case; the "_temp" suffix that
 * unfinished copies carry is allowed). FormatOfFile picks a file's icon with these.
 */

private fun String.hasExtension(extensions: String): Boolean =
    Regex(".*[.]($extensions)(_temp)?$").matches(lowercase(Locale.ROOT))

/**
 * For example, "Song.MP3_temp" lowercases to "song.mp3_temp" and matches, while "mp3.txt" does
 * not.
 */
fun String.isMp3(): Boolean = hasExtension("mp3")

fun String.isTxt(): Boolean = hasExtension("txt|log|json|xml|csv")

fun String.isDoc(): Boolean = hasExtension("doc|docx|odt|rtf")

fun String.isXls(): Boolean = hasExtension("xls|xlsx|xlsm|ods")

fun String.isPpt(): Boolean = hasExtension("ppt|pptx|pptm|pps|ppsx|odp")

fun String.isPdf(): Boolean = hasExtension("pdf")

fun String.isApk(): Boolean = hasExtension("apk|xapk")

/**
 * Only the last suffix counts, so "a.tar.gz" matches through "gz".
 */
fun String.isZip(): Boolean = hasExtension("zip|rar|7z|tar|gz|tgz|bz2|xz")
