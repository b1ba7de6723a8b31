// Stand-in for a DataStore internal that the build renamed (Final): the terminal state of a data
// store, holding the error that ended it.
package store

class FinalState(@JvmField val finalException: Throwable)
