/*
 * Immutable ad placement settings: switches, frequency, limit, and separate v2 and v3 position
 * lists for page and full-page ads.
 */
package app.config.ads

class AdPositionConfig(
    val enabled: Boolean,
    val frequency: Int,
    val v2Enabled: Boolean,
    val v3Enabled: Boolean,
    val v2AdPagePositions: List<Int>,
    val v2AdFullPagePositions: List<Int>,
    val v3AdPagePositions: List<Int>,
    val v3AdFullPagePositions: List<Int>,
    val fullPageEnabled: Boolean,
    val limit: Int,
    val loopEnabled: Boolean
)
