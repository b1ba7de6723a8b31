package app.screens

/** The child screens a host screen ([BaseScreenFragment]) shows: the FilterHost screens. */
typealias BaseChildFragment = FilterHost
