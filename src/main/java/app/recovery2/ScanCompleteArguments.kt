// The scan-complete screen's arguments as the recovery host sets them: each is kept in the
// fragment's arguments under its property's name, where the screen's own delegates read it.
package app.recovery2

import android.os.Bundle
import com.elnetra.featuremain.data.FileType
import scancomplete.ScanCompleteFragment

/**
 * The first setter called on a fragment without arguments creates an empty Bundle and attaches it,
 * so values written by the setters below are not lost.
 */
private val ScanCompleteFragment.args: Bundle
    get() = arguments ?: Bundle().also { arguments = it }

/**
 * Reads 0 when the key was never set, because Bundle.getLong falls back to 0.
 */
internal var ScanCompleteFragment.numberOfFileFound: Long
    get() = args.getLong("numberOfFileFound")
    set(value) = args.putLong("numberOfFileFound", value)

/**
 * A missing or null entry reads as the empty string through orEmpty.
 */
internal var ScanCompleteFragment.messageScanEmpty: String
    get() = args.getString("messageScanEmpty").orEmpty()
    set(value) = args.putString("messageScanEmpty", value)

/**
 * Unlike the other two, this must be set before it is read: a missing key makes getParcelable
 * return null and the !! throws.
 */
internal var ScanCompleteFragment.fileType: FileType
    @Suppress("DEPRECATION")
    get() = args.getParcelable("fileType")!!
    set(value) = args.putParcelable("fileType", value)
