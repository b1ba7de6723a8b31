// The names this package's importers use for classes that stand elsewhere.
package model

/** A tensor of floats with its shape (the Facebook SDK's on-device model tensor). */
typealias Tensor = com.facebook.appevents.ml.MTensor
