/*
 * Immutable connection settings, in which only the URL is non-null.
 */
package jalrinia

data class JalriNiaCredentials(
    val datasetID: String?,
    val jalriNiaURL: String,
    val accessKey: String?,
)
