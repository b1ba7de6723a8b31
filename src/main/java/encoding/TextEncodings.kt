/*
 * A field, so Java callers read TextEncodings.DEFAULT directly, without a getter.
 */
package encoding

import java.nio.charset.Charset

/** The text encodings compiled code names (Kotlin's Charsets): [DEFAULT] is UTF-8. */
object TextEncodings {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
