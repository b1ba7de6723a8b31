package app.format

import app.util.formatSize

/** [bytes] as people read them ("1.50 KB"), under the name the restored files' list calls. */
fun formatSize(bytes: Long): String = bytes.formatSize()
