/*
 * Feeds AdPlaceConfigMapper a placement parsed from JSON with per-tier and per-country overrides,
 * plus format-wide default ids for interstitials. It then checks the resulting AdConfig's type,
 * its three ids and its enabled flag. The country comes from the SIM country set on the shadowed
 * TelephonyManager before each mapping; the tier is passed in directly.
 */
package com.elnetra.android.ads

import adconfig.AdConfig
import adconfig.InterstitialAdConfig
import adconfig.NativeAdConfig
import adid.FormatAdIdConfig
import android.telephony.TelephonyManager
import app.ads.placement.AdPlaceConfigMapper
import com.elnetra.base.config.remote.model.adplaces.AdPlaceModel
import nativeui.NativeUiDefaults
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tier.CountryTier

/**
 * The order in which a placement's remote values win (AdPlaceConfigMapper.createConfig): the
 * format's default ids, then the placement's own values, then one override: the device country's
 * entry, else the country tier's.
 */
@RunWith(RobolectricTestRunner::class)
class AdPlaceMapperTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Default ids for all three slots of the interstitial format. They show through wherever the
     * placement and its override leave a slot unset.
     */
    private val formatIds = FormatAdIdConfig.fromJson(
        JSONObject("""{"interstitial":{"ad_id":"format-1","ad_id_v2":"format-2","ad_id_v3":"format-3"}}""")
    )

    /**
     * The placement sets only the primary id. tier1 sets only the tertiary id, tier2 changes the
     * type and the primary id, and the vn entry replaces the primary id and disables the
     * placement.
     */
    private val model = AdPlaceModel.fromJson(
        JSONObject(
            """{"name":"action_delete","ad_type":"interstitial","ad_id":"place-1",
               "tier1":{"ad_id_v3":"tier1-3"},
               "tier2":{"ad_type":"native","ad_id":"tier2-1"},
               "vn":{"ad_id":"vn-1","is_enable":false}}"""
        )
    )

    private fun map(tier: CountryTier, country: String = "us"): AdConfig {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)
        return AdPlaceConfigMapper(app, tier, NativeUiDefaults(), formatIds).createConfig(model)
    }

    /**
     * Primary, secondary and tertiary, in that order.
     */
    private val AdConfig.ids get() = listOf(adIdPrimary.id, adIdSecondary.id, adIdTertiary.id)

    @Test
    fun placementIdsWinOverFormatIdsAndTheTierOverrideWinsOverBoth() {
        val config = map(CountryTier.TierOne)
        assertTrue(config is InterstitialAdConfig)
        assertEquals("action_delete", config.placeName)
        // place-1 comes from the placement, format-2 from the format defaults, and tier1-3 from
        // the tier override.
        assertEquals(listOf("place-1", "format-2", "tier1-3"), config.ids)
        assertTrue(config.isEnable)
    }

    @Test
    fun theTierOverrideCanChangeTheAdType() {
        val config = map(CountryTier.TierTwo)
        assertTrue(config is NativeAdConfig)
        assertEquals("tier2-1", config.adIdPrimary.id)
    }

    @Test
    fun aTierWithoutOverrideKeepsThePlacementsValues() {
        // TierThree has no entry, so the placement's own id and the format defaults remain.
        assertEquals(listOf("place-1", "format-2", "format-3"), map(CountryTier.TierThree).ids)
    }

    @Test
    fun theCountryOverrideReplacesTheTierOverride() {
        val config = map(CountryTier.TierOne, country = "vn")
        // The vn entry applies instead of tier1's, not on top of it: the tertiary id falls back to
        // format-3, not tier1-3.
        assertEquals(listOf("vn-1", "format-2", "format-3"), config.ids)
        assertFalse(config.isEnable)
    }
}
