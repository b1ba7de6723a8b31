/*
 * Runs one of many deferred jobs chosen by caseIndex, holding a target and three arguments untyped
 * and casting them back to the types each case expects when run() executes. Case 0 flushes and
 * releases an audio track, posts a release callback and counts down a shared count of pending
 * releases. Cases 1 and 2 build a dynamic proxy and hand it to ProxyDispatch. Case 3 scores a
 * button label and stores the prediction, cases 4 to 13 forward their four values to a static
 * method, and any other index checks and clamps a date range for a DatePickerView. A value whose
 * type does not fit the chosen index throws ClassCastException out of run().
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import bridge.CallbackProxy
import bridge.ProxyArgs
import bridge.ProxyCompletion
import bridge.ProxyDispatch
import bridge.ProxyInvoker
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.elnetra.featuremain.customviews.datepickerview.DatePickerView
import com.vungle.ads.internal.load.g_2
import download.DownloadCallback
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import model.NearestMatcher
import org.json.JSONObject
import playback.ReleaseListener
import app.player.FlagSwitchFunction
import tasks.CallbackTask
import text.ButtonTextMatcher
import text.ResultCache
import text.ResultStore
import text.TextAnalyzer
import util.CrashGuard
import views.ChildrenSource
import views.SequenceFactory
import views.ViewIterator

/**
 * The constructor checks nothing, so what target and the three arguments must be depends entirely
 * on caseIndex, and any index outside 0 to 13 falls into the date picker branch.
 */
class DispatchTask(val target: Any?, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val audioTrack = target as AudioTrack
                val listener = firstArg as ReleaseListener?
                val handler = secondArg as Handler
                val session = thirdArg as AudioSession?

                try {
                    // Flush comes before release, so audio still queued in the track is dropped.
                    // The finally block runs even if either call throws, so the listener is still
                    // notified and the pending count still drops on failure.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is notified only when it is non-null and the handler's looper
                    // thread is still alive. The session may be null and is passed on unchanged in
                    // the CallbackTask.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(CallbackTask(8, listener, session))
                    }
                    // The shared release executor is shut down once the last pending release finishes
                    synchronized(TrackPool.releaseLock) {
                        // The decrement and the zero test happen together under releaseLock, so
                        // two releases finishing at once cannot both see the same count. When one
                        // release is left, the count drops from 1 to 0 and the executor is shut
                        // down and set to null, so a later release needs a new one.
                        if (--TrackPool.pendingReleaseCount == 0) {
                            TrackPool.releaseExecutor.shutdown()
                            TrackPool.releaseExecutor = null
                        }
                    }
                }
            }

            1 -> {
                val proxyInvoker = target as ProxyInvoker
                val callback = firstArg as Runnable
                val proxyArgs = secondArg as ProxyArgs
                val typeInfo = thirdArg as java.util.ArrayList<*>?
                if (!CrashGuard.isDisabled(ProxyInvoker::class.java)) {
                    try {
                        // CallbackProxy gets the invoker, the bare callback and mode 0. As the
                        // InvocationHandler, it receives every interface method call made on the
                        // proxy.
                        val handler = CallbackProxy(proxyInvoker, callback, 0)
                        // The proxy implements only proxyClass and is defined in that class's own
                        // class loader.
                        val proxyInstance = Proxy.newProxyInstance(
                            proxyInvoker.proxyClass.classLoader,
                            arrayOf(proxyInvoker.proxyClass),
                            handler,
                        )

                        val buildArgs = proxyInvoker.argsFactory.build(proxyArgs, typeInfo)
                        val ownerClassValue = proxyInvoker.ownerClassValue
                        val overloadMethod = proxyInvoker.overloadMethod
                        // The instance is read under a second, per-object guard. If CrashGuard has
                        // disabled this invoker, or reading onReset throws, null is used as the
                        // instance and the dispatch still goes ahead.
                        val overloadInstance = if (CrashGuard.isDisabled(proxyInvoker)) {
                            null
                        } else {
                            try {
                                proxyInvoker.onReset
                            } catch (th: Throwable) {
                                CrashGuard.handleError(proxyInvoker, th)
                                null
                            }
                        }

                        // The arguments built from proxyArgs and typeInfo are passed before the
                        // proxy, which goes last.
                        ProxyDispatch.dispatch(ownerClassValue, overloadMethod, overloadInstance, buildArgs, proxyInstance)
                    } catch (tr: Throwable) {
                        CrashGuard.handleError(ProxyInvoker::class.java, tr)
                    }
                }
            }

            2 -> {
                val proxyInvoker = target as ProxyCompletion
                val completionHandler = firstArg as Runnable
                val proxyArgs = secondArg as ProxyArgs
                val typeInfo = thirdArg as java.util.ArrayList<*>?

                if (!CrashGuard.isDisabled(ProxyCompletion::class.java)) {
                    try {
                        // Unlike case 1, the completion runnable is wrapped in a one-element array
                        // and mode 1 is passed to CallbackProxy.
                        val handler = CallbackProxy(proxyInvoker, arrayOf<Any>(completionHandler), 1)
                        val proxyInstance = Proxy.newProxyInstance(
                            proxyInvoker.completionClass.classLoader,
                            arrayOf(proxyInvoker.completionClass),
                            handler,
                        )

                        val buildArgs = proxyInvoker.buildArgs(proxyArgs, typeInfo)

                        // A null result from buildArgs skips the dispatch without reporting
                        // anything, although the proxy has already been created.
                        if (buildArgs != null) {
                            val ownerClassValue = proxyInvoker.ownerClassValue
                            val method = proxyInvoker.method

                            // As in case 1, a disabled invoker or a throwing instance getter
                            // leaves the owner null without stopping the dispatch.
                            val owner = if (CrashGuard.isDisabled(proxyInvoker)) {
                                null
                            } else {
                                try {
                                    proxyInvoker.instance
                                } catch (tr: Throwable) {
                                    CrashGuard.handleError(proxyInvoker, tr)
                                    null
                                }
                            }

                            ProxyDispatch.dispatch(ownerClassValue, method, owner, buildArgs, proxyInstance)
                        }
                    } catch (tr: Throwable) {
                        CrashGuard.handleError(ProxyCompletion::class.java, tr)
                    }
                }
            }

            3 -> {
                val result = target as JSONObject
                val buttonText = firstArg as String
                val buttonData = secondArg as ButtonTextMatcher
                val viewKey = thirdArg as String

                if (!CrashGuard.isDisabled(ButtonTextMatcher::class.java)) {
                    try {
                        // This inner catch silently drops every Exception from reading the text,
                        // computing features or predicting. Only Throwables that are not
                        // Exceptions reach CrashGuard.
                        try {
                            // The text is lowercased with the device's default locale before it
                            // feeds both the feature computation and the combined label.
                            val viewText = com.facebook.internal.H_2.k(com.facebook.l_2.a()).lowercase(Locale.getDefault())
                            val text = TextAnalyzer.computeFeatures(viewText, result)
                            val buttonLabel = TextAnalyzer.combineText(buttonText, buttonData.labels, viewText)
                            // Without features, nothing is predicted or stored for viewKey.
                            if (text != null) {
                                val matchedResults = NearestMatcher.predict(2, arrayOf(text), arrayOf(buttonLabel))
                                if (matchedResults != null) {
                                    // Only the first prediction is used, and it is saved under
                                    // viewKey whatever its value.
                                    val predictedLabel = matchedResults[0]
                                    ResultStore.save(viewKey, predictedLabel)

                                    // A prediction of "other" is still stored under viewKey but is
                                    // not cached with the button text and features.
                                    if (predictedLabel != "other") {
                                        ResultCache.cache(predictedLabel, buttonText, text)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (tr: Throwable) {
                        CrashGuard.handleError(ButtonTextMatcher::class.java, tr)
                    }
                }
            }

            4 -> {
                // Cases 4 through 13 only cast the four values and pass them to a static method.
                // The types and order given to the constructor must therefore match that method
                // for the chosen index.
                a1_2.b(
                    target as a1_2?,
                    firstArg as com.applovin.impl.adview.a_2,
                    secondArg as Activity,
                    thirdArg as String,
                )
            }

            5 -> {
                com.applovin.impl.h_2.a(
                    target as com.applovin.impl.h_2?,
                    firstArg as com.applovin.impl.h_2.b_2,
                    secondArg as String,
                    thirdArg as String,
                )
            }

            6 -> {
                // The arguments are reordered here: secondArg and thirdArg are passed before
                // firstArg.
                h2_2.c(
                    target as h2_2?,
                    secondArg as Context,
                    thirdArg as AppLovinFullscreenAdViewObserver,
                    firstArg as ViewGroup,
                )
            }

            7 -> {
                l2_2.r(
                    target as AppLovinAdViewEventListener?,
                    firstArg as AppLovinAd,
                    secondArg as AppLovinAdView,
                    thirdArg as AppLovinAdViewDisplayErrorCode,
                )
            }

            8 -> {
                MaxFullscreenAdImpl.j(
                    target as MaxFullscreenAdImpl?,
                    firstArg as Activity,
                    secondArg as Context,
                    thirdArg as com.applovin.impl.mediation.d_2.b_2,
                )
            }

            9 -> {
                MaxFullscreenAdImpl.c(
                    target as MaxFullscreenAdImpl?,
                    firstArg as String,
                    secondArg as String,
                    thirdArg as Activity,
                )
            }

            10 -> {
                com.applovin.impl.sdk.c_2.b(
                    target as com.applovin.impl.sdk.c_2?,
                    firstArg as File,
                    secondArg as com.applovin.impl.sdk.c_2.c_3,
                    thirdArg as com.applovin.impl.sdk.c_2.a_2,
                )
            }

            11 -> {
                // Here the target is a nullable String rather than the object that receives the
                // call.
                ImageViewUtils.c(
                    target as String?,
                    firstArg as com.applovin.impl.sdk.j_2,
                    secondArg as ImageView,
                    thirdArg as Uri?,
                )
            }

            12 -> {
                UserMetadata.c(
                    target as UserMetadata?,
                    firstArg as String,
                    secondArg as Map<*, *>,
                    thirdArg as MutableList<com.google.firebase.crashlytics.internal.metadata.h_2>,
                )
            }

            13 -> {
                g_2.a.a(
                    target as com.vungle.ads.internal.downloader.a_2?,
                    firstArg as com.vungle.ads.internal.downloader.i_2,
                    secondArg as DownloadCallback,
                    thirdArg as File,
                )
            }

            else -> {
                // Each date string must split on "-" into exactly three parts. For example, a
                // value with two hyphens gives three parts, and anything else throws a plain
                // Throwable out of run().
                val dateStart = target as String
                val dateStartString = dateStart.split("-")
                if (dateStartString.size != 3) {
                    throw Throwable("dateStart format mast be yyyy-MM-dd")
                }
                val dateEnd = firstArg as String
                val dateEndString = dateEnd.split("-")
                if (dateEndString.size != 3) {
                    throw Throwable("dateEnd format mast be yyyy-MM-dd")
                }
                val datePosition = secondArg as String
                val datePositionString = datePosition.split("-")
                if (datePositionString.size != 3) {
                    throw Throwable("datePosition format mast be yyyy-MM-dd")
                }

                val selectDatePickerView = thirdArg as DatePickerView

                // The split only counts parts; parsing uses the view's dateFormat. Text the format
                // cannot parse throws ParseException, and a null result fails the !! with
                // NullPointerException.
                val format = selectDatePickerView.dateFormat
                val dateStartTime = format.parse(dateStart)!!.time
                val dateEndTime = format.parse(dateEnd)!!.time
                val datePositionTime = format.parse(datePosition)!!.time

                // Equal start and end times are accepted, which leaves a range of one day.
                if (dateEndTime < dateStartTime) {
                    throw Throwable("dateEnd mast bu bigger than dateStart")
                } else {
                    // The initial position is clamped to the [dateStart, dateEnd] range
                    var defaultString = when {
                        // The comparisons use parsed millisecond times, but the stored parts are
                        // the raw string pieces, so the clamped value keeps the original text of
                        // the chosen bound.
                        datePositionTime > dateEndTime -> {
                            dateEndString
                        }

                        datePositionTime < dateStartTime -> {
                            dateStartString
                        }

                        else -> {
                            datePositionString
                        }
                    }

                    // The end, start and current parts are set before the columns are bound.
                    selectDatePickerView.endDateParts = dateEndString
                    selectDatePickerView.startDateParts = dateStartString
                    selectDatePickerView.currentDateParts = defaultString

                    // The picker's children are filtered through ChildrenSource and
                    // FlagSwitchFunction. Each element the iterator yields is cast to
                    // RecyclerView, so any other kind of view yields a ClassCastException.
                    val walkingLivesFlow = SequenceFactory.filter(
                        ChildrenSource(selectDatePickerView, 2),
                        FlagSwitchFunction(13)
                    )

                    val iterator = ViewIterator(walkingLivesFlow)
                    while (iterator.hasNext()) {
                        val v = iterator.next() as View?
                        selectDatePickerView.bindColumn(v as RecyclerView)
                    }

                    // Each current part is converted with toInt(), so a part that is not a plain
                    // integer throws NumberFormatException. For example, if the position was
                    // clamped to the start, selectedDate holds the start's three numbers.
                    selectDatePickerView.selectedDate[0] = selectDatePickerView.currentDateParts[0].toInt()
                    selectDatePickerView.selectedDate[1] = selectDatePickerView.currentDateParts[1].toInt()
                    selectDatePickerView.selectedDate[2] = selectDatePickerView.currentDateParts[2].toInt()

                    // The callback is optional and runs only after all three entries of
                    // selectedDate are set.
                    selectDatePickerView.onDateSelected?.invoke(selectDatePickerView.selectedDate)

                }
            }
        }
    }
}
