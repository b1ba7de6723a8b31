/*
 * Builds a banner once SDK initialization finishes. On failure it logs the error and reports it to
 * the holder's callback. On success it sizes a container, creates the banner view with the holder
 * as its listener, centers the view in the container and starts loading with the bid response.
 */
package vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.vungle.ads.B_2
import com.vungle.ads.VungleBannerView
import initialization.VungleInitCallback
import kotlin.math.roundToInt

class VungleBannerLoader(
    @JvmField val adHolder: BannerAdHolder,
    @JvmField val context: Context,
    @JvmField val placementId: String,
    @JvmField val adSize: AdSize,
    @JvmField val vungleAdSize: B_2,
    @JvmField val bidResponse: String?,
    @JvmField val watermark: String?
) : VungleInitCallback {
    override fun onInitializeFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adHolder.callback.onFailure(error)
    }

    override fun onInitializeSuccess() {
        adHolder.container = RelativeLayout(context)
        var bannerHeight = adSize.getHeightInPixels(context)
        // When the requested size gives no positive pixel height, the Vungle size's height is
        // scaled by screen density instead. For example, a height of 50 at density 2.75 gives
        // 137.5, which rounds to 138.
        if (bannerHeight <= 0) {
            val density = context.resources.displayMetrics.density
            bannerHeight = (vungleAdSize.height * density).roundToInt()
        }
        val containerLayout = RelativeLayout.LayoutParams(
            adSize.getWidthInPixels(context), bannerHeight
        )
        adHolder.container.layoutParams = containerLayout
        // The listener and any non-empty watermark are set on the view before load runs as the
        // last step.
        adHolder.banner = VungleBannerView(context, placementId, vungleAdSize).apply {
            adListener = adHolder
            if (!TextUtils.isEmpty(watermark)) {
                adConfig.setWatermark(watermark)
            }
        }
        val bannerLayout = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Together these two rules center the wrap-content banner inside the fixed-size container.
        bannerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        bannerLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        adHolder.container.addView(adHolder.banner, bannerLayout)
        adHolder.banner.load(bidResponse)
    }
}
