/*
 * Acts as one adapter for many roles: the target in a is cast to whatever type the called method
 * needs, and the call is forwarded to it. Roles include a WebView message listener, visitors for
 * metadata entries, menu hover handling, interstitial ad callbacks and scroll handling. A method
 * called on an instance whose a has another type throws ClassCastException, so each instance
 * serves one role. The companion n builds a codec string from two read values and stores it as the
 * target.
 */
package T1

import C0.H_2
import F8.v_2
import S9.n0_2
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.y0_2
import androidx.core.widget.NestedScrollView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewCompat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.material.snackbar.Snackbar
import com.elnetra.base.ui.BaseCommonActivity
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import f9.A_2
import f9.z_2
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import w0.w_2

/**
 * Implements several listener interfaces, each acting on the wrapped object [a].
 */
class m_2 : WebMessageListenerBoundaryInterface, com.vungle.ads.q_2, y0_2, androidx.core.view.i_2, com.bumptech.glide.load.data.f_2, z_2, PAGInterstitialAdInteractionListener {
    /**
     * Set by the first constructor or by n. The second and third constructors leave it null, so
     * methods that cast it to a non-null type fail until it is assigned.
     */
    @JvmField
    var a: Any? = null

    constructor(target: Any?) {
        this.a = target
    }

    /**
     * Registers K6.a_2(this, 1) as an observer on the activity's a; the target stays null, so j
     * throws until a is set.
     */
    constructor(activity: BaseCommonActivity<*, *>) {
        val observer = K6.a_2(this, 1)
        activity.a.a(observer)
    }

    constructor()

    override fun a() {}

    override fun b() {}

    override fun e(): Any? {
        return a
    }

    /**
     * Announces support for both string and array-buffer payloads, matching the two payload types
     * handled in onPostMessage.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // The !! throws NullPointerException if the message carries no port array. Each boundary
        // port is wrapped in a fresh n_2, keeping the original order.
        val omsg = Aa.b_2.a(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = omsg.ports!!
        val portsCompat = arrayOfNulls<WebMessagePortCompat>(ports.size)
        for (i in ports.indices) {
            val port = n_2()
            port.a = Aa.b_2.a(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            portsCompat[i] = port
        }
        val dataCompat: WebMessageCompat?
        if (q_2.a.b()) {
            val boundaryInterface = Aa.b_2.a(
                WebMessagePayloadBoundaryInterface::class.java, omsg.messagePayload,
            ) as WebMessagePayloadBoundaryInterface
            val type: Int = boundaryInterface.type
            dataCompat = if (type == 0) {
                WebMessageCompat(boundaryInterface.asString, portsCompat)
            } else if (type == 1) {
                WebMessageCompat(boundaryInterface.asArrayBuffer, portsCompat)
            } else {
                null
            }
        } else {
            dataCompat = WebMessageCompat(omsg.data, portsCompat)
        }
        if (dataCompat != null) {
            val replyProxyBoundaryIface: IsomorphicObjectBoundaryInterface = Aa.b_2.a(
                JsReplyProxyBoundaryInterface::class.java, replyProxy,
            ) as JsReplyProxyBoundaryInterface

            // The reply proxy's peer is built by E3.o_2 when needed and must be a j_2; the
            // listener in a must be a WebViewCompat.WebMessageListener.
            val replyProxyCompat = replyProxyBoundaryIface.getOrCreatePeer(E3.o_2(replyProxyBoundaryIface, 2)) as j_2
            (a as WebViewCompat.WebMessageListener).onPostMessage(view, dataCompat, sourceOrigin, isMainFrame, replyProxyCompat)
        }
    }

    /**
     * For entries named "data" or "filePartClassNames" returns a g9.i_2 visitor, and for "strings"
     * a g9.j_2; any other name returns null.
     */
    override fun c(d: m9.h_2): A_2? {
        val name = d.b()
        when (name) {
            "data",
            "filePartClassNames",
            -> {
                return g9.i_2(this)
            }
            "strings" -> {
                return g9.j_2(this)
            }
        }
        return null
    }

    override fun f(d: m9.h_2, value: r9.f_2) {
    }

    /**
     * "version" is stored on the g9.d_2 target only when the value is an IntArray.
     * "multifileClassName" is stored as the String, or null when the value is not one. Other names
     * are ignored.
     */
    override fun p(o: Any?, d: m9.h_2) {
        val name = d.b()
        if ("version" == name) {
            if (o is IntArray) {
                (a as g9.d_2).a = o
            }
        } else if ("multifileClassName" == name) {
            (a as g9.d_2).b = o as? String
        }
    }

    override fun r(d1: m9.h_2, d2: m9.d_2, d3: m9.h_2) {
    }

    override fun x0(d1: m9.d_2, d2: m9.h_2): z_2? {
        return null
    }

    /**
     * First drops every pending callback on the popup handler f. It then finds the entry whose b
     * is this menu and returns if none matches. Otherwise it posts a d_2 runnable 200 ms later,
     * carrying the following entry: for entries [A, B], menu A passes B and menu B passes null.
     */
    override fun d(menu: androidx.appcompat.view.menu.l_2, item: androidx.appcompat.view.menu.n_2) {
        val menuPopup = a as androidx.appcompat.view.menu.f_2
        menuPopup.f.removeCallbacksAndMessages(null)
        val menuItems: ArrayList<*> = menuPopup.h
        val menuItemsSize: Int = menuItems.size
        var index = 0
        while (true) {
            // A scan past the last entry without a match ends with index -1.
            if (index >= menuItemsSize) {
                index = -1
                break
            }
            if (menu === (menuItems.get(index) as androidx.appcompat.view.menu.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val nextItem = if (nextIndex < menuItems.size) menuItems.get(nextIndex) as androidx.appcompat.view.menu.e_2 else null
        val runnable = androidx.appcompat.view.menu.d_2(this, nextItem, item, menu, 0)
        val uptimeMillis = SystemClock.uptimeMillis() + 200
        // The menu serves as the token, so l can remove only this menu's pending runnable.
        menuPopup.f.postAtTime(runnable, menu, uptimeMillis)
    }

    override fun l(menu: androidx.appcompat.view.menu.l_2, item: androidx.appcompat.view.menu.n_2) {
        val menuPopup = a as androidx.appcompat.view.menu.f_2
        menuPopup.f.removeCallbacksAndMessages(menu)
    }

    /**
     * The Pangle callbacks forward to h4.h_2.f and do nothing while f is null.
     */
    override fun onAdDismissed() {
        (a as h4.h_2).f?.onAdClosed()
    }

    override fun onAdShowed() {
        val interstitialAd = a as h4.h_2
        val callback = interstitialAd.f
        if (callback != null) {
            callback.onAdOpened()
            interstitialAd.f.reportAdImpression()
        }
    }

    override fun onAdClicked() {
        (a as h4.h_2).f?.reportAdClicked()
    }

    override fun onAdLoaded(baseAd: com.vungle.ads.h_2) {
        val adapter = a as VungleInterstitialAdapter
        // Each Vungle callback forwards to what VungleInterstitialAdapter.k returns for the
        // adapter, and is dropped when that is null.
        VungleInterstitialAdapter.k(adapter)?.onAdLoaded(adapter)
    }

    override fun onAdStart(baseAd: com.vungle.ads.h_2) {
        val adapter = a as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdOpened(adapter)
    }

    override fun onAdImpression(baseAd: com.vungle.ads.h_2) {}

    override fun onAdClicked(baseAd: com.vungle.ads.h_2) {
        val adapter = a as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdClicked(adapter)
    }

    override fun onAdEnd(baseAd: com.vungle.ads.h_2) {
        val adapter = a as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdClosed(adapter)
    }

    override fun onAdLeftApplication(baseAd: com.vungle.ads.h_2) {
        val adapter = a as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdLeftApplication(adapter)
    }

    /**
     * A play failure is only logged; unlike a load failure, it does not reach the adapter's
     * listener.
     */
    override fun onAdFailedToPlay(baseAd: com.vungle.ads.h_2, vungleError: VungleError) {
        val adapterError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adapterError.toString())
    }

    override fun onAdFailedToLoad(baseAd: com.vungle.ads.h_2, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = a as VungleInterstitialAdapter
        VungleInterstitialAdapter.k(adapter)?.onAdFailedToLoad(adapter, adError)
    }

    override fun h(): Float {
        // Returns the NestedScrollView's vertical scroll factor with its sign reversed.
        return -(a as NestedScrollView).verticalScrollFactorCompat
    }

    override fun i() {
        (a as NestedScrollView).d.abortAnimation()
    }

    /**
     * A zero distance returns false and leaves any running animation alone. Otherwise the scroller
     * animation is stopped first, and e gets the distance truncated toward zero: 3.7f becomes 3
     * and -2.9f becomes -2.
     */
    override fun g(distance: Float): Boolean {
        if (distance == 0.0f) {
            return false
        }
        i()
        (a as NestedScrollView).e(distance.toInt())
        return true
    }

    /**
     * Puts the toolbar color extra only when a holds an Int; null gives an empty Bundle, and any
     * other type throws ClassCastException.
     */
    fun q(): Bundle {
        val result = Bundle()
        val toolbarColor = a as Int?
        if (toolbarColor != null) {
            result.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        }
        return result
    }

    /**
     * Wraps the billing result and purchase token in a k_2 and passes it to N of the S9.r_2
     * target.
     */
    fun m(result: com.android.billingclient.api.i_2, purchaseToken: String?) {
        val viewModel: n0_2 = a as S9.r_2
        viewModel.N(com.android.billingclient.api.k_2(result, purchaseToken))
    }

    fun o() {
        (a as Snackbar).show()
    }

    /**
     * Returns the target when it is set and throws IllegalStateException while it is null; a
     * non-null value of another type fails the cast.
     */
    fun j(activity: BaseCommonActivity<*, *>?, property: v_2): Any {
        val value = a as U6.a_2?
        if (value == null) {
            throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
        }
        return value
    }

    /**
     * Logs the error, then posts C0.k_2(dispatcher, e, 5) to the event dispatcher's handler; with
     * no handler, nothing is posted.
     */
    fun k(e: Exception) {
        w0.o_2.d("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (a as H_2).D0
        val handler = eventDispatcher.a
        if (handler != null) {
            handler.post(C0.k_2(eventDispatcher, e, 5))
        }
    }

    companion object {
        @JvmStatic
        fun n(info: w_2): m_2? {
            info.G(2)
            val data1 = info.t()
            val profile = data1.shr(1)
            val level = data1.shl(5).and(32) or (info.t().shr(3).and(31))
            val baseCodec: String
            // Profiles 4, 5, 7 and 8 map to "dvhe", 9 to "dvav" and 10 to "dav1"; any other
            // profile returns null.
            baseCodec = if ((profile == 4) || (profile == 5) || (profile == 7) || (profile == 8)) {
                "dvhe"
            } else if (profile == 9) {
                "dvav"
            } else if (profile == 10) {
                "dav1"
            } else {
                return null
            }
            // Appends the profile and the level to A0.i_2.r(baseCodec), each padded to two digits.
            // Profile 8 with level 40 adds ".08.40", and profile 9 with level 5 adds ".09.05".
            return m_2(A0.i_2.r(baseCodec).append(if (profile < 10) ".0" else ".").append(profile).append(if (level < 10) ".0" else ".").append(level).toString())
        }
    }
}
