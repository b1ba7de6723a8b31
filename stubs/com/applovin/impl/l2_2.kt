// Stands in for an AppLovin SDK internal (renamed): the SDK's helper that tells the app's listeners
// of ad events on the main thread; each step here is the listener call it posts.
package com.applovin.impl

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinAd

class l2_2 {
    companion object {
        /** The ad view could not show [ad]. */
        @JvmStatic
        fun r(listener: AppLovinAdViewEventListener?, ad: AppLovinAd, adView: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode) {
            listener?.adFailedToDisplay(ad, adView, code)
        }

        /** The review service named the creative of [ad]. */
        @JvmStatic
        fun B(listener: MaxAdReviewListener, creativeId: String, ad: MaxAd) {
            listener.onCreativeIdGenerated(creativeId, ad)
        }
    }
}
