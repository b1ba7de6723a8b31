/*
 * Holds whether debug ads are enabled and the hashed ids of test devices.
 */
package app.debug

class DebugAdsConfig(val enabled: Boolean, val debugListTestDeviceHashedId: List<@JvmSuppressWildcards String>)
