package app.albumdetail

import app.files.formatTimecode as timecode

/** A video's length as the album list shows it ("01:05", "01:02:03"). */
fun Long.formatTimecode(): String = timecode
