/*
 * Adapts one fragment's callbacks to a single function type, with kind choosing the branch. Kind 0
 * draws a storage summary into the bar, list and text views. Kind 1 passes an action resource to
 * handleAction and hands it a kind-3 instance to run afterwards. Kind 2 loads a banner. Any other
 * kind calls onBackPressed.
 */
package analytics.storage

import album.StorageSummary
import app.R
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.util.formatSize

class StorageFragmentLambda(
    private val fragment: FeedbackDialogFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // A null value skips every view update, and the branch yields Unit.
        0 -> value.let {
            it as StorageSummary?
        }?.let { summary ->
            fragment.binding.rbVolumeStorage.removeAllViews()
            // The bar is cleared first, so it gets exactly one segment per category.
            summary.categories.forEach { category ->
                fragment.binding.rbVolumeStorage.addSegment(
                    category.percentOnTotalStorage,
                    category.color
                )
            }

            fragment.analyzeStorageAdapter.submitList(summary.categories)
            val usedBytes = summary.usedBytes
            val totalBytes = summary.totalBytes
            // The value is truncated, not rounded: 30 of 120 bytes gives 25.0, shown as "25%".
            fragment.binding.tvPercentVolumeUse.text =
                "${((usedBytes.toFloat() / totalBytes) * 100).toInt()}%"
            // Any ",00" in the formatted text is removed, so "12,00 GB" would read "12 GB".
            val usedSizeShort = usedBytes.formatSize().replace(",00", "")
            val totalSizeShort = totalBytes.formatSize().replace(",00", "")
            fragment.binding.tvTotalVolumeUse.text =
                fragment.getString(R.string.capacity_used, usedSizeShort, totalSizeShort)
        } ?: Unit

        // The kind-3 instance calls onBackPressed when invoked.
        1 -> (value as ActionResource).let { actionResource ->
            fragment.handleAction(
                actionResource, "action_back_in_storage",
                StorageFragmentLambda(fragment, 3)
            )
            Unit
        }

        2 -> (value as AdLoadResult).let { result ->
            fragment.loadBanner(
                fragment.binding.layoutBannerNative,
                result,
                "anchored_analyze_storage_bottom"
            )
            Unit
        }

        else -> {
            // Reached for kind 3, which kind 1 creates, and for any kind not handled above.
            fragment.analyticsViewModel.onBackPressed()
            Unit
        }
    }
}
