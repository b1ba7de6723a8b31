// Stand-in for a DataStore internal that the build renamed: the state holder that a data store
// publishes its current state through.
package products

class ProductDetailsSource {
    @Volatile
    var value: Any? = null
        private set

    @Synchronized
    fun updateState(expected: Any?, newState: Any?): Boolean {
        // A null expected state replaces whatever is held.
        if (expected != null && expected != value) return false
        value = newState
        return true
    }
}
