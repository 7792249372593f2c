// Out of the build: the library-copy parts of app/dispatch/TaskDispatcher.kt, which the libraries do for
// themselves and nothing in the app calls or registers: media3 (DASH manifest/UTC timing/NTP load callbacks,
// MediaCodecList compat, mkv varint reader), recyclerview ConcatAdapter view-type storage, the material
// bottom-sheet accessibility command, Compose animation specs and fling, Guava Maps/Tables functions, the
// library insets listeners (kinds 0, 1, 6-9, 10+), the coil-compose placeholder target (image target 0) and
// Retrofit's await callbacks (response callback 0-2). Lines unchanged, in the hub's order; it needn't compile.
// The hub also dropped these implemented interfaces: LoadCallback, CodecListSource, S0_2, ViewCommand, p_2,
// Transformer.
package app.dispatch

import accessibility.ViewCommand
import android.graphics.Rect
import android.media.MediaCodecInfo
import android.net.Uri
import android.util.SparseArray
import androidx.appcompat.app.N_2
import androidx.compose.animation.core.p_2
import androidx.compose.animation.core.t_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader
import androidx.recyclerview.widget.R0_2
import androidx.recyclerview.widget.S0_2
import androidx.recyclerview.widget.T_2
import codec.CodecListSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.common.collect.L3_2
import com.google.common.collect.M3_2
import com.google.common.collect.W3_2
import com.google.common.collect.i5_2
import com.google.common.collect.j5_2
import com.google.common.collect.l5_2
import com.google.common.collect.n5_2
import compat.Equality
import coordinator.ChildLayoutParams
import drawer.InsetsPaddingHelper
import events.LoadEvent
import extractor.InputSource
import fling.FlingContinuation
import fling.FlingSupport
import fling.FlingTarget
import functions.Transformer
import graphics.InsetValues
import kotlinx.coroutines.CancellableContinuation
import loading.LoadCallback
import loading.Loadable
import loading.ParsedLoad
import loading.RetryAction
import loading.TaskLoader
import manifest.StreamManifest
import mediautil.MediaLog
import mediautil.MediaUtil
import mediautil.ScratchBuffer
import net.Invocation
import ntp.NtpState
import ntp.SyncListener
import recycler.TypeWrapper
import retrofit2.HttpException
import scroll.ScrollHandle
import sheet.EdgeToEdgeCallback
import sheet.SheetDialog
import timing.XsDateTimeParser
import viewcompat.ViewInsetsHelper
import viewcompat.ViewSupport
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ConcurrentModificationException

class TaskDispatcher {
    /**
     * Sets type 1: w(index) then returns this single y_2 for every index, built with 0.01f as its
     * third argument.
     */
    constructor(version: Float, stiffness: Float) {
        type = 1
        target = y_2(version, stiffness, 0.01f)
    }

    /**
     * Sets type 0: builds one y_2 for each index from 0 until vector.b(), passing vector.a(index)
     * as the third argument, so w(index) can look it up by position.
     */
    constructor(version: Float, stiffness: Float, vector: androidx.compose.animation.core.o_2) {
        type = 0
        target = (0 until vector.b()).map { index -> y_2(version, stiffness, vector.a(index)) }
    }

    /**
     * Only 4 selects the SparseArray that d(data) reads, and that path sets type to 0. Any other
     * value gets the 8-byte ScratchBuffer that readVarint peeks into, and this.type is left as it
     * was, so readVarint counts bytes from that starting value.
     */
    constructor(type: Int) {
        if (type != 4) {
            target = ScratchBuffer(8)
        } else {
            target = android.util.SparseArray<Any>()
            this.type = 0
        }
    }

    constructor(impl: FlowMapper, skipDuplicates: Int) {
        this.type = skipDuplicates
        if (skipDuplicates != 1) {
            init(0, impl)
        } else {
            init(1, impl)
        }
    }

    /**
     * Type 2: w(index) ignores the index and returns this object as it was given.
     */
    constructor(wmt: w_2) {
        type = 2
        target = wmt
    }

    /**
     * Only the feature name is checked; the second String argument is not used.
     */
    override fun supportsFeature(type: String, error: String, codec: MediaCodecInfo.CodecCapabilities): Boolean {
        return codec.isFeatureSupported(type)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Type 0 handles a finished manifest load and type 1 a finished time-offset load; both report
     * loadCompleted before doing anything else. For type 0, a new manifest is rejected while it is
     * out of sync or stale, and is otherwise stored. On the first load of a dynamic manifest,
     * processing then waits for the clock offset to be resolved. Every other accepted path calls
     * processManifest(true).
     */
    fun onManifestLoaded(loadable: ParsedLoad, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (type) {
            0 -> {
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                source.eventDispatcher.loadCompleted(event, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                val manifest = loadable.result as StreamManifest
                val current = source.manifest
                val oldPeriodCount = if (current == null) 0 else current.periods.size
                val firstStartMs = manifest.getPeriod(0).startMs
                // Counts the leading old periods that start before the new first period. For
                // example, old starts of 0, 10000 and 20000 ms with a new first start of 10000
                // give 1, which is later added to firstPeriodId.
                var removedPeriodCount = 0
                while (removedPeriodCount < oldPeriodCount && source.manifest!!.getPeriod(removedPeriodCount).startMs < firstStartMs) {
                    removedPeriodCount++
                }
                if (manifest.dynamic) {
                    var staleMessage: String? = null
                    // The new manifest must hold at least the old periods that were not dropped.
                    // Three old periods, one dropped and only one new period gives 2 > 1, so it is
                    // out of sync.
                    if (oldPeriodCount - removedPeriodCount > manifest.periods.size) {
                        staleMessage = "Loaded out of sync manifest"
                    } else {
                        val expired = source.expiredPublishTimeUs
                        // The publish time is in ms and is multiplied by 1000 to compare with the
                        // µs expiry. The sentinel value means nothing has expired, so any manifest
                        // passes and the stale counter resets.
                        if (expired == -9223372036854775807L || manifest.publishTimeMs * 1000L > expired) {
                            source.staleReloadAttempt = 0
                        } else {
                            staleMessage = "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredPublishTimeUs
                        }
                    }
                    if (staleMessage != null) {
                        MediaLog.warn(staleMessage)
                        // The post-increment compares the old count, then the delay uses the new
                        // one. With a minimum retry count of 3, the retries run after 0, 1000 and
                        // 2000 ms, and the fourth stale load becomes fatal. The delay is capped at
                        // 5000 ms.
                        if (source.staleReloadAttempt++ < source.loadErrorPolicy.minimumRetryCount(loadable.type)) {
                            val delayMs = Math.min((source.staleReloadAttempt - 1) * 1000, 5000).toLong()
                            source.handler.postDelayed(source.refreshManifestRunnable, delayMs)
                            return
                        }
                        // The rejected manifest is not stored, so source.manifest still holds the
                        // previous one.
                        source.manifestFatalError = DashManifestStaleException()
                        return
                    }
                }
                source.manifest = manifest
                val loadPending = source.dynamicLoadPending
                // A pending dynamic load is only kept while the new manifest is dynamic; a static
                // manifest clears it.
                source.dynamicLoadPending = manifest.dynamic and loadPending
                // The start time is derived backwards from the end: a completion at 50000 ms after
                // a 300 ms load gives a start of 49700.
                source.manifestLoadStartMs = elapsedRealtimeMs - loadDurationMs
                source.manifestLoadEndMs = elapsedRealtimeMs
                synchronized(source.manifestUriLock) {
                    // The identity check (===) means the URI only moves to the manifest's
                    // location, or else to the data source's last URI, when no other thread has
                    // replaced manifestUri since this request began.
                    if (loadable.dataRequest.uri === source.manifestUri) {
                        val location = source.manifest!!.location
                        source.manifestUri = location ?: loadable.dataSource.lastUri
                    }
                }
                // Clock resolution only runs on the first load (no old periods). Later loads shift
                // firstPeriodId by the periods that were dropped.
                if (oldPeriodCount == 0) {
                    val loaded = source.manifest!!
                    if (loaded.dynamic) {
                        val timing = loaded.utcTiming
                        if (timing != null) {
                            val scheme = timing.v as String
                            if (!MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") &&
                                !MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
                            ) {
                                val timingLoad: ParsedLoad
                                val timingEvent: LoadEvent
                                if (!MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") &&
                                    !MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                                ) {
                                    if (!MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") &&
                                        !MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                                    ) {
                                        if (!MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") &&
                                            !MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                                        ) {
                                            // An unknown scheme is logged and the manifest is
                                            // processed anyway, without an offset.
                                            MediaLog.error("Failed to resolve time offset.", IOException("Unsupported UTC timing scheme"))
                                            source.processManifest(true)
                                            return
                                        }
                                        // The ntp schemes hand off to resolveNtpOffset, which is
                                        // then responsible for processing the manifest.
                                        source.resolveNtpOffset()
                                        return
                                    }
                                    val parser = XsDateTimeParser()
                                    val factory = source.dataSourceFactory
                                    val uri = Uri.parse(timing.w as String)
                                    timingLoad = ParsedLoad(factory, uri, 5, parser)
                                    val callback = TaskDispatcher(source, 1)
                                    val elapsed = source.loader.startLoading(timingLoad, callback, 1)
                                    timingEvent = LoadEvent(timingLoad.taskId, timingLoad.dataRequest, elapsed)
                                } else {
                                    val parser = IsoTimeParser()
                                    val factory = source.dataSourceFactory
                                    val uri = Uri.parse(timing.w as String)
                                    timingLoad = ParsedLoad(factory, uri, 5, parser)
                                    val callback = TaskDispatcher(source, 1)
                                    val elapsed = source.loader.startLoading(timingLoad, callback, 1)
                                    timingEvent = LoadEvent(timingLoad.taskId, timingLoad.dataRequest, elapsed)
                                }
                                // loadStarted is reported once, after either parser branch has set
                                // timingLoad and timingEvent, and then processing waits for the
                                // callback.
                                source.eventDispatcher.loadStarted(timingEvent, timingLoad.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                                return
                            }
                            try {
                                // The offset is the parsed server time minus the time the manifest
                                // load ended. A parse failure still processes the manifest,
                                // without an offset.
                                source.elapsedRealtimeOffsetMs = MediaUtil.parseDateTime(timing.w as String) - source.manifestLoadEndMs
                                source.processManifest(true)
                                return
                            } catch (e: ParserException) {
                                MediaLog.error("Failed to resolve time offset.", e)
                                source.processManifest(true)
                                return
                            }
                        }
                        // A dynamic manifest without UTC timing falls back to NTP.
                        source.resolveNtpOffset()
                        return
                    }
                } else {
                    source.firstPeriodId += removedPeriodCount
                }
                source.processManifest(true)
            }
            else -> {
                // Type 1 is the UTC timing load: its result is a server time in ms, and
                // subtracting elapsedRealtimeMs gives the offset.
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                source.eventDispatcher.loadCompleted(event, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                source.elapsedRealtimeOffsetMs = (loadable.result as Long) - elapsedRealtimeMs
                source.processManifest(true)
            }
        }
    }

    /**
     * Type 0 decides whether a failed manifest load is retried. Type 1 never retries a timing load
     * and goes on without an offset.
     */
    fun onManifestLoadError(
        loadable: ParsedLoad,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): RetryAction {
        when (type) {
            0 -> {
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                val retryDelayMs: Long
                // Parse failures, missing files, blocked cleartext, loader bugs and out-of-range
                // positions are treated as permanent and end as FATAL. Any other IOException is
                // retried.
                if (error !is ParserException && error !is FileNotFoundException &&
                    error !is HttpDataSource.CleartextNotPermittedException &&
                    error !is Loader.UnexpectedLoaderException &&
                    !DataSourceException.isCausedByPositionOutOfRange(error)
                ) {
                    // The delay grows by one second for each error, capped at 5000 ms: errorCount
                    // 1 gives 0, 3 gives 2000 and 7 gives 5000.
                    retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
                } else {
                    retryDelayMs = -9223372036854775807L
                }
                val action: RetryAction
                if (retryDelayMs == -9223372036854775807L) {
                    action = TaskLoader.FATAL
                } else {
                    action = TaskLoader.retryAfter(retryDelayMs, false)
                }
                // The error is reported as canceled exactly when no retry follows.
                val wasCanceled = !action.isRetry()
                source.eventDispatcher.loadError(event, loadable.type, error, wasCanceled)
                return action
            }
            else -> {
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                // A failed timing load is logged and reported as canceled, but the manifest is
                // still processed so playback can go on.
                source.eventDispatcher.loadError(event, loadable.type, error, true)
                MediaLog.error("Failed to resolve time offset.", error)
                source.processManifest(true)
                return TaskLoader.NO_RETRY
            }
        }
    }

    // Reads one EBML-style variable length unsigned integer and counts the bytes consumed in [type].
    @Throws(IOException::class)
    fun readVarint(input: InputSource): Long {
        val scratch = (target as ScratchBuffer).data
        var index = 0
        input.peek(scratch, 0, 1)
        val first = (target as ScratchBuffer).data[0].toInt() and 0xff
        if (first == 0) {
            return Long.MIN_VALUE
        }
        // The number of leading zero bits before the first set bit is the count of extra bytes.
        // For example, 0x40 0x05 stops at mask 64 with length 1, keeps 0x40 & ~64 = 0, and then
        // adds 5, giving 5.
        var mask = 128
        var length = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            length++
        }
        var result = first and mask.inv()
        input.peek((target as ScratchBuffer).data, 1, length)
        while (index < length) {
            val data = (target as ScratchBuffer).data
            index++
            result = (data[index].toInt() and 0xff) + (result shl 8)
        }
        // Adds the whole width (marker byte plus extra bytes) to type. Since peek does not advance
        // the input, the caller has to use this running total to skip the bytes.
        type = length + 1 + type
        return result.toLong()
    }

    /**
     * Type 0 pairs each map entry with the stored M3_2, type 1 looks the input up through the
     * stored chain, and types 2 and above return a slice map built by sliceMap.
     */
    override fun apply(input: Any?): Any? {
        return when (type) {
            0 -> {
                val entry = input as Map.Entry<*, *>
                val map = target as M3_2
                L3_2(map, entry)
            }
            1 -> (((target as com.google.common.collect.k_2).x as l5_2).y as W3_2).get(input)
            2 -> sliceMap(input)
            else -> sliceMap(input)
        }
    }

    override fun b(wrapper: T_2): R0_2 {
        return TypeWrapper(this, wrapper)
    }

    /**
     * Reads the SparseArray set by the type-4 constructor; an unknown view type is an error rather
     * than null.
     */
    override fun d(data: Int): T_2 {
        return (target as SparseArray<*>).get(data) as T_2?
            ?: throw IllegalArgumentException("Cannot find the wrapper for global view type $data")
    }

    // Cases of onResponse(call: RemoteCall, response: CallResponse), when (type): the Retrofit await callbacks (KotlinExtensions await, awaitNullable, awaitResponse):
            0 -> {
                val continuation: CancellableContinuation<Any?>
                val result: Result<Any?>
                // Type 0 is await: it needs a successful status and a non-null body. A non-2xx
                // response resumes with HttpException.
                if (response.raw.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        continuation = target as CancellableContinuation<Any?>
                        result = Result.success(body)
                    } else {
                        // A null body on success is turned into a KotlinNullPointerException that
                        // names the service method. That method is found through the Invocation
                        // tag attached to the request.
                        val request = call.request()
                        val tagType = Invocation::class
                        // If the request carries no Invocation tag, this throw happens inside the
                        // callback and the continuation is not resumed here.
                        val invocation = tagType.javaObjectType.cast((request.f as Map<*, *>)[tagType])
                            ?: throw KotlinNullPointerException()
                        val method = invocation.method
                        val declaringClass = method.declaringClass
                        val message = "Response from " + declaringClass.name + "." + method.name +
                            " was null but response body type was declared as non-null"
                        val error = KotlinNullPointerException(message)
                        continuation = target as CancellableContinuation<Any?>
                        result = Result.failure(error)
                    }
                } else {
                    continuation = target as CancellableContinuation<Any?>
                    result = Result.failure(HttpException(response))
                }
                continuation.resumeWith(result)
            }
            /**
             * Type 1 is awaitNullable: the same status check as type 0, but a null body resumes as
             * a null success.
             */
            1 -> {
                val successful = response.raw.isSuccessful
                (target as CancellableContinuation<Any?>).resumeWith(
                    if (successful) Result.success(response.body) else Result.failure(HttpException(response)),
                )
            }
            /**
             * Type 2 is awaitResponse: it resumes with the whole response whatever the status, so
             * the caller checks it.
             */
            2 -> (target as CancellableContinuation<Any?>).resumeWith(Result.success(response))

    // Cases of onFailure(call: RemoteCall, error: Throwable), when (type): the Retrofit await callbacks:
            // Continuation-based types resume with the raw failure.
            0, 1, 2 -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(error))

    // Cases of onSuccess(state: Drawable?), when (type): coil-compose AsyncImagePainter target (its onStart body):
            0 -> {
                val data = target as coil.compose.o_2
                // A null state passes null into h_2 without calling j.
                data.k(coil.compose.h_2(if (state != null) data.j(state) else null))
            }

    // Cases of onError(overlay: Drawable?), when (type): coil-compose AsyncImagePainter target:
            0 -> {}

    /**
     * The codec list is fetched once, on first use, with type as the MediaCodecList kind, and is
     * cached in target. getCodecInfo shares the same cache.
     */
    override val codecCount: Int
        get() {
            if (target == null) {
                target = android.media.MediaCodecList(type).codecInfos
            }
            return (target as Array<*>).size
        }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (target == null) {
            target = android.media.MediaCodecList(type).codecInfos
        }
        return (target as Array<MediaCodecInfo>)[index]
    }

    /**
     * Only the manifest (0) and timing (1) callbacks forward cancellation; any other type ignores
     * it.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        when (type) {
            0, 1 -> (target as FlowMapper).onLoadCanceled(loadable as ParsedLoad, elapsedRealtimeMs, loadDurationMs)
            else -> {}
        }
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (type) {
            0, 1 -> onManifestLoaded(loadable as ParsedLoad, elapsedRealtimeMs, loadDurationMs)
            else -> {
                // Other types act as the NTP load callback. A null listener does nothing.
                val listener = target as SyncListener?
                if (listener != null) {
                    val initialized = synchronized(NtpState.lock) {
                        NtpState.initialized
                    }
                    // If NTP is still not initialized after its load has finished, the failure is
                    // logged and the manifest is processed without an offset.
                    if (!initialized) {
                        val error = IOException(ConcurrentModificationException())
                        val source = (listener as TimeSyncCallback).source
                        MediaLog.error("Failed to resolve time offset.", error)
                        source.processManifest(true)
                    } else {
                        (listener as TimeSyncCallback).onInitialized()
                    }
                }
            }
        }
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): RetryAction {
        return when (type) {
            0, 1 -> onManifestLoadError(loadable as ParsedLoad, elapsedRealtimeMs, loadDurationMs, error, errorCount)
            else -> {
                // A failed NTP load never retries: it logs the error and processes the manifest
                // anyway. A null listener just returns NO_RETRY.
                val listener = target as SyncListener?
                if (listener != null) {
                    val source = (listener as TimeSyncCallback).source
                    MediaLog.error("Failed to resolve time offset.", error)
                    source.processManifest(true)
                }
                TaskLoader.NO_RETRY
            }
        }
    }

    // Cases of onApplyInsets(view: View, insets: InsetsCompat), when (type): appcompat (0) and CoordinatorLayout (1) insets listeners:
            0 -> {
                val top = insets.insetTop()
                // The insets are only replaced when the top value from K differs; the left, right
                // and bottom values carry over unchanged.
                val newTop = (target as N_2).K(insets, null)
                return ViewSupport.dispatchApplyInsets(
                    view,
                    if (top != newTop) insets.replaceInsets(insets.insetLeft(), newTop, insets.insetRight(), insets.insetBottom()) else insets,
                )
            }
            1 -> {
                val layout = target as CoordinatorLayout
                // Work only happens when the insets change. The layout turns off drawing when
                // there is neither a top inset nor a background, and the insets are returned
                // unconsumed.
                if (!Equality.equal(layout.P, insets)) {
                    layout.P = insets
                    val hasInsets = insets.insetTop() > 0
                    layout.Q = hasInsets
                    layout.setWillNotDraw(!hasInsets && layout.background == null)
                    if (!impl.isConsumed()) {
                        val childCount = layout.childCount
                        for (index in 0 until childCount) {
                            val child = layout.getChildAt(index)
                            if (ViewInsetsHelper.fitsSystemWindows(child) &&
                                (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }

    // Cases of onApplyInsets, when (type): AppBarLayout (6), CollapsingToolbarLayout (7), BottomSheetDialog (8), ScrimInsetsFrameLayout (9) and BaseTransientBottomBar (else, 10+) insets listeners:
            6 -> {
                val layout = target as AppBarLayout
                var applied: InsetsCompat? = null
                // The stored insets stay null unless the layout fits system windows, so a
                // non-fitting bar never keeps insets.
                if (ViewInsetsHelper.fitsSystemWindows(layout)) {
                    applied = insets
                }
                if (!Equality.equal(layout.I, applied)) {
                    layout.I = applied
                    // The layout draws only when a0 is set and topInset is positive.
                    layout.setWillNotDraw(!(layout.a0 != null && layout.topInset > 0))
                    layout.requestLayout()
                }
                return insets
            }
            7 -> {
                val layout = target as CollapsingToolbarLayout
                // Same rule as type 6, except the insets are consumed on return, so children
                // further down do not receive them.
                var applied: InsetsCompat? = insets
                if (!ViewInsetsHelper.fitsSystemWindows(layout)) {
                    applied = null
                }
                if (!Equality.equal(layout.f0, applied)) {
                    layout.f0 = applied
                    layout.requestLayout()
                }
                return impl.consumeInsets()
            }
            8 -> {
                val dialog = target as SheetDialog
                // The old edge-to-edge callback is removed before a new one is made for the latest
                // insets. The contains check keeps a single copy in z0.
                val oldCallback = dialog.edgeCallback
                if (oldCallback != null) {
                    dialog.behavior.z0.remove(oldCallback)
                }
                val created = EdgeToEdgeCallback(dialog.sheetView, insets)
                dialog.edgeCallback = created
                created.attach(dialog.window)
                val behavior = dialog.behavior
                val newCallback = dialog.edgeCallback
                val callbacks = behavior.z0
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback)
                }
                return insets
            }
            9 -> {
                val layout = target as ScrimInsetsFrameLayout
                // The Rect is created lazily and then reused for every later insets pass.
                if (layout.v == null) {
                    layout.v = Rect()
                }
                layout.v.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
                layout.h(insets)
                // Drawing is skipped when there are no system window insets or c is null.
                layout.setWillNotDraw(impl.systemWindowInsets() == InsetValues.NONE || layout.c == null)
                ViewInsetsHelper.invalidateOnAnimation(layout)
                return impl.consumeInsets()
            }
            else -> {
                // Only the bottom, left and right insets are copied into the helper; the top inset
                // is not used.
                val helper = target as InsetsPaddingHelper
                helper.bottomInset = insets.insetBottom()
                helper.leftInset = insets.insetLeft()
                helper.rightInset = insets.insetRight()
                helper.update()
                return insets
            }

    /**
     * Type 2 reads a column for the key and any other type reads a row, each through its own chain
     * of fields.
     */
    fun sliceMap(key: Any?): Map<*, *> {
        return when (type) {
            2 -> ((target as i5_2).x as j5_2).x.column(key)
            else -> (((target as i5_2).x as l5_2).y as n5_2).row(key)
        }
    }

    fun fling(
        scope: ScrollHandle,
        distance: Float,
        velocity: Float,
        state: FlingTarget,
        continuation: FlingContinuation,
    ): Any? {
        return when (type) {
            // Type 0 decays from velocity using the stored t_2. Other types animate with an i_2,
            // starting from e_2.b(0.0f, velocity).
            0 -> FlingSupport.animateDecay(
                scope,
                distance,
                androidx.compose.animation.core.e_2.b(0.0f, velocity),
                target as t_2,
                state,
                continuation,
            )
            else -> {
                val initial = androidx.compose.animation.core.e_2.b(0.0f, velocity)
                val abs = Math.abs(distance)
                // The first value takes its size from distance and its sign from velocity: a
                // distance of -300 with a velocity of 1200 gives 300.
                FlingSupport.animateTo(
                    scope,
                    Math.signum(velocity) * abs,
                    distance,
                    initial,
                    target as androidx.compose.animation.core.i_2,
                    state,
                    continuation,
                )
            }
        }
    }

    /**
     * type holds the sheet state to apply. Returning true reports the click as handled.
     */
    override fun onSheetClick(sheetBehavior: View): Boolean {
        (target as com.google.android.material.bottomsheet.BottomSheetBehavior<*>).state = type
        return true
    }

    /**
     * Same shape as supportsFeature, but it asks whether the feature is required rather than
     * supported.
     */
    override fun supportsRequiredFeature(type: String, codec: MediaCodecInfo.CodecCapabilities): Boolean {
        return codec.isFeatureRequired(type)
    }

    /**
     * The index is only used for type 0; types 1 and 2 return their single stored value.
     */
    override fun w(index: Int): w_2 {
        return when (type) {
            0 -> (target as List<*>)[index] as y_2
            1 -> target as y_2
            else -> target as w_2
        }
    }
}
