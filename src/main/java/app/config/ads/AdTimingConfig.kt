/*
 * Immutable ad timing settings: start time, interval, cache lifetime, timeout, retry delay, ad
 * types and an on/off switch.
 */
package app.config.ads

import ads.model.AdType

class AdTimingConfig(
    val startTime: Long,
    val intervalMs: Long,
    val cacheTimeMs: Long,
    val adTypeFirstOpen: AdType,
    val adType: AdType,
    val timeoutMs: Long,
    val retryDelayMs: Long,
    val enabled: Boolean
)
