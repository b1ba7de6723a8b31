// Stand-in for an HTTP-client internal that the build renamed (the disk LRU cache): whether
// writing its journal has failed.
package cache

class DiskCache {
    @JvmField
    var hasErrors: Boolean = false
}
