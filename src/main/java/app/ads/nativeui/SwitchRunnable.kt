/*
 * Packs many small deferred tasks into one Runnable type. The three constructor values are
 * untyped, and each branch casts them to what it needs, so the caseId must match the values passed
 * in or run() throws ClassCastException. Cases 0 and 1 feed period data into an
 * AnalyticsCollector. Cases 2 and 3 reflectively call a client method, with a dynamic proxy as
 * listener, under CrashGuard. Cases 4 to 7 work on views and surfaces, and the rest pass the
 * values to static calls on the imported classes. The object holds only its four vals, so running
 * it twice repeats the whole action.
 */
package app.ads.nativeui

import analytics.AnalyticsCollector
import analytics.PeriodQueueTracker
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import bridge.CaseCallback
import bridge.ProxyArgsHandler
import bridge.ProxyClientWrapper
import bridge.ProxyHandler
import bridge.ProxyRequest
import bridge.ProxyWrapper
import bridge.ReflectionUtils
import collect.ImmutableSequence
import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x7_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.firebase.perf.session.gauges.GaugeManager
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.load.d_2
import completion.ResultSink
import guard.CrashGuard
import http.RequestCall
import perfmetrics.AppProcessState
import perfmetrics.MetricRecord
import perfmetrics.RequestMetric
import perfmetrics.TimedMetric
import perftransport.MetricTransport
import source.EventInfo
import source.PeriodId
import surfacecompat.SurfaceCompat
import sync.SyncGroups
import transaction.Transactions
import verify.Checks
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

// Runs one of several deferred actions, chosen by caseId, on the three captured values.
class SwitchRunnable(val first: Any?, val second: Any?, val third: Any?, val caseId: Int) : Runnable {
    override fun run() {
        // Any caseId outside 0 to 24, negatives included, takes the final else branch.
        when (caseId) {
            0 -> {
                // first must be a CollectorHolder whose collector is an AnalyticsCollector, and
                // second a builder of periods.
                val holder = first as CollectorHolder
                val periods = (second as ImmutableSequence.Builder<*>).build()
                val collector = holder.collector as AnalyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = ImmutableSequence.copyOf(periods)
                // With an empty list, playingPeriod and readingPeriod keep their old values and
                // third is never read. Only the queue is replaced.
                if (!periods.isEmpty()) {
                    // The head of the new list becomes the playing period, and third becomes the
                    // reading period.
                    tracker.playingPeriod = periods[0] as PeriodId
                    tracker.readingPeriod = third as PeriodId
                }
                // The current period is resolved only when unset, so an existing one survives the
                // queue change. Resolution uses the player, the new queue, the playing period and
                // scratchPeriod.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.resolveCurrentPeriod(
                        player, tracker.queue, tracker.playingPeriod, tracker.scratchPeriod
                    )
                }
                // Runs last so the update sees the new queue and periods, against the player's
                // current timeline.
                tracker.update(player.currentTimeline())
            }

            1 -> {
                val listener = (first as EventSourceHolder).host.analyticsListener
                val pair = second as Pair<*, *>
                // The Pair must hold a non-null Int, or this cast fails. The PeriodId and the
                // EventInfo in third may be null.
                val windowIndex = pair.first as Int
                val periodId = pair.second as PeriodId?
                (listener as AnalyticsCollector).dispatchPeriodEvent(windowIndex, periodId, third as EventInfo?)
            }

            2 -> {
                val wrapper = first as ProxyWrapper
                val request = second as ProxyRequest
                val runnable = third as Runnable
                // The whole step is skipped while CrashGuard.isCrashing reports true for the
                // ProxyWrapper class.
                if (!CrashGuard.isCrashing(ProxyWrapper::class.java)) {
                    val listenerInterface = wrapper.listenerInterface
                    try {
                        // The listener passed to the client is a proxy implementing
                        // listenerInterface, whose calls go to a ProxyHandler holding the wrapper,
                        // request and runnable.
                        val listener = Proxy.newProxyInstance(
                            listenerInterface.classLoader, arrayOf(listenerInterface),
                            ProxyHandler(wrapper, request, runnable)
                        )
                        val clientClass = wrapper.clientClass
                        val targetMethod = wrapper.targetMethod
                        var instance: Any? = null
                        // If the wrapper is flagged, or clientInstance throws, instance stays null
                        // and the target method is still invoked with a null receiver.
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                instance = wrapper.clientInstance
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(wrapper, e)
                            }
                        }
                        ReflectionUtils.invoke(clientClass, targetMethod, instance, request.value, listener)
                    } catch (e: Throwable) {
                        // Failures from proxy creation or the reflective call are reported against
                        // the ProxyWrapper class, not the wrapper instance. The casts of first to
                        // third sit outside this try.
                        CrashGuard.handleThrowable(ProxyWrapper::class.java, e)
                    }
                }
            }

            3 -> {
                val wrapper = first as ProxyClientWrapper
                val request = second as ProxyRequest
                val runnable = third as Runnable
                if (!CrashGuard.isCrashing(ProxyClientWrapper::class.java)) {
                    val listenerInterface = wrapper.listenerInterface
                    try {
                        val listener = Proxy.newProxyInstance(
                            listenerInterface.classLoader, arrayOf(listenerInterface),
                            ProxyArgsHandler(wrapper, arrayOf<Any?>(request, runnable), 1)
                        )
                        val clientClass = wrapper.clientClass
                        val targetMethod = wrapper.targetMethod
                        var instance: Any? = null
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                instance = wrapper.clientInstance
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(wrapper, e)
                                instance = null
                            }
                        }
                        val builderClass = wrapper.builderClass
                        // params stays null if the wrapper is flagged or any of the three
                        // reflective steps throws. The target method is then still called with
                        // null params.
                        var params: Any? = null
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                // Builds the call parameters reflectively: new builder, set value, build.
                                val builder = ReflectionUtils.invoke(wrapper.paramsClass, wrapper.newBuilderMethod, null)
                                val configured = ReflectionUtils.invoke(builderClass, wrapper.setValueMethod, builder, request.value)
                                params = ReflectionUtils.invoke(builderClass, wrapper.buildMethod, configured)
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(wrapper, e)
                            }
                        }
                        ReflectionUtils.invoke(clientClass, targetMethod, instance, params, listener)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ProxyClientWrapper::class.java, e)
                    }
                }
            }

            4 -> {
                val container = first as ViewGroup
                val effect = third as androidx.fragment.app.d_2
                // The child's transition is ended on the container before effect is passed to
                // effect.c.a.c.
                container.endViewTransition(second as View)
                effect.c.a.c(effect)
            }

            5 -> {
                val transition = third as androidx.fragment.app.n_2
                val firstFragment = (first as androidx.fragment.app.z0_2).c
                val secondFragment = (second as androidx.fragment.app.z0_2).c
                val sharedElements = transition.n
                androidx.fragment.app.m0_2.a(firstFragment, secondFragment, transition.o, sharedElements)
            }

            // first is unused, and the Rect from third is passed before the View from second.
            6 -> androidx.fragment.app.t0_2.j(third as Rect, second as View)

            7 -> {
                val surfaceSync = first as androidx.media3.ui.SurfaceSyncGroupCompat
                val rootSurfaceControl = (second as SurfaceView).rootSurfaceControl
                // Without a root surface control, nothing happens: no group is created and the
                // PendingAction in third does not run.
                if (rootSurfaceControl != null) {
                    val group = SyncGroups.newGroup()
                    surfaceSync.a = group
                    // The root control must join the new group. checkState fails when add returns
                    // false, so the action and transaction below never run.
                    Checks.checkState(group.add(rootSurfaceControl, CaseCallback(6)))
                    (third as PendingAction).run()
                    SurfaceCompat.applyOnDraw(rootSurfaceControl, Transactions.create())
                }
            }

            // Cases 8 to 23 each pass first, second and third, in that order, to a single call. A
            // value of the wrong type throws ClassCastException before that call starts.
            8 -> {
                val ad = second as com.applovin.impl.sdk.ad.b_2
                a1_2.c(first as a1_2, ad, third as ResultSink)
            }

            9 -> {
                val list = second as List<*>
                val sink = third as ResultSink
                a1_2.a(first as a1_2, list, sink)
            }

            10 -> com.applovin.impl.adview.a_2.m(first as com.applovin.impl.adview.a_2, second as String, third as String)

            11 -> {
                val request = second as r4_2
                d5_2.e(first as d5_2, request, third as q4_2.a_2)
            }

            12 -> g4_2.a(first as g4_2, second as Executor, third as g4_2.b_2)

            13 -> l2_2.B(first as MaxAdReviewListener, second as String, third as MaxAd)

            14 -> MaxAdViewImpl.m(
                first as MaxAdViewImpl,
                second as com.applovin.impl.mediation.ads.a_2.a_3,
                third as com.applovin.impl.mediation.d_2.b_2
            )

            15 -> com.applovin.impl.mediation.ads.b_2.a(first as com.applovin.impl.mediation.ads.b_2, second as String, third as MaxError)

            16 -> s3_2.d(first as s3_2, second as String, third as Runnable)

            // Only List<*> is checked here. The element type is not checked at this point.
            17 -> s3_2.g(first as s3_2, second as View, third as List<*>)

            18 -> {
                val view = third as ImageView
                ImageViewUtils.g(first as com.applovin.impl.sdk.j_2, second as Bitmap, view)
            }

            19 -> com.applovin.impl.u0_2.b(
                first as com.applovin.impl.u0_2,
                second as com.applovin.impl.q0_2,
                third as Activity
            )

            20 -> x7_2.f(first as x7_2, second as com.applovin.impl.sdk.network.e_2, third as AppLovinPostbackListener)

            21 -> {
                val downloadTask = second as com.vungle.ads.internal.downloader.i_2
                val downloadCallback = third as com.vungle.ads.internal.downloader.a_2
                c_2.b.b(first as c_2, downloadTask, downloadCallback)
            }

            22 -> {
                val response = third as com.vungle.ads.internal.network.f_2
                d_2.a.b(first as d_2, second as RequestCall, response)
            }

            23 -> GaugeManager.a(first as GaugeManager, second as String, third as AppProcessState)

            // Case 24 and the fallback differ only in which metric is set on a new MetricRecord
            // builder. The builder itself, not a built record, goes to enqueue with the process
            // state from third.
            24 -> {
                val sharedState = MetricTransport.staticState
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.setRequestMetric(second as RequestMetric)
                transport.enqueue(builder, third as AppProcessState)
            }

            else -> {
                // Every caseId not matched above ends here and needs second to be a TimedMetric.
                val sharedState = MetricTransport.staticState
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.setTimedMetric(second as TimedMetric)
                transport.enqueue(builder, third as AppProcessState)
            }
        }
    }
}
