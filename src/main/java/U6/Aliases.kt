// The names this package's importers use for classes that stand elsewhere.
package U6

/** The value an auto-cleared holder keeps: any object. */
typealias a_2 = Any
