// Kotlin reflection's deserialization classes under the renamed package the app's copies import.
package z9

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Neither the alias nor the extension adds behavior, and e forwards its function proto to
 * loadFunction and returns the result.
 */
typealias E_2 = MemberDeserializer

/** MemberDeserializer.loadFunction under its renamed name. */
fun MemberDeserializer.e(proto: ProtoBuf.Function) = loadFunction(proto)
