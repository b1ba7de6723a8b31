/*
 * Both functions return app.util's text, and Java calls the extension as formatSizeOf.
 */
package utils

import app.util.formatSize as sizeText

/** A byte count as people read it ("1.50 KB"), as app.util formats it. */
fun formatFileSize(size: Long): String = size.sizeText()

@JvmName("formatSizeOf")
fun Long.formatSize(): String = sizeText()
