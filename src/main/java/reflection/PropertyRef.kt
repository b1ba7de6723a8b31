// The names this package's importers use for classes that stand elsewhere.
package reflection

/** A property reference as Kotlin's reflection factory returns it. */
typealias PropertyRef = kotlin.reflect.KProperty1<*, *>
