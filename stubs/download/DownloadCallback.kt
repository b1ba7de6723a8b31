// Stands in for a Vungle SDK internal that the build renamed (not served by any registry): the
// listener told how an asset download ended.
package download

interface DownloadCallback
