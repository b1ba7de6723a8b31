// Facebook SDK's instrument report data under the renamed name the app's copies of SDK code use.
package S3

import com.facebook.internal.instrument.InstrumentData

/**
 * Copied SDK code names the report type f_2 and compares two reports through b.
 */
typealias f_2 = InstrumentData

/** InstrumentData.compareTo under its renamed name. */
fun InstrumentData.b(other: InstrumentData): Int = compareTo(other)
