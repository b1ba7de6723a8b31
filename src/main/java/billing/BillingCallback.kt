/*
 * A Runnable carrying version, an optional context and kind; run is empty, so none of them is
 * read.
 */
package billing

import android.content.Context

/**
 * Runs once the purchases of a query arrived, to log them for the analytics SDK ([version] of the
 * billing library, [kind] 1 for subscriptions). This build logs no purchases: it grants nothing
 * and sends nothing.
 */
class BillingCallback(val version: Int, val context: Context?, val kind: Int) : Runnable {
    override fun run() {}
}
