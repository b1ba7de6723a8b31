package app.remoteconfig

/**
 * The billing service answered at start: [isAvailable] false where the device has no billing
 * (no store app), and the app goes on as unpaid.
 */
class BillingResult(val isAvailable: Boolean) : BillingEvent()
