// Stands in for facebook-core's handling of a predicted event (private in ViewOnClickListener): it
// logs the event or sends it to the analytics server. The analytics SDK's suggested events stay
// off in this build (no model files are fetched), so nothing is logged or sent.
package text

object ResultCache {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun cache(event: String, buttonText: String, dense: FloatArray) = Unit
}
