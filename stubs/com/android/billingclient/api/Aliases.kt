// Play Billing's classes under the renamed names the app's copies of billing-ktx code use.
package com.android.billingclient.api

typealias i_2 = BillingResult

typealias k_2 = ConsumeResult
