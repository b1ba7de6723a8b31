/*
 * One callback, onRefresh, that a list's owner implements to reload.
 */
package callback

/** Told when the user pulls a list to refresh it. */
interface RefreshListener {
    fun onRefresh()
}
