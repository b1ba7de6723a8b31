// The names this package's importers use for classes that stand elsewhere.
package com.elnetra.featuremain

/**
 * Lets code in this package use app.main.MainActivityRef by this same simple name.
 */
typealias MainActivityRef = app.main.MainActivityRef
