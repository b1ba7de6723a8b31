/*
 * Lets callers read the committed content's URI, MIME description, optional link and wrapped
 * object, and ask for permission to read it.
 */
package imecontent

import android.content.ClipDescription
import android.net.Uri

/** The content an input method committed: where it is, what it is, and the permission to read it. */
interface ContentSource {
    fun getContentUri(): Uri
    fun getDescription(): ClipDescription
    fun getLinkUri(): Uri?
    fun unwrap(): Any?
    fun requestPermission()
}
