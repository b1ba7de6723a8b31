/*
 * Holds one property reference that reads a Timestamp's seconds as Long.
 */
package app.data.timestamp

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

object TimestampSecondsProperty {
  val instance: KProperty1<Timestamp, Long> = Timestamp::seconds
}
