package app.billing

/**
 * The app's billing (Play Billing): what screens are given to read the purchase state from.
 * [BillingManager] is its implementation in the singleton component.
 */
interface BillingRepository
