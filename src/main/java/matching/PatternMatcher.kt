/*
 * The pattern is compiled once, at construction, so an invalid pattern throws
 * PatternSyntaxException there.
 */
package matching

/** A regular expression [pattern]; [isMatch] says whether it occurs anywhere in a value. */
class PatternMatcher(pattern: String) {
    private val regex = Regex(pattern)

    fun isMatch(value: String): Boolean = regex.containsMatchIn(value)
}
