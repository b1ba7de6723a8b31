/*
 * Dispatches one deferred call chosen by kind. Each branch casts target and payload to the types
 * it expects and passes arg as its int value. The branches deliver a result, handle an error,
 * query subscription purchases, call an ad placer, deliver an activity result through a Registry,
 * report an intent-sender failure, report scroll progress, or notify a set of observer entries.
 * Each instance carries all its inputs, so run can be posted to any executor. A target or payload
 * of the wrong type for its kind throws ClassCastException.
 */
package app.tasks

import activity.Registry
import app.adapters.MultiListenerAdapter
import billing.BillingCallback
import billing.BillingClientHolder
import billing.BillingTracker
import billing.ProductType
import safety.Instrumentation
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.datastore.preferences.protobuf.Z_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref
import listeners.ObserverEntry
import listeners.ObserverEvent
import result.DeferredObserver
import tabs.ScrollListener

// Runs one of several deferred actions, selected by [kind].
class TaskRunnable(val target: Any?, val arg: Int, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ResultDispatcher).receiver.onResult(
                    arg,
                    payload as Serializable?
                )
            }
            1 -> {
                val handler = ErrorHandlers.handler
                (target as FlowHolder).handleError(
                    arg,
                    payload as PackageManager.NameNotFoundException?
                )

            }
            2 -> {
                val holderRef = target as Ref.ObjectRef<*>
                val context = payload as Context?
                val tracker = BillingTracker

                val clazz = BillingTracker::class.java
                // The purchase query runs only while Instrumentation does not report
                // BillingTracker as disabled. Any Throwable from the block goes to
                // Instrumentation.handleThrowable for that class instead of escaping run.
                if (!Instrumentation.isDisabled(clazz)) {
                    try {
                        val version = arg
                        Z_2.u(version, "${"$"}billingClientVersion")
                        val client = holderRef.element as BillingClientHolder
                        val queryPurchasesCallback = BillingCallback(version, context, 1)
                        val productType = ProductType.SUBS
                        // Queries subscription purchases only. If holderRef does not hold a
                        // BillingClientHolder, the cast throws inside the try and is routed to
                        // handleThrowable.
                        client.queryPurchases(productType, queryPurchasesCallback)
                    } catch (th: Throwable) {
                        Instrumentation.handleThrowable(clazz, th)
                    }
                }

            }
            3 -> {
                MaxAdPlacer.b(target as MaxAdPlacer, arg, payload as Collection<*>?)
            }
            4 -> {
                val result = (payload as MultiListenerAdapter<*>).target as Serializable?
                val registry = target as Registry

                // arg is a request code that the registry maps to a key. An unknown code gives
                // null, and the result is dropped.
                val key = registry.requestCodeToKey[arg] as String?
                if (key != null) {
                    val entry = registry.keyToCallback[key]
                    val observer = (entry) as DeferredObserver?
                    if (observer?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, result)
                    } else {
                        val callback = observer.callback!!
                        // Delivers only if the key was still marked as launched. remove returns
                        // false when the key is absent, so a second delivery for the same key is
                        // skipped.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(
                                result
                            )
                        }
                    }
                }

            }
            5 -> {
                val registry = target as Registry

                // Wraps the send failure in an intent-sender request intent and dispatches it for
                // request code arg with result code 0, which is Activity.RESULT_CANCELED.
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                    payload as IntentSender.SendIntentException?
                )

                registry.dispatchResult(
                    arg,
                    0,
                    intent
                )
            }


            6 -> {
                (target as ScrollListener).onGreatestScrollPercentageIncreased(arg, payload as Bundle?)
            }

            else -> {
                // The copy-on-write set lets the loop iterate over a snapshot while entries are
                // added or removed. Released entries are skipped.
                val entries = target as CopyOnWriteArraySet<ObserverEntry>
                for(entry in entries) {
                    if (entry.released) {
                        continue
                    }
                    // An arg of -1 records no flag. Any other value is added to each live entry's
                    // flags before the event runs.
                    if (arg != -1) {
                        val flags = entry.flags

                        flags.add(arg)
                    }
                    entry.pendingEvent = true
                    (payload as ObserverEvent).invoke(entry.listener)
                }
            }
        }
    }
}
