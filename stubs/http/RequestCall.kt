// Stands in for a Vungle SDK internal that the build renamed (not served by any registry): one
// network call of the SDK.
package http

interface RequestCall
