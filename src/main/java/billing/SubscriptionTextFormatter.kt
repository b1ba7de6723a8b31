/*
 * Both formatters go through describe, which parses an ISO period with java.time and names its
 * largest nonzero unit, pluralizing when the count is not 1.
 */
package billing

import android.content.Context
import java.time.Period
import purchase.TrialPurchaseResult

/** The paywall's wording of an offer: its trial length and its price per period. */
object SubscriptionTextFormatter {

    /** "3 days", "1 week"... for an ISO 8601 period such as "P3D"; the text itself if it is not one. */
    fun formatTrialPeriod(context: Context, period: String): String = describe(period) ?: period

    /** "$4.99/week" for a weekly offer; the price alone when it has no period. */
    fun formatPrice(result: TrialPurchaseResult, context: Context): String {
        val unit = unitOf(result.billingPeriod) ?: return result.price
        // For P1W the suffix is week, so $4.99 reads $4.99/week.
        return "${result.price}/$unit"
    }

    private fun describe(iso: String): String? {
        val period = parse(iso) ?: return null
        // P3D gives 3 days, P14D and P2W give 2 weeks, P1Y6M gives 1 year with the months dropped,
        // and P12M stays 12 months since Period does not normalize.
        val (count, unit) = when {
            period.years > 0 -> period.years to "year"
            period.months > 0 -> period.months to "month"
            period.days % 7 == 0 && period.days > 0 -> period.days / 7 to "week"
            else -> period.days to "day"
        }
        return if (count == 1) "1 $unit" else "$count ${unit}s"
    }

    /** The unit of a one-unit period ("P1W" is "week"); "3 months" for longer ones. */
    private fun unitOf(iso: String): String? {
        val text = describe(iso) ?: return null
        return text.removePrefix("1 ")
    }

    /**
     * Text that is not ISO makes parse throw; the catch turns that into null.
     */
    private fun parse(iso: String): Period? = try {
        Period.parse(iso)
    } catch (_: Exception) {
        null
    }
}
