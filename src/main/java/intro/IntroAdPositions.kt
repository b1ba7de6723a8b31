/*
 * Builds the intro's ad configuration from two sources. The parsed intro config gives the on/off
 * switch, the version and the page positions. The raw JSON string gives the frequency, the limit
 * and the loop flag.
 */
package intro

import app.config.ads.AdPositionConfig
import app.params.AppParams
import app.remoteconfig.RemoteConfigRepositoryImpl
import org.json.JSONObject

/**
 * The intro's ad positions of remote config ("config_screen_introduction") as one
 * [AdPositionConfig]. Its [AdPositionConfig.limit] ("limit", 0 when the config names none) is the
 * number of seconds the third intro waits before it scrolls to its last page by itself.
 */
internal val RemoteConfigRepositoryImpl.adPositionConfig: AdPositionConfig
    get() {
        val intro = introConfig()
        // Missing or malformed JSON becomes null instead of throwing.
        val json = runCatching { JSONObject(getString(AppParams.ConfigScreenIntroductionParam.key)) }.getOrNull()
        // At most one of v2Enabled and v3Enabled is true, and a version other than 2 or 3 leaves
        // both false. With null JSON, frequency and limit become 0 and loopEnabled false. optInt
        // also gives 0 for a key that parsed JSON lacks.
        return AdPositionConfig(
            enabled = intro.enabled,
            frequency = json?.optInt("frequency") ?: 0,
            v2Enabled = intro.version == 2,
            v3Enabled = intro.version == 3,
            v2AdPagePositions = intro.anchoredV2Positions,
            v2AdFullPagePositions = intro.itemV2Positions,
            v3AdPagePositions = intro.anchoredV3Positions,
            v3AdFullPagePositions = intro.itemV3Positions,
            fullPageEnabled = intro.fullAdPages.isNotEmpty(),
            limit = json?.optInt("limit") ?: 0,
            loopEnabled = json?.optBoolean("loop_enabled") ?: false,
        )
    }
