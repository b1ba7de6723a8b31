// Kotlin reflection's metadata protos under the renamed package the app's copies import.
package h9

/**
 * An alias only: no separate class exists at runtime behind this name.
 */
typealias N_2 = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function
