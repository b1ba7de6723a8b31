/*
 * Holds one property reference that reads a Timestamp's nanoseconds.
 */
package app.data.timestamp

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

object TimestampNanosecondsProperty {
  val instance: KProperty1<Timestamp, Int> = Timestamp::nanoseconds
}
