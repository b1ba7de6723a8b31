package app.core

/** The app's string resources, under the name the base module's code reads them by. */
typealias StringResources = R.string
