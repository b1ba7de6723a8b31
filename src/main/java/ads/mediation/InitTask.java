/*
 * Packs one deferred call into a Runnable: taskType picks a branch of run, and the three Object
 * slots hold that branch's arguments, cast back to the types it expects. Branches cover mediation
 * adapter setup, calls into several ad and analytics SDKs, emoji font loading, performance session
 * and gauge updates, and metric logging; taskType values without a case pass the slots to a
 * BiConsumer. The constructors only store values, so a slot of the wrong type shows up as a
 * ClassCastException when run executes, not when the task is built.
 */
package ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.applovin.impl.y1_2;
import com.applovin.impl.z1_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.vungle.ads.internal.downloader.h_2;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.protos.Sdk$SDKError;
import com.vungle.ads.internal.util.k_2;

import common.CallbackHandle;

import config.ConfigSnapshot;

import emoji.DefaultConfigFactory;
import emoji.FontConfig;
import emoji.FontMetadataLoader;
import emoji.ForwardingCallback;
import emoji.LoaderCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import loader.BackgroundFontLoader;

import logging.MetricLogger;

import com.google.firebase.perf.v1.ApplicationProcessState;
import metrics.GaugeData;
import metrics.MetricRecord;

import transport.MetricTransport;

public final class InitTask implements Runnable {
    /**
     * Selects the branch of run; 0 to 11 have their own cases and every other value reaches the
     * BiConsumer call after the switch.
     */
    public final int taskType;
    /**
     * Argument slots whose types depend on taskType; they are final, so one task always repeats
     * the same call with the same objects.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes taskType to 0 and keeps the parameter map, context and init callback in slots first to
     * third.
     */
    public InitTask(MintegralMediationAdapter adapter, Map<String, ?> params, Context context, InitializationCompleteCallback callback) {
        this.taskType = 0;
        this.first = params;
        this.second = context;
        this.third = callback;
    }

    @Override
    public final void run() {
        // Every case ends in return, so only unmatched taskType values reach the code after the
        // switch.
        switch (this.taskType) {
            case 0: {
                // Hands the map and context to the adapter's initializer, wrapping the context and
                // completion callback in a CallbackHandle for it.
                MintegralMediationAdapter.b.init((Map)this.first, (Context)this.second, new CallbackHandle(18, (Context)this.second, (InitializationCompleteCallback)this.third));
                return;
            }
            case 1: {
                // Cases 1, 2 and 4 to 7 forward the three slots, in order, to one static method
                // each; the casts fix the slot order a caller must use when building the task.
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2)this.first, (com.applovin.impl.sdk.network.d_2)this.second, (AppLovinPostbackListener)this.third);
                return;
            }
            case 2: {
                z1_2.b((z1_2)this.first, (y1_2)this.second, (List)this.third);
                return;
            }
            case 3: {
                // Field order here matches the three-argument constructor: second is the core,
                // third the throwable, first the map. The served Crashlytics logs a non-fatal
                // without custom keys, so the map is not passed on.
                ((CrashlyticsCore)this.second).logException((Throwable)this.third);
                return;
            }
            case 4: {
                com.vungle.ads.e_2.c((Sdk$SDKError.b_2)this.first, (String)this.second, (k_2)this.third);
                return;
            }
            case 5: {
                h_2.a((i_2)this.first, (h_2)this.second, (com.vungle.ads.internal.downloader.g_2)this.third);
                return;
            }
            case 6: {
                com.vungle.ads.internal.ui.c_2.d((com.vungle.ads.internal.ui.c_2)this.first, (WebView)this.second, (String)this.third);
                return;
            }
            case 7: {
                com.vungle.ads.internal.ui.c_2.c((com.vungle.ads.internal.ui.c_2)this.first, (Handler)this.second, (WebView)this.third);
                return;
            }
            case 8: {
                BackgroundFontLoader fontLoader = (BackgroundFontLoader)this.first;
                LoaderCallback loaderCallback = (LoaderCallback)this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.third;
                try {
                    // Builds the font configuration from the loader's context; a null result is
                    // turned into an exception so it takes the same failure path as any other
                    // error.
                    FontConfig fontConfig = DefaultConfigFactory.create(fontLoader.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader)fontConfig.metadataLoader;
                    // The executor is stored under the metadata loader's own lock before load is
                    // called, and the same executor also goes into the ForwardingCallback.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    fontConfig.metadataLoader.load(new ForwardingCallback(loaderCallback, threadPoolExecutor));
                }
                catch (Throwable throwable) {
                    // On any failure, including a missing font provider, the callback is told and
                    // the executor is shut down so it accepts no further work.
                    loaderCallback.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 9: {
                // Cases 9 and 10 pass the slots straight to static methods of the performance
                // session and gauge managers.
                SessionManager.d((SessionManager)this.first, (Context)this.second, (PerfSession)this.third);
                return;
            }
            case 10: {
                GaugeManager.d((GaugeManager)this.first, (String)this.second, (ApplicationProcessState)this.third);
                return;
            }
            case 11: {
                MetricLogger logger = MetricTransport.logger;
                MetricTransport transport = (MetricTransport)this.first;
                // Wraps the gauge data in a fresh MetricRecord builder and hands the builder, not
                // a built record, to syncLog along with the process state.
                MetricRecord.Builder builder = MetricRecord.newBuilder();
                builder.setGauge((GaugeData)this.second);
                transport.syncLog(builder, (ApplicationProcessState)this.third);
                return;
            }
        }
        ((BiConsumer)this.first).accept((String)this.second, (ConfigSnapshot)this.third);
    }

    /**
     * Sets taskType to 3 for a Crashlytics exception log; the map lands in first, which case 3
     * does not read.
     */
    public InitTask(CrashlyticsCore core, Throwable throwable, Map map) {
        this.taskType = 3;
        this.second = core;
        this.third = throwable;
        this.first = map;
    }

    /**
     * General constructor: the caller picks taskType and must supply slot values matching that
     * case's casts, since nothing is checked here.
     */
    public InitTask(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
