// The names this package's importers use for classes that stand elsewhere.
package app.activity

typealias ActivityExtensions = extensions.ActivityExtensions
