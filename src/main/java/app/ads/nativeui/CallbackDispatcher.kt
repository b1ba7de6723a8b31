/*
 * Routes many unrelated callback interfaces through one object that holds a target and an integer
 * kind. Each override casts target to the type that callback needs, and the methods serving
 * several sources switch on kind to pick a branch. The callback argument meets the target and
 * yields a side effect or a return value. The caller must pair each target with the kind its
 * branch expects, because a mismatched pair fails at the cast. Paths include loading a binary
 * weights file before scheduling rule downloads, mapping timestamps to sample indices, scoring
 * codecs, forwarding player events and adjusting window insets.
 */
package app.ads.nativeui

import analytics.DeferredCallback
import analytics.EventSnapshot
import analytics.PlaybackEventListener
import analytics.PlaybackStatsCollector
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import callback.RefreshListener
import captions.CaptionGroup
import codec.ScoreProvider
import collect.ImmutableItemList
import collect.ImmutableItems
import com.applovin.impl.v4_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.elnetra.base.BaseApp
import com.elnetra.base.ui.BaseFeatureActivity
import contentinfo.PlatformContentInfoBuilder
import coroutines.CoroutineLauncher
import delegate.BindingDelegate
import dialog.EdgeToEdgeDialog
import dialog.EdgeToEdgeSheet
import download.FileCallback
import encoding.TextEncodings
import errors.ThrowHelper
import extractor.SampleIndexMapper
import extractor.StreamInfo
import graphics.EdgeInsets
import history.HistoryFragment
import history.HistoryRefreshJob
import imecontent.ContentSource
import imeinput.CommittedContent
import insetstracking.InsetsCallbackGroup
import insetstracking.InsetsTracker
import lifecycleobserver.ViewDestroyObserver
import listing.ListingFragment
import listing.ListingRefreshJob
import mediautil.ListenerEvent
import mediautil.MediaUtil
import model.ModelTask
import model.Tensor
import model.WeightsModel
import model.WeightsParser
import overview.OverviewFragment
import overview.OverviewRefreshJob
import playback.MediaDetails
import playback.PlaybackSettings
import playback.PlayerListener
import playback.TrackGroup
import playback.TrackSet
import restore.R
import restoredfiles.RestoredFilesFragment
import rewards.RewardedAdController
import rewards.RewardedAdPresenter
import shield.CrashShield
import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import org.json.JSONObject

/**
 * Only onRefresh, invoke, onApplyWindowInsets and onUserEarnedReward read kind; every other
 * override ignores it and relies on target alone.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : ListenerEvent, androidx.media3.ui.C_2, ScoreProvider, TabLayoutMediator.TabConfigurationStrategy,
    TrackInfoFactory, Observer<Any?>, RefreshListener, OnUserEarnedRewardListener, OnApplyWindowInsetsListener,
    SampleIndexMapper, FileCallback {

    /**
     * Runs four stages in sequence: parse the file into named tensors, rename them through
     * WeightsModel.weightKeyMapping, build a WeightsModel, then request one download per rule. A
     * failure at any stage leaves the next input null, so nothing is scheduled. target must be an
     * ArrayList<ModelTask>.
     */
    override fun onFileReady(file: File) {
        @Suppress("UNCHECKED_CAST")
        val rules = target as ArrayList<ModelTask>
        // File layout: 4-byte little-endian header length, a JSON header mapping tensor names
        // to their shapes, then the float32 data of each tensor in sorted name order.
        var weights: HashMap<String, Tensor>? = null
        // When CrashShield reports the parser disabled, weights stays null and the method ends
        // without scheduling anything.
        if (!CrashShield.isDisabled(WeightsParser::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // The buffer is sized from available(), and readFully then reads exactly that many
                // bytes.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // With fewer than 4 bytes there is no header to read, so weights stays null.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    // Tensor data begins right after the header; for example, jsonLength 20 puts
                    // the first tensor at byte 24.
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, TextEncodings.DEFAULT))
                        val names = json.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (i in 0 until count) {
                            keys[i] = names.getString(i)
                        }
                        // Sorting makes the data offsets follow key order, as the file layout
                        // requires; with zero or one key the order is already fixed.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, Tensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) continue
                            val shapeArray = json.getJSONArray(key)
                            val rank = shapeArray.length()
                            val shape = IntArray(rank)
                            // size is the product of the dimensions. Shape [2, 3] gives 6 floats,
                            // or 24 bytes, and a rank-0 shape gives a size of 1.
                            var size = 1
                            for (i in 0 until rank) {
                                shape[i] = shapeArray.getInt(i)
                                size *= shape[i]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // A tensor that would run past the end of the file marks the parse
                            // incomplete, and the whole map is dropped rather than kept partially.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(shape)
                            // Copies size little-endian floats from the tensor's byte range into
                            // tensor.data.
                            buffer.asFloatBuffer().get(tensor.data, 0, size)
                            parsed[key] = tensor
                            // The next tensor begins where this one ends, so the tensors must lie
                            // back to back in sorted order.
                            offset = end
                        }
                        if (complete) {
                            weights = parsed
                        }
                    }
                }
            } catch (e: Exception) {
                // Ordinary exceptions, such as malformed JSON or an I/O error, simply yield no
                // weights.
                weights = null
            } catch (e: Throwable) {
                // Non-Exception throwables are also reported to CrashShield, which decides whether
                // the parser gets disabled later.
                CrashShield.handleThrowable(WeightsParser::class.java, e)
                weights = null
            }
        }
        var placeholders: HashMap<String, Tensor>? = null
        if (weights != null) {
            // The mapping is null when WeightsModel is disabled or fetching it throws, and the
            // renaming loop below then rejects the result.
            val mapping: Map<String, String?>? = if (!CrashShield.isDisabled(WeightsModel::class.java)) {
                try {
                    WeightsModel.weightKeyMapping
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(WeightsModel::class.java, e)
                    null
                }
            } else {
                null
            }
            val renamed = HashMap<String, Tensor>()
            var complete = true
            for ((key, value) in weights) {
                var name = key
                // If the mapping could not be fetched the result is incomplete and no model is built.
                if (mapping == null) {
                    complete = false
                    break
                }
                // Keys missing from the mapping keep their own names; a mapping of {"a" to "b"}
                // stores tensor "a" under "b". A key mapped to null ends the loop and discards
                // every rename.
                if (mapping.containsKey(key)) {
                    name = mapping[key] ?: run {
                        complete = false
                        null
                    } ?: break
                }
                // If two keys map to the same name, the one iterated later overwrites the earlier,
                // and HashMap iteration order decides which that is.
                renamed[name] = value
            }
            if (complete) {
                placeholders = renamed
            }
        }
        // An Exception from the WeightsModel constructor leaves model null, so no rule is
        // downloaded.
        val model = if (placeholders != null) {
            try {
                WeightsModel(placeholders)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (rule in rules) {
                // Each rule's key starts with its name and an underscore, with its version and
                // "_rule" passed to Strings.finish. The key pairs with a DeferredCallback holding
                // the rule and the one model shared by all rules.
                val key = Strings.finish(StringBuilder().append(rule.name).append('_'), rule.version, "_rule")
                val callback = DeferredCallback(4, rule, model)
                ModelTask.download(rule.assetUrl, key, callback)
            }
        }
    }

    /**
     * eventTime is not stored; only the target and kind survive.
     */
    constructor(eventTime: EventSnapshot, o: Any?, i1: Int) : this(o, i1)

    /**
     * Both eventTime and l are discarded, and kind is fixed at 8.
     */
    constructor(eventTime: EventSnapshot, b1: Any?, l: Long) : this(b1, 8)

    override fun apply(o: Any?): Any? =
        com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.d_2, o as v4_2)

    /**
     * Builds one TrackInfo per track, pairing track i with formatSupport[i], so formatSupport
     * needs at least group.length entries. An empty group yields an empty list, and every entry
     * shares the same SelectionParameters.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): ImmutableItemList<TrackInfo> {
        val builder = ImmutableItems.Builder<TrackInfo>()
        var trackIndex = 0
        while (trackIndex < group.length) {
            val support = formatSupport[trackIndex]
            val parameters = target as SelectionParameters
            builder.add(TrackInfo(rendererIndex, group, trackIndex, parameters, support))
            trackIndex++
        }
        return builder.build()
    }

    /**
     * Scales l by sampleRate / 1,000,000 and clamps the result to the stream's last sample. At
     * 44,100 Hz, an l of 500,000 gives 22,050.
     */
    override fun getSampleIndex(l: Long): Long {
        val target = target as StreamInfo
        return MediaUtil.constrainValue(l * target.sampleRate / 1000000L, 0L, target.totalSamples - 1L)
    }

    /**
     * Returns 1 only when codecInfo.b equals the format's n or its alternative MIME type and both
     * codecInfo.c(target, false) and codecInfo.d(target) return true; otherwise it returns 0.
     */
    override fun getScore(o: Any?): Int {
        val codecInfo = o as MediaCodecInfo
        val target = target as Format
        val n = target.n
        val mimeType = codecInfo.b
        if ((mimeType == n || mimeType == MediaCodecUtil.getAlternativeCodecMimeType(target)) &&
            codecInfo.c(target, false) && codecInfo.d(target)
        ) {
            return 1
        }
        return 0
    }

    /**
     * kind 9 refreshes a ListingFragment and 12 an OverviewFragment; any other kind treats target
     * as a HistoryFragment. Each refresh launches its job in that view model's scope.
     */
    override fun onRefresh() {
        when (kind) {
            9 -> {
                val viewModel = (target as ListingFragment).viewModel()
                CoroutineLauncher.launch(viewModel.viewModelScope, null, ListingRefreshJob(viewModel, null), 3)
            }
            12 -> {
                val viewModel = (target as OverviewFragment).viewModel()
                CoroutineLauncher.launch(viewModel.viewModelScope, null, OverviewRefreshJob(viewModel, null), 3)
            }
            else -> {
                val viewModel = (target as HistoryFragment).viewModel()
                CoroutineLauncher.launch(viewModel.viewModelScope, null, HistoryRefreshJob(viewModel, null), 3)
            }
        }
    }

    override fun onChanged(o: Any?) {
        // A null owner is ignored; otherwise a ViewDestroyObserver for the BindingDelegate target
        // is passed to the owner's lifecycle.
        val owner = o as LifecycleOwner? ?: return
        owner.lifecycle.a(ViewDestroyObserver(target as BindingDelegate, 0))
    }

    fun commitContent(f_: CommittedContent, i1: Int, bundle0: Bundle?): Boolean {
        var bundle = bundle0
        val sdk = Build.VERSION.SDK_INT
        // On API 25 or later with bit 0 of i1 set, permission must be obtained before the content
        // is sent. A failure is logged and returns false.
        if (sdk >= 25 && (i1 and 1) != 0) {
            try {
                (f_.impl as ContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (f_.impl as ContentSource).unwrap() as Parcelable?
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val b1 = f_.impl as ContentSource
        val description = b1.getDescription()
        val uri = b1.getContentUri()
        val data = ClipData(description, ClipData.Item(uri))
        val builder: ContentInfoCompat.Builder
        // On API 31 or later the platform builder is used. Below that, the compat builder's b and
        // c fields are also set to the clip and source value 2.
        if (sdk >= 31) {
            builder = PlatformContentInfoBuilder(data, 2)
        } else {
            val compatBuilder = ContentInfoCompat.Builder(data, 2)
            builder = compatBuilder
            compatBuilder.b = data
            compatBuilder.c = 2
        }
        builder.setLinkUri(b1.getLinkUri())
        builder.setExtras(bundle)
        val contentInfo = builder.build()
        // The result is true only when performReceiveContent leaves nothing unconsumed.
        return ViewCompat.performReceiveContent(target as AppCompatEditText, contentInfo) == null
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 3 reads the media details from the PlayerComponent's owner rather than from the
            // target itself.
            3 -> (o as PlayerListener).onMediaDetailsChanged((target as PlayerComponent).owner.mediaDetails)
            4 -> (o as PlayerListener).onPlaybackSettingsChanged(target as PlaybackSettings)
            0 -> (o as PlayerListener).onMediaDetailsChanged(target as MediaDetails)
            2 -> (o as PlayerListener).onCaptionsChanged(target as CaptionGroup)
            1 -> (o as PlayerListener).onTrackSetChanged(target as TrackSet)
            7 -> {
                // Adds this batch's counters to the collector's running totals; dropped totals of
                // 5 plus a batch of 2 become 7.
                val n_ = o as PlaybackStatsCollector
                val y = n_.droppedTotal
                val target = target as BufferCounters
                n_.droppedTotal = y + target.droppedCount
                n_.processedTotal += target.processedCount
            }
            // Replaces any earlier error stored on the collector.
            6 -> (o as PlaybackStatsCollector).playbackError = target as PlaybackException
            else -> {
                o as PlaybackEventListener
            }
        }
    }

    override fun onApplyWindowInsets(view: View, g0_: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            24 -> {
                val target = target as EdgeToEdgeDialog
                // Pads the binding's root horizontally from the insets and returns CONSUMED, so
                // child views receive no insets.
                val e_ = g0_.a.f(655)
                val view1 = target.binding().root
                view1.setPadding(e_.left, 0, e_.right, 0)
                return WindowInsetsCompat.CONSUMED
            }
            21 -> {
                val a_ = g0_.a
                val e_ = a_.f(655)
                // Records the status bar height only once, from the first non-zero top inset;
                // later calls leave it as it is.
                if (BaseApp.statusBarHeight == 0) {
                    val top = e_.top
                    if (top > 0) BaseApp.statusBarHeight = top
                }
                (target as BaseFeatureActivity<*, *, *>).onWindowInsets(view, g0_)
                return g0_
            }
            23 -> {
                val a_ = g0_.a
                val e_ = a_.f(519)
                val e_1 = a_.f(8)
                var bottom = e_1.bottom
                // A negative bottom is clamped to 0 before use.
                if (bottom <= 0) bottom = 0
                val builder = WindowInsetsCompat.Builder(g0_)
                // The first inset set loses its bottom edge, and the FrameLayout takes that space
                // as bottom padding instead.
                val e_3 = EdgeInsets.of(e_.left, e_.top, e_.right, 0)
                val builderImpl = builder.a
                builderImpl.c(519, e_3)
                builderImpl.c(8, EdgeInsets.of(e_1.left, e_1.top, e_1.right, bottom))
                val result = builderImpl.b()
                (target as FrameLayout).setPaddingRelative(0, 0, 0, bottom)
                return result
            }
            25 -> {
                // EdgeToEdgeSheet computes both the result and its own layout changes.
                return (target as EdgeToEdgeSheet).onApplyInsets(view, g0_)
            }
            else -> {
                val tracker = target as InsetsTracker
                val a1 = g0_.a
                val e_ = EdgeInsets.combine(a1.f(519), a1.f(64))
                val e_1 = EdgeInsets.combine(a1.g(519), a1.g(64))
                // The tracker is updated only when the combined insets or the stable insets differ
                // from the last values it stored.
                if (!e_.equals(tracker.lastInsets) || !e_1.equals(tracker.lastStableInsets)) {
                    tracker.lastInsets = e_
                    tracker.lastStableInsets = e_1
                    val groups = tracker.groups
                    for (i in groups.size - 1 downTo 0) {
                        val members = (groups[i] as InsetsCallbackGroup).members
                        val last = members.size - 1
                        if (last >= 0) {
                            throw ThrowHelper.invalidElement(last, members)
                        }
                    }
                }
                return g0_
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i1: Int) {
        val target = target as RestoredFilesFragment
        // The tab view is inflated without a parent before its text is set.
        tab.setCustomView(LayoutInflater.from(target.requireContext()).inflate(R.layout.item_restored_tab_layout, null))
        val customView = tab.customView
        (customView as MaterialTextView).text = when (i1) {
            0 -> target.getString(R.string.all_photo)

            1 -> target.getString(R.string.all_video)

            else -> target.getString(R.string.all_other_file)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // Kind 19 targets a RewardedAdController and any other kind a RewardedAdPresenter. Both
        // record that the reward was earned, along with the amount reported by the ad.
        when (kind) {
            19 -> (target as RewardedAdController).let {
                it.rewardEarned = true
                it.rewardAmount = item.amount
            }
            else -> (target as RewardedAdPresenter).let {
                it.rewardEarned = true
                it.rewardAmount = item.amount
            }
        }
    }
}
