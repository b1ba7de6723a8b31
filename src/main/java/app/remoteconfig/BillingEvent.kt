/*
 * Sealed, so every subclass lives in this module's package and a when over it can be exhaustive.
 */
package app.remoteconfig

/**
 * What billing has to tell the start: [Idle] until the billing service answered, then a
 * [BillingResult] (its purchases read, or billing unavailable on the device).
 */
sealed class BillingEvent {
    data object Idle : BillingEvent()
}
