package app.dispatch

import accessibility.ViewCommand
import actions.OpenLinkAction
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.net.Uri
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.N_2
import androidx.compose.animation.core.p_2
import androidx.compose.animation.core.t_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.ui.platform.g1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader
import androidx.paging.k1_2
import androidx.recyclerview.widget.R0_2
import androidx.recyclerview.widget.S0_2
import androidx.recyclerview.widget.T_2
import anime.AnimeActivityBinding
import animeintent.AnimeAccountLogin
import animeintent.AnimeAccountRegister
import animeintent.AnimeChapterList
import animeintent.AnimeChapterPage
import animeintent.AnimeHomePage
import animeintent.AnimeInfoPage
import anime.intent.AnimeIntent
import animeintent.AnimeTokenRefresh
import animeintent.AnimeVideoPage
import appcontext.AppContext
import appintent.HistoryIntent
import appintent.LoadAboutPage
import appintent.LoadHistory
import appintent.LoadUpdateHistory
import appintent.LoadUpdateInfo
import appintent.MainIntent
import bookbinding.InfoBinding
import bookbinding.LoadingBinding
import bookintent.BookIntent
import bookintent.ComicBrowseHistory
import bookintent.ComicChapterUpdate
import bookintent.ComicPreload
import bookintent.ComicSubscribe
import bookintent.GetComicChapters
import bookintent.GetComicInfo
import bookintent.GetComicPage
import bookintent.GetNovelChapters
import bookintent.GetNovelInfo
import bookintent.NovelBrowseHistory
import bookintent.NovelSubscribe
import chapter.ChapterEntry
import codec.CodecListSource
import com.mivatia.base.tools.extensions.SuspendAction
import com.mivatia.base.tools.extensions.ValueCollector
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.tools.extensions.logMessage
import com.mivatia.base.tools.extensions.showSnackBar
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.IntentCollector
import com.mivatia.copymanga.ui.activity.MainActivity
import com.mivatia.mangax.copymanga.entity.AppConfig
import com.mivatia.mangax.copymanga.getImageUrl
import com.mivatia.mangax.ui.adapter.MangaPageAdapter
import com.mivatia.module_anime.ui.activity.AnimeActivity
import com.mivatia.module_anime.ui.fragment.AnimeAction
import com.mivatia.module_anime.ui.fragment.AnimeFragment
import com.mivatia.module_anime.ui.fragment.AnimeInfoAction
import com.mivatia.module_anime.ui.fragment.AnimeInfoFragment
import com.mivatia.module_anime.ui.fragment.AnimeInfoResult
import com.mivatia.module_anime.ui.fragment.AnimeResultAction
import com.mivatia.module_anime.ui.fragment.AnimeSearchAction
import com.mivatia.module_anime.ui.fragment.AnimeSearchFragment
import com.mivatia.module_anime.ui.fragment.ChapterAdapterAction
import com.mivatia.module_anime.ui.fragment.FragmentAction
import com.mivatia.module_book.ui.activity.ComicActivity
import com.mivatia.module_book.ui.activity.ComicActivityAction
import com.mivatia.module_book.ui.activity.ComicPageCollector
import com.mivatia.module_book.ui.activity.ComicResultAction
import com.mivatia.module_book.ui.adapter.comic.reader.ReaderLoadingHolder
import com.mivatia.module_book.ui.fragment.InfoFragment
import com.mivatia.module_book.ui.fragment.comic.ChapterListAction
import com.mivatia.module_book.ui.fragment.comic.ComicInfoErrorAction
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ReaderScrollAction
import com.mivatia.module_book.ui.fragment.novel.NovelInfoErrorAction
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import com.mivatia.module_discover.ui.fragment.DiscoverAction
import com.mivatia.module_discover.ui.fragment.DiscoverComicFragment
import com.mivatia.module_home.ui.fragment.HomeAction
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import com.mivatia.module_home.ui.fragment.SearchComicFragment
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import com.mivatia.module_home.ui.fragment.SearchResultAction
import com.mivatia.module_home.ui.fragment.TopicFragment
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.mivatia.module_main.ui.fragment.HistoryErrorAction
import com.mivatia.module_main.ui.fragment.HistoryFragment
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_main.ui.fragment.StyleableFragment
import com.mivatia.module_main.ui.fragment.UpdateHistoryErrorAction
import com.mivatia.module_main.ui.fragment.UpdateHistoryFragment
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import com.mivatia.module_mine.ui.fragment.LoginDoneAction
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import com.mivatia.module_mine.ui.fragment.MineIconFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import com.mivatia.module_mine.ui.fragment.MineRegFragment
import com.mivatia.module_mine.ui.fragment.MineUpdateInfoFragment
import com.mivatia.module_mine.ui.fragment.RegAction
import com.mivatia.module_mine.ui.fragment.RegResultAction
import com.mivatia.module_mine.ui.fragment.UpdateInfoClick
import com.davemorrissey.labs.subscaleview.ImageSource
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
import discoverintent.DiscoverIntent
import discoverintent.LoadComicHome
import discoverintent.LoadComicTags
import drawer.InsetsPaddingHelper
import events.LoadEvent
import extractor.InputSource
import fling.FlingContinuation
import fling.FlingSupport
import fling.FlingTarget
import format.ProgressFormat
import functions.Transformer
import globals.AppGlobals
import graphics.InsetValues
import homebinding.HomeBinding
import homeintent.HomeIntent
import homeintent.LoadHomePage
import homeintent.RefreshRecommend
import homeintent.SearchComic
import homeintent.SearchNovel
import imageloader.ImageLoaders
import imagerequest.ImageRequestBuilder
import app.image.loader.ImageTarget
import insets.InsetsControllerImpl
import keyboard.KeyboardControl
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import loading.LoadCallback
import loading.Loadable
import loading.ParsedLoad
import loading.RetryAction
import loading.TaskLoader
import mainbinding.ContainerBinding
import mainbinding.ImageBinding
import mainbinding.StyleableBinding
import mainbinding.UpdateHistoryBinding
import manifest.StreamManifest
import mediautil.MediaLog
import mediautil.MediaUtil
import mediautil.ScratchBuffer
import mineadapter.UpdateInfoAdapter
import minebinding.BottomSheetBinding
import minebinding.IconBinding
import minebinding.LoginBinding
import minebinding.UpdateInfoBinding
import mineintent.LoadUserInfo
import mineintent.MineIntent
import mineintent.MineLogin
import mineintent.MineRegister
import minevm.IconTransformation
import minevm.UpdateInfoViewModel
import net.CallResponse
import net.Invocation
import net.RemoteCall
import net.ResponseCallback
import ntp.NtpState
import ntp.SyncListener
import progress.ProgressListener
import reader.ChapterPages
import recycler.TypeWrapper
import retrofit2.HttpException
import scroll.ScrollHandle
import sheet.EdgeToEdgeCallback
import sheet.SheetDialog
import style.StyleItem
import styleui.StyleAdapter
import theme.ThemeState
import timing.XsDateTimeParser
import viewcompat.InsetsCompat
import viewcompat.InsetsControllerApi20
import viewcompat.InsetsControllerApi26
import viewcompat.InsetsControllerApi30
import viewcompat.InsetsListener
import viewcompat.ViewInsetsHelper
import viewcompat.ViewSupport
import viewstate.ViewState
import viewstate.ViewStateError
import viewstate.ViewStateLoading
import viewstate.ViewStateSuccess
import java.io.FileNotFoundException
import java.io.IOException
import java.net.UnknownHostException
import java.util.ConcurrentModificationException

/**
 * One class serves many callback roles. type picks the behaviour inside each callback, and target
 * holds the object that behaviour acts on. The same type number means different things in
 * different callbacks: for example, 4 means a book intent in onIntent but a search-comic page in
 * onValue.
 */
class TaskDispatcher : LoadCallback, CodecListSource, S0_2, ViewCommand, InsetsListener, p_2, ImageTarget,
    ValueCollector, IntentCollector, SuspendAction, ProgressListener, Transformer, ResponseCallback {
    // Selects which of the merged behaviours this instance performs; also used as a byte counter by readVarint.
    @JvmField
    var type = 0

    constructor()

    /**
     * One shared spec serves every dimension, with 0.01f as its third argument.
     */
    constructor(version: Float, stiffness: Float) {
        type = 1
        target = y_2(version, stiffness, 0.01f)
    }

    constructor(version: Float, stiffness: Float, vector: androidx.compose.animation.core.o_2) {
        type = 0
        // One spec per dimension, whose third argument is the vector's value at that index.
        target = (0 until vector.b()).map { index -> y_2(version, stiffness, vector.a(index)) }
    }

    /**
     * Both branches leave this.type at 0, so readVarint counts from zero. The 8-byte scratch fits
     * the longest encoding that readVarint accepts. Type 4 instead builds the view-type table read
     * by d().
     */
    constructor(type: Int) {
        if (type != 4) {
            target = ScratchBuffer(8)
        } else {
            target = android.util.SparseArray<Any>()
            this.type = 0
        }
    }

    constructor(type: Int, failure: Any?) {
        init(type, failure)
    }

    /**
     * Any skipDuplicates other than 1 becomes type 0, which handles manifest loads. Type 1 handles
     * the UTC timing load started from onManifestLoaded.
     */
    constructor(impl: FlowMapper, skipDuplicates: Int) {
        this.type = skipDuplicates
        if (skipDuplicates != 1) {
            init(0, impl)
        } else {
            init(1, impl)
        }
    }

    constructor(wmt: w_2) {
        type = 2
        target = wmt
    }

    @JvmField
    var target: Any? = null

    /**
     * The second string argument is ignored. Only the feature name is checked.
     */
    override fun supportsFeature(type: String, error: String, codec: MediaCodecInfo.CodecCapabilities): Boolean {
        return codec.isFeatureSupported(type)
    }

    val value: Any?
        get() = target

    fun onChapterUpdated(chapter: ChapterEntry?) {
        when (type) {
            1 -> {
                // Guests only, meaning users with an empty token, get the last-read chapter
                // applied here. The flag check stops it overriding a chapter set after login.
                if (AppGlobals.userToken.length <= 0) {
                    val fragment = target as ComicInfoFragment
                    if (fragment.flags.get("LOGIN_CHAPTER_HAS_BEEN_SETED") == null && chapter != null) {
                        val adapter = fragment.chapterAdapter
                        if (adapter != null) {
                            adapter.selectedChapter = chapter.mChapterName
                        }
                        val current = fragment.chapterAdapter
                        if (current != null) {
                            // Rebinds every chapter row so the previous highlight clears as well
                            // as the new one showing.
                            current.j(0, current.chapters.size)
                        }
                        val message = fragment.getString(2131951728, chapter.mChapterName)
                        toast(message)
                    }
                }
            }
            else -> {
                val fragment = target as NovelInfoFragment
                // The novel path has no token check, but it skips when the hidden state changed.
                if (fragment.flags.get("LOGIN_CHAPTER_HAS_BEEN_SETED") == null && chapter != null &&
                    fragment.flags.get("HIDDEN_CHANGED") != true
                ) {
                    val message = fragment.getString(2131951727, chapter.mChapterName)
                    toast(message)
                    val adapter = fragment.chapterAdapter
                    if (adapter != null) {
                        adapter.selectedChapter = chapter.mChapterName
                    }
                    val current = fragment.chapterAdapter
                    if (current != null) {
                        current.j(0, current.chapters.size)
                    }
                }
            }
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    fun onAppConfig(config: AppConfig?) {
        when (type) {
            0 -> {
                // Update info is requested only on the app's first launch. A null config skips it.
                if (config != null && config.mAppFirstInit) {
                    val activity = target as MainActivity
                    activity.mainViewModel.input(LoadUpdateInfo(null))
                }
                val activity: Activity = target as MainActivity
                val window = activity.window
                val decorView = activity.window.decorView
                val keyboard = KeyboardControl(decorView)
                val sdk = Build.VERSION.SDK_INT
                val controller: InsetsControllerImpl
                // The insets controller is chosen by SDK level, because window-level control
                // exists from API 30 and a separate path is used from API 26.
                if (sdk >= 30) {
                    val insetsController = window.insetsController
                    val api30 = InsetsControllerApi30(insetsController, keyboard)
                    controller = api30
                    api30.window = window
                } else {
                    controller = if (sdk >= 26) InsetsControllerApi26(window, keyboard) else InsetsControllerApi20(window, keyboard)
                }
                // Dark status bar icons are requested only in light mode.
                controller.setLightStatusBars(!ThemeState.darkMode)
            }
            else -> if (config != null) {
                val fragment = target as StyleableFragment
                // The adapter is built once. Later config emissions leave the existing list
                // untouched.
                if (fragment.mAdapter == null) {
                    val darkMode = ThemeState.darkMode
                    val title = fragment.getString(2131951947)
                    val items = arrayListOf(StyleItem(title, darkMode, false, true))
                    // Three placeholder rows follow the one real style option.
                    for (index in 0 until 3) {
                        items.add(StyleItem("...", false, false, false))
                    }
                    val onClick = q0_2(15, fragment)
                    fragment.mAdapter = StyleAdapter(onClick, items)
                    val binding = fragment.mBinding!! as StyleableBinding
                    binding.list.adapter = fragment.mAdapter
                }
            }
        }
    }

    fun onManifestLoaded(loadable: ParsedLoad, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (type) {
            0 -> {
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                // The unset-time sentinel fills both media time bounds, because a manifest load
                // has no media position.
                source.eventDispatcher.loadCompleted(event, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                val manifest = loadable.result as StreamManifest
                val current = source.manifest
                val oldPeriodCount = if (current == null) 0 else current.periods.size
                val firstStartMs = manifest.getPeriod(0).startMs
                // Counts leading old periods that start before the new manifest's first period.
                // These have dropped out of a live window. For example, old starts 0, 10, 20
                // against a new first start of 10 give 1.
                var removedPeriodCount = 0
                while (removedPeriodCount < oldPeriodCount && source.manifest!!.getPeriod(removedPeriodCount).startMs < firstStartMs) {
                    removedPeriodCount++
                }
                if (manifest.dynamic) {
                    var staleMessage: String? = null
                    // The remaining old periods must all still appear in the new manifest. If more
                    // of them remain than the new manifest holds, it is treated as out of sync.
                    if (oldPeriodCount - removedPeriodCount > manifest.periods.size) {
                        staleMessage = "Loaded out of sync manifest"
                    } else {
                        val expired = source.expiredPublishTimeUs
                        // Compares in microseconds. A publish time at or before the expired mark
                        // means the server returned an older manifest. An unset mark accepts any
                        // publish time and resets the retry counter.
                        if (expired == -9223372036854775807L || manifest.publishTimeMs * 1000L > expired) {
                            source.staleReloadAttempt = 0
                        } else {
                            staleMessage = "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredPublishTimeUs
                        }
                    }
                    if (staleMessage != null) {
                        MediaLog.warn(staleMessage)
                        // The post-increment compares the old attempt count with the policy
                        // minimum, and the delay then uses attempt minus one. Attempt 1 reloads at
                        // once, attempt 2 waits 1000 ms, and the delay caps at 5000 ms.
                        if (source.staleReloadAttempt++ < source.loadErrorPolicy.minimumRetryCount(loadable.type)) {
                            val delayMs = Math.min((source.staleReloadAttempt - 1) * 1000, 5000).toLong()
                            source.handler.postDelayed(source.refreshManifestRunnable, delayMs)
                            return
                        }
                        // When the retries are used up, the stale manifest is never applied. It
                        // becomes a fatal error and the current manifest stays in place.
                        source.manifestFatalError = DashManifestStaleException()
                        return
                    }
                }
                source.manifest = manifest
                val loadPending = source.dynamicLoadPending
                // Any pending dynamic load is dropped once a static manifest arrives.
                source.dynamicLoadPending = manifest.dynamic and loadPending
                source.manifestLoadStartMs = elapsedRealtimeMs - loadDurationMs
                source.manifestLoadEndMs = elapsedRealtimeMs
                synchronized(source.manifestUriLock) {
                    // Reference identity, not equality: the URI is replaced only if no one swapped
                    // manifestUri while this load ran. A Location element in the manifest takes
                    // precedence over the URI the data source last read.
                    if (loadable.dataRequest.uri === source.manifestUri) {
                        val location = source.manifest!!.location
                        source.manifestUri = location ?: loadable.dataSource.lastUri
                    }
                }
                // The clock offset is resolved only for the first manifest. Later loads keep it
                // and shift firstPeriodId by the removed period count, so surviving periods keep
                // their IDs.
                if (oldPeriodCount == 0) {
                    val loaded = source.manifest!!
                    if (loaded.dynamic) {
                        val timing = loaded.utcTiming
                        if (timing != null) {
                            val scheme = timing.v as String
                            // Direct schemes carry the time inline and are parsed below. The HTTP
                            // schemes start a separate load, NTP uses the shared resolver, and
                            // unknown schemes proceed with no offset.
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
                                            MediaLog.error("Failed to resolve time offset.", IOException("Unsupported UTC timing scheme"))
                                            source.processManifest(true)
                                            return
                                        }
                                        source.resolveNtpOffset()
                                        return
                                    }
                                    val parser = XsDateTimeParser()
                                    val factory = source.dataSourceFactory
                                    val uri = Uri.parse(timing.w as String)
                                    timingLoad = ParsedLoad(factory, uri, 5, parser)
                                    // Type 1 routes the timing response to the else branch of
                                    // onManifestLoaded. That branch sets the offset from the
                                    // loaded server time.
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
                                source.eventDispatcher.loadStarted(timingEvent, timingLoad.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                                return
                            }
                            try {
                                // Offset = server wall time - the elapsed-realtime moment the
                                // manifest finished loading.
                                source.elapsedRealtimeOffsetMs = MediaUtil.parseDateTime(timing.w as String) - source.manifestLoadEndMs
                                source.processManifest(true)
                                return
                            } catch (e: ParserException) {
                                MediaLog.error("Failed to resolve time offset.", e)
                                source.processManifest(true)
                                return
                            }
                        }
                        // A dynamic manifest with no UTC timing element falls back to NTP.
                        source.resolveNtpOffset()
                        return
                    }
                } else {
                    source.firstPeriodId += removedPeriodCount
                }
                source.processManifest(true)
            }
            else -> {
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                source.eventDispatcher.loadCompleted(event, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                // The timing load result is the server time in milliseconds. Subtracting the
                // elapsed realtime at completion gives the offset used for live edge calculations.
                source.elapsedRealtimeOffsetMs = (loadable.result as Long) - elapsedRealtimeMs
                source.processManifest(true)
            }
        }
    }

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
                // These errors do not improve on retry, so they are fatal. All other IOExceptions
                // retry after min((errorCount - 1) * 1000, 5000) ms. For example, the first error
                // retries at once and the third waits 2000 ms.
                if (error !is ParserException && error !is FileNotFoundException &&
                    error !is HttpDataSource.CleartextNotPermittedException &&
                    error !is Loader.UnexpectedLoaderException &&
                    !DataSourceException.isCausedByPositionOutOfRange(error)
                ) {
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
                // The event is reported as canceled exactly when no retry follows.
                val wasCanceled = !action.isRetry()
                source.eventDispatcher.loadError(event, loadable.type, error, wasCanceled)
                return action
            }
            else -> {
                // A failed timing load never retries. The manifest is still processed, with no
                // clock offset.
                val source = target as FlowMapper
                val event = LoadEvent(loadDurationMs)
                source.eventDispatcher.loadError(event, loadable.type, error, true)
                MediaLog.error("Failed to resolve time offset.", error)
                source.processManifest(true)
                return TaskLoader.NO_RETRY
            }
        }
    }

    fun onBookIntent(intent: BookIntent) {
        when (type) {
            4 -> {
                val viewState: ViewState
                val resultAction: ComicResultAction
                if (intent is GetComicPage) {
                    val activity = target as ComicActivity
                    // A launch with the INIT extra set ignores page results in this activity.
                    if (activity.intent.getBooleanExtra("INIT", false)) {
                        return
                    }
                    viewState = intent.mViewState
                    if (viewState is ViewStateError) {
                        activity.showErrorPage()
                    }
                    resultAction = ComicResultAction(intent, activity)
                } else {
                    // Preload results are ignored, as is any intent other than a chapter update.
                    if (intent is ComicPreload || intent !is ComicChapterUpdate) {
                        return
                    }
                    viewState = intent.mViewState
                    val activity = target as ComicActivity
                    coil.compose.q_2.D(viewState, ComicActivityAction(activity, 0))
                    coil.compose.q_2.F(viewState, ComicActivityAction(activity, 1))
                    if (viewState is ViewStateError) {
                        val message = activity.getString(2131951687)
                        toast(message)
                    }
                    resultAction = ComicResultAction(activity, intent)
                }
                coil.compose.q_2.E(viewState, resultAction)
            }
            5 -> when (intent) {
                is GetComicInfo -> {
                    val fragment: InfoFragment = target as ComicInfoFragment
                    fragment.handleInfo(intent)
                }
                is GetComicChapters -> {
                    val fragment: InfoFragment = target as ComicInfoFragment
                    val action = ChapterListAction(0, fragment)
                    fragment.handleChapters(intent, action)
                }
                is ComicBrowseHistory -> {
                    val fragment = target as ComicInfoFragment
                    val viewState = intent.mViewState
                    coil.compose.q_2.D(viewState, FragmentAction(fragment, 2))
                    if (viewState is ViewStateError) {
                        fragment.hideLoadingThen(ComicInfoErrorAction(fragment))
                    }
                    coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(fragment, 4, intent))
                }
                is ComicSubscribe -> {
                    val viewState = intent.mViewState
                    val fragment = target as ComicInfoFragment
                    coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(intent, 5, fragment))
                }
                else -> {}
            }
            6 -> if (intent is GetComicPage) {
                val viewState = intent.mViewState
                val fragment = target as ComicStandardFragment
                coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(fragment, 8, intent))
            }
            else -> when (intent) {
                is GetNovelInfo -> {
                    val fragment: InfoFragment = target as NovelInfoFragment
                    fragment.handleInfo(intent)
                }
                is GetNovelChapters -> {
                    val fragment: InfoFragment = target as NovelInfoFragment
                    val action = ChapterListAction(4, fragment)
                    fragment.handleChapters(intent, action)
                }
                is NovelBrowseHistory -> {
                    val fragment = target as NovelInfoFragment
                    val viewState = intent.mViewState
                    coil.compose.q_2.D(viewState, FragmentAction(fragment, 3))
                    if (viewState is ViewStateError) {
                        fragment.hideLoadingThen(NovelInfoErrorAction(fragment))
                    }
                    coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(fragment, 10, intent))
                }
                is NovelSubscribe -> {
                    val viewState = intent.mViewState
                    val fragment = target as NovelInfoFragment
                    coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(intent, 11, fragment))
                }
                else -> {}
            }
        }
    }

    fun onHomeIntent(intent: HomeIntent) {
        when (type) {
            9 -> if (intent is LoadHomePage) {
                val viewState = intent.mViewState
                val fragment = target as NewHomeFragment
                coil.compose.q_2.F(viewState, HomeAction(fragment, 0))
                coil.compose.q_2.E(viewState, HomeAction(fragment, 1))
                coil.compose.q_2.A(viewState, HomeAction(fragment, 7))
            } else if (intent is RefreshRecommend) {
                val viewState = intent.mViewState
                val fragment = target as NewHomeFragment
                coil.compose.q_2.A(viewState, HomeAction(fragment, 8))
                coil.compose.q_2.E(viewState, HomeAction(fragment, 2))
            }
            10 -> {
                val fragment = target as SearchComicFragment
                // A missing INPUT flag counts as false, so the loading view shows only for
                // searches typed by the user.
                val input: Boolean? = fragment.flags.get("INPUT")
                val isInput = input ?: false
                if (intent is SearchComic) {
                    val viewState = intent.mViewState
                    if (viewState is ViewStateLoading && isInput) {
                        fragment.showLoading()
                    }
                    coil.compose.q_2.F(viewState, FragmentAction(fragment, 4))
                    if (viewState is ViewStateError) {
                        fragment.hideLoading()
                        val message = fragment.getString(2131951991)
                        toast(message)
                    }
                    coil.compose.q_2.E(viewState, SearchResultAction(isInput, fragment, intent, 0))
                }
            }
            else -> if (intent is SearchNovel) {
                val fragment = target as SearchNovelFragment
                var isInput = false
                val input: Boolean? = fragment.flags.get("INPUT")
                if (input != null) {
                    isInput = input
                }
                val viewState = intent.mViewState
                if (viewState is ViewStateLoading && isInput) {
                    fragment.showLoading()
                }
                coil.compose.q_2.F(viewState, FragmentAction(fragment, 5))
                if (viewState is ViewStateError) {
                    fragment.hideLoading()
                    val errorMessage = viewState.message
                    if (errorMessage != null) {
                        logMessage(errorMessage)
                    }
                    val message = fragment.getString(2131951991)
                    toast(message)
                }
                coil.compose.q_2.E(viewState, SearchResultAction(isInput, fragment, intent, 1))
            }
        }
    }

    fun onMineIntent(intent: MineIntent) {
        when (type) {
            15 -> if (intent is MineLogin) {
                val viewState = intent.mViewState
                val fragment = target as MineLoginFragment
                if (viewState is ViewStateLoading) {
                    fragment.showLoading()
                }
                if (viewState is ViewStateSuccess) {
                    fragment.hideLoadingThen(LoginDoneAction(fragment))
                }
                if (viewState is ViewStateError) {
                    val root = (fragment.mBinding!! as LoginBinding).root
                    var message = viewState.message
                    // A null error message falls back to a generic string resource.
                    if (message == null) {
                        message = AppContext.context.getString(2131951991)
                    }
                    showSnackBar(root, message)
                }
                coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(intent, 17, fragment))
            }
            16 -> {
                val viewState: ViewState
                val resultAction: RegResultAction
                if (intent is MineRegister) {
                    viewState = intent.mViewState
                    val fragment = target as MineRegFragment
                    if (viewState is ViewStateLoading) {
                        fragment.showLoading()
                    }
                    coil.compose.q_2.A(viewState, RegAction(fragment, 0))
                    resultAction = RegResultAction(intent, fragment, 0)
                } else {
                    if (intent !is MineLogin) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as MineRegFragment
                    if (viewState is ViewStateSuccess) {
                        fragment.hideLoadingThen(RegAction(fragment, 5))
                    }
                    coil.compose.q_2.A(viewState, RegAction(fragment, 1))
                    resultAction = RegResultAction(intent, fragment, 1)
                }
                coil.compose.q_2.E(viewState, resultAction)
            }
            else -> if (intent is LoadUserInfo) {
                val viewState = intent.mViewState
                val fragment = target as MineUpdateInfoFragment
                coil.compose.q_2.D(viewState, FragmentAction(fragment, 9))
                if (viewState is ViewStateError) {
                    fragment.hideLoadingThen(androidx.media3.exoplayer.v_2(fragment, viewState.code, viewState.message))
                }
                coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(fragment, 18, intent))
            }
        }
    }

    fun onAnimeIntent(intent: AnimeIntent) {
        when (type) {
            0 -> if (intent is AnimeVideoPage) {
                val viewState = intent.mViewState
                val activity = target as AnimeActivity
                coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(activity, 0, intent))
            }
            1 -> when (intent) {
                is AnimeAccountLogin -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    coil.compose.q_2.F(viewState, AnimeAction(fragment, 0))
                    coil.compose.q_2.A(viewState, AnimeAction(fragment, 5))
                    coil.compose.q_2.E(viewState, AnimeAction(fragment, 1))
                }
                is AnimeAccountRegister -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    coil.compose.q_2.A(viewState, AnimeAction(fragment, 6))
                    coil.compose.q_2.F(viewState, AnimeAction(fragment, 2))
                    coil.compose.q_2.E(viewState, AnimeResultAction(intent, fragment))
                }
                is AnimeTokenRefresh -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    coil.compose.q_2.A(viewState, AnimeAction(fragment, 7))
                    coil.compose.q_2.F(viewState, AnimeAction(fragment, 3))
                    coil.compose.q_2.E(viewState, AnimeAction(fragment, 4))
                }
                is AnimeChapterPage -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    coil.compose.q_2.D(viewState, AnimeAction(fragment, 5))
                    coil.compose.q_2.A(viewState, AnimeAction(fragment, 4))
                    coil.compose.q_2.E(viewState, AnimeResultAction(fragment, intent))
                }
                is AnimeHomePage -> {
                    val fragment = target as AnimeFragment
                    val adapter = fragment.chapterAdapter
                    if (adapter != null) {
                        val viewState = intent.mViewState
                        coil.compose.q_2.D(viewState, ChapterAdapterAction(adapter, 0))
                        coil.compose.q_2.F(viewState, androidx.fragment.app.c_2(fragment, 1, adapter))
                        coil.compose.q_2.E(viewState, ChapterAdapterAction(adapter, 1))
                    }
                }
                else -> {}
            }
            2 -> {
                val viewState: ViewState
                val result: AnimeInfoResult
                if (intent is AnimeInfoPage) {
                    viewState = intent.mViewState
                    val fragment = target as AnimeInfoFragment
                    coil.compose.q_2.F(viewState, FragmentAction(fragment, 0))
                    coil.compose.q_2.A(viewState, AnimeInfoAction(fragment, 1))
                    result = AnimeInfoResult(fragment, intent, 0)
                } else {
                    if (intent !is AnimeChapterList) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as AnimeInfoFragment
                    coil.compose.q_2.A(viewState, AnimeInfoAction(fragment, 2))
                    result = AnimeInfoResult(fragment, intent, 1)
                }
                coil.compose.q_2.E(viewState, result)
            }
            else -> {
                val viewState: ViewState
                val action: AnimeSearchAction
                if (intent is AnimeAccountLogin) {
                    viewState = intent.mViewState
                    val fragment = target as AnimeSearchFragment
                    coil.compose.q_2.F(viewState, AnimeSearchAction(fragment, 0))
                    coil.compose.q_2.A(viewState, AnimeSearchAction(fragment, 2))
                    action = AnimeSearchAction(fragment, 1)
                } else {
                    if (intent is AnimeAccountRegister) {
                        val registerState = intent.mViewState
                        val fragment = target as AnimeSearchFragment
                        coil.compose.q_2.A(registerState, AnimeSearchAction(fragment, 3))
                        coil.compose.q_2.F(registerState, AnimeSearchAction(fragment, 2))
                        coil.compose.q_2.E(registerState, androidx.fragment.app.c_2(intent, fragment))
                        return
                    }
                    if (intent !is AnimeTokenRefresh) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as AnimeSearchFragment
                    coil.compose.q_2.A(viewState, AnimeSearchAction(fragment, 4))
                    coil.compose.q_2.F(viewState, AnimeSearchAction(fragment, 3))
                    action = AnimeSearchAction(fragment, 4)
                }
                coil.compose.q_2.E(viewState, action)
            }
        }
    }

    fun onMainIntent(intent: MainIntent) {
        when (type) {
            12 -> {
                // A fresh VIEW intent is built per call, so about-page actions never share state.
                val viewIntent = Intent()
                viewIntent.action = "android.intent.action.VIEW"
                if (intent is LoadAboutPage) {
                    val viewState = intent.mViewState
                    val fragment = target as AboutAuthorFragment
                    coil.compose.q_2.E(viewState, OpenLinkAction(1, viewIntent, intent, fragment))
                    coil.compose.q_2.A(viewState, androidx.fragment.app.c_2(viewIntent, 24, fragment))
                }
            }
            else -> if (intent is LoadUpdateHistory) {
                val viewState = intent.mViewState
                val fragment = target as UpdateHistoryFragment
                if (viewState is ViewStateLoading) {
                    (fragment.mBinding!! as UpdateHistoryBinding).refresh.z()
                }
                coil.compose.q_2.A(viewState, UpdateHistoryErrorAction(fragment))
                if (viewState is ViewStateSuccess) {
                    (fragment.mBinding!! as UpdateHistoryBinding).refresh.B(600)
                }
                coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(intent, 16, fragment))
            }
        }
    }

    // Reads one EBML-style variable length unsigned integer and counts the bytes consumed in [type].
    @Throws(IOException::class)
    fun readVarint(input: InputSource): Long {
        // Bytes are only peeked, never consumed, so the caller advances the input by the count
        // this method adds to type.
        val scratch = (target as ScratchBuffer).data
        var index = 0
        input.peek(scratch, 0, 1)
        val first = (target as ScratchBuffer).data[0].toInt() and 0xff
        // A zero first byte has no length marker in its top eight bits, so the length would exceed
        // the 8-byte scratch buffer. Long.MIN_VALUE is returned and type is left unchanged.
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var length = 0
        // The number of leading zero bits gives the count of extra bytes. For example, first =
        // 0x41 stops at mask 0x40 with length 1.
        while ((first and mask) == 0) {
            mask = mask shr 1
            length++
        }
        // Clears the marker bit and keeps the value bits of the first byte. For example, 0x41
        // becomes 0x01.
        var result = first and mask.inv()
        input.peek((target as ScratchBuffer).data, 1, length)
        while (index < length) {
            val data = (target as ScratchBuffer).data
            // The pre-increment reads data[1..length], because data[0] holds the first byte. For
            // example, 0x41 followed by 0x23 gives (1 shl 8) + 0x23 = 291.
            index++
            result = (data[index].toInt() and 0xff) + (result shl 8)
        }
        // Adds the full encoded width, which is the first byte plus length extra bytes. Repeated
        // calls therefore accumulate a byte total in type.
        type = length + 1 + type
        return result.toLong()
    }

    /**
     * Type ranges map onto intent families. 0-3 are anime, 4-7 book, 8 discover, 9-11 home, 12 and
     * 14 main, 13 history, and 15 and above mine. The cast throws if the intent belongs to another
     * family.
     */
    override suspend fun onIntent(intent: Any?) {
        when (type) {
            0, 1, 2, 3 -> onAnimeIntent(intent as AnimeIntent)
            4, 5, 6, 7 -> onBookIntent(intent as BookIntent)
            8 -> {
                val discoverIntent = intent as DiscoverIntent
                if (discoverIntent is LoadComicTags) {
                    val viewState = discoverIntent.mViewState
                    val fragment = target as DiscoverComicFragment
                    coil.compose.q_2.F(viewState, DiscoverAction(fragment, 0))
                    coil.compose.q_2.A(viewState, DiscoverAction(fragment, 3))
                    coil.compose.q_2.E(viewState, DiscoverAction(fragment, 1))
                } else if (discoverIntent is LoadComicHome) {
                    if (discoverIntent.forceRefresh) {
                        val viewState = discoverIntent.mViewState
                        val fragment = target as DiscoverComicFragment
                        coil.compose.q_2.A(viewState, DiscoverAction(fragment, 4))
                        coil.compose.q_2.E(viewState, androidx.fragment.app.c_2(fragment, 12, discoverIntent))
                    }
                }
            }
            9, 10, 11 -> onHomeIntent(intent as HomeIntent)
            12 -> onMainIntent(intent as MainIntent)
            13 -> {
                val historyIntent = intent as HistoryIntent
                if (historyIntent is LoadHistory) {
                    val viewState = historyIntent.mViewState
                    val fragment = target as HistoryFragment
                    val finishRefresh = HistoryFragment.bindingOf(fragment).refreshLayout::finishRefresh
                    if (viewState is ViewStateSuccess) {
                        finishRefresh()
                    }
                    coil.compose.q_2.A(viewState, HistoryErrorAction(fragment))
                    coil.compose.q_2.E(viewState, FragmentAction(fragment, 7))
                }
            }
            14 -> onMainIntent(intent as MainIntent)
            else -> onMineIntent(intent as MineIntent)
        }
    }

    /**
     * Type 0 pairs each entry with the map. Type 1 looks the input up. Type 2 returns a column
     * view, and the other types return a row view.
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

    override fun onProgress(url: String, done: Boolean, progress: Int, bytesRead: Long, contentLength: Long) {
        when (type) {
            0 -> {
                val text = ProgressFormat.percentText(progress)
                (target as LoadingBinding).progressText.text = text
            }
            else -> {
                val text = ProgressFormat.percentText(progress)
                (target as ReaderLoadingHolder).mLoadingText.text = text
            }
        }
    }

    /**
     * Every global view type must be registered in the SparseArray first. An unknown type throws
     * rather than returning a null wrapper.
     */
    override fun d(data: Int): T_2 {
        return (target as SparseArray<*>).get(data) as T_2?
            ?: throw IllegalArgumentException("Cannot find the wrapper for global view type $data")
    }

    override fun onResponse(call: RemoteCall, response: CallResponse) {
        when (type) {
            0 -> {
                val continuation: CancellableContinuation<Any?>
                val result: Result<Any?>
                if (response.raw.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        // A successful response with a non-null body resumes with that body.
                        continuation = target as CancellableContinuation<Any?>
                        result = Result.success(body)
                    } else {
                        // A success without a body is an error for a non-null declared type. The
                        // Invocation tag on the request names the interface method in the message.
                        // A missing tag throws a bare KotlinNullPointerException.
                        val request = call.request()
                        val tagType = Invocation::class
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
            // Unlike type 0, a successful response with a null body resumes with null.
            1 -> {
                val successful = response.raw.isSuccessful
                (target as CancellableContinuation<Any?>).resumeWith(
                    if (successful) Result.success(response.body) else Result.failure(HttpException(response)),
                )
            }
            // Resumes with the whole response whatever its status code, leaving status handling to
            // the caller.
            2 -> (target as CancellableContinuation<Any?>).resumeWith(Result.success(response))
            else -> {
                val scope = target as ProducerScope<Any?>
                val raw = response.raw
                val successful = raw.isSuccessful
                var errorText: String? = null
                val code = raw.code
                val error: CancellationException
                if (successful) {
                    val body = response.body
                    // A 204, or a success with no body, emits nothing. The flow is then canceled
                    // with the status code instead of completing empty.
                    if (body != null && code != 204) {
                        // Sends one value and closes, so each collector receives exactly one body
                        // per call.
                        scope.trySendBlocking(body)
                            .onSuccess { scope.close() }
                            .onClosed { scope.cancel(CancellationException(it?.localizedMessage, it)) }
                            .onFailure { scope.cancel(CancellationException(it?.localizedMessage ?: errorText, it)) }
                        return
                    }
                    error = CancellationException("HTTP status code: $code")
                } else {
                    // A 403 gets a fixed message. Other failures prefer the server's error body
                    // text and fall back to the HTTP reason phrase.
                    if (code != 403) {
                        val errorBody = response.errorBody
                        if (errorBody != null) {
                            errorText = errorBody.string()
                        }
                        val message = errorText ?: raw.message
                        scope.cancel(CancellationException(message))
                        return
                    }
                    error = CancellationException("\u8bf7\u6c42\u6b21\u6570\u8fc7\u591a\uff0c\u670d\u52a1\u5668\u62d2\u7edd\u8bbf\u95ee\uff0c\u8bf7\u7b49\u5f85\u4e00\u6bb5\u65f6\u95f4\u518d\u6765\u5427\uff01")
                }
                scope.cancel(error)
            }
        }
    }

    override fun onFailure(response: RemoteCall, error: Throwable) {
        when (type) {
            // Continuation-based types resume with the raw failure.
            0, 1, 2 -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(error))
            else -> {
                // In kotlinx channels, a second close on a closed channel has no effect. The
                // wrapped host-lookup exception is therefore the one collectors see.
                if (error is UnknownHostException) {
                    (target as ProducerScope<Any?>).close(
                        ViewStateException("\u89e3\u6790\u5730\u5740\u9519\u8bef\uff01\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", error),
                    )
                }
                (target as ProducerScope<Any?>).close(error)
            }
        }
    }

    override fun onSuccess(state: Drawable?) {
        when (type) {
            0 -> {
                val data = target as coil.compose.o_2
                // A null drawable is passed on as a null painter.
                data.k(coil.compose.h_2(if (state != null) data.j(state) else null))
            }
            else -> {}
        }
    }

    override fun onStart2(data: Drawable?) {}

    override fun onError(overlay: Drawable?) {
        when (type) {
            0 -> {}
            1 -> {
                target as MangaPageAdapter
                throw UninitializedPropertyAccessException("lateinit property mSubsamplingScaleImageView has not been initialized")
            }
            2 -> {
                val fragment = target as NewHomeFragment
                (fragment.mBinding!! as HomeBinding).toolbar.navigationIcon = overlay
            }
            3 -> {
                val fragment = target as ImageFragment
                val binding = fragment.mBinding!! as ImageBinding
                // The drawable must be a BitmapDrawable, or the cast throws. The bitmap is kept on
                // the fragment as well as shown.
                val bitmap = (overlay as BitmapDrawable).bitmap
                fragment.mBitmap = bitmap
                val source = ImageSource.Bitmap(bitmap, true)
                binding.image.setImage(source)
            }
            4 -> (target as BottomSheetBinding).icon.setImageDrawable(overlay)
            5 -> {
                val fragment = target as MineIconFragment
                (fragment.mBinding!! as IconBinding).icon.setImageDrawable(overlay)
            }
            else -> {
                val fragment = target as MineUpdateInfoFragment
                (fragment.mBinding!! as UpdateInfoBinding).icon.setImageDrawable(overlay)
            }
        }
    }

    /**
     * The codec list is built once, on first access. type is passed as the MediaCodecList kind: 0
     * for regular codecs, 1 for all codecs.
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
        // index must be below codecCount, or the array access throws.
        return (target as Array<MediaCodecInfo>)[index]
    }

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
                val listener = target as SyncListener?
                if (listener != null) {
                    // Reads the initialization flag under the shared lock. An uninitialized state
                    // after completion is reported as a failure.
                    val initialized = synchronized(NtpState.lock) {
                        NtpState.initialized
                    }
                    if (!initialized) {
                        // Timing failures never block playback. Both the failed and errored paths
                        // go on to processManifest.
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
                val listener = target as SyncListener?
                if (listener != null) {
                    val source = (listener as TimeSyncCallback).source
                    MediaLog.error("Failed to resolve time offset.", error)
                    source.processManifest(true)
                }
                // NTP errors never retry. Playback proceeds without the offset.
                TaskLoader.NO_RETRY
            }
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val impl = insets.impl
        when (type) {
            0 -> {
                val top = insets.insetTop()
                // The insets are rebuilt only when the top inset changed. Otherwise the original
                // instance is dispatched.
                val newTop = (target as N_2).K(insets, null)
                return ViewSupport.dispatchApplyInsets(
                    view,
                    if (top != newTop) insets.replaceInsets(insets.insetLeft(), newTop, insets.insetRight(), insets.insetBottom()) else insets,
                )
            }
            1 -> {
                val layout = target as CoordinatorLayout
                // Unchanged insets skip the redraw flag and relayout. The view draws only when
                // there is a top inset or a background.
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
            2 -> {
                val bars = impl.getInsets(7)
                impl.getInsets(16)
                val activity = target as AnimeActivity
                val playerView = (activity.requireBinding() as AnimeActivityBinding).playerView
                val paddingLeft = playerView.paddingLeft
                val paddingRight = playerView.paddingRight
                playerView.setPadding(paddingLeft, bars.top, paddingRight, bars.bottom)
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                // Returning CONSUMED stops child views from applying the same insets again.
                return InsetsCompat.CONSUMED
            }
            3 -> {
                val bars = impl.getInsets(7)
                impl.getInsets(16)
                val paddingLeft = view.paddingLeft
                val paddingRight = view.paddingRight
                val paddingBottom = view.paddingBottom
                view.setPadding(paddingLeft, bars.top, paddingRight, paddingBottom)
                val fragment = target as InfoFragment
                val chapterList = (fragment.mBinding!! as InfoBinding).chapterList
                // The top bar inset pads the root view, and the bottom inset pads the chapter list
                // so its last rows clear the bar.
                chapterList.setPadding(chapterList.paddingLeft, chapterList.paddingTop, chapterList.paddingRight, bars.bottom)
                return InsetsCompat.CONSUMED
            }
            4 -> {
                val bars = impl.getInsets(7)
                impl.getInsets(16)
                val fragment = target as ContainerFragment
                val viewPager = ContainerFragment.bindingOf(fragment).viewPager
                val paddingLeft = viewPager.paddingLeft
                val paddingRight = viewPager.paddingRight
                val paddingBottom = viewPager.paddingBottom
                viewPager.setPadding(paddingLeft, bars.top, paddingRight, paddingBottom)
                val bottomNavigation = (fragment.mBinding!! as ContainerBinding).bottomNavigation
                // The bottom inset goes to the navigation bar rather than the pager, so pages end
                // above the bar.
                bottomNavigation.setPadding(bottomNavigation.paddingLeft, bottomNavigation.paddingTop, bottomNavigation.paddingRight, bars.bottom)
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                return InsetsCompat.CONSUMED
            }
            5 -> {
                val bars = impl.getInsets(7)
                impl.getInsets(16)
                val fragment = target as StyleableFragment
                val root = (fragment.mBinding!! as StyleableBinding).root
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                rootParams.topMargin = bars.top
                root.layoutParams = rootParams
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                return InsetsCompat.CONSUMED
            }
            6 -> {
                val layout = target as AppBarLayout
                var applied: InsetsCompat? = null
                if (ViewInsetsHelper.fitsSystemWindows(layout)) {
                    applied = insets
                }
                if (!Equality.equal(layout.I, applied)) {
                    layout.I = applied
                    // Draws only with a status bar foreground and a positive top inset.
                    layout.setWillNotDraw(!(layout.a0 != null && layout.topInset > 0))
                    layout.requestLayout()
                }
                return insets
            }
            7 -> {
                val layout = target as CollapsingToolbarLayout
                var applied: InsetsCompat? = insets
                // A layout that does not fit system windows stores null, so it never reserves
                // inset space.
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
                val oldCallback = dialog.edgeCallback
                if (oldCallback != null) {
                    // The previous edge-to-edge callback is removed before a new one is made, so
                    // each inset pass leaves a single callback registered.
                    dialog.behavior.z0.remove(oldCallback)
                }
                val created = EdgeToEdgeCallback(dialog.sheetView, insets)
                dialog.edgeCallback = created
                created.attach(dialog.window)
                val behavior = dialog.behavior
                val newCallback = dialog.edgeCallback
                val callbacks = behavior.z0
                // The contains check prevents registering the same callback twice.
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback)
                }
                return insets
            }
            9 -> {
                val layout = target as ScrimInsetsFrameLayout
                // The rect is created on first use and reused after that.
                if (layout.v == null) {
                    layout.v = Rect()
                }
                layout.v.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
                layout.h(insets)
                // Skips drawing when there are no system window insets or no inset foreground to
                // paint.
                layout.setWillNotDraw(impl.systemWindowInsets() == InsetValues.NONE || layout.c == null)
                ViewInsetsHelper.invalidateOnAnimation(layout)
                return impl.consumeInsets()
            }
            else -> {
                val helper = target as InsetsPaddingHelper
                // Only the bottom, left and right insets are stored. The top inset is left to
                // other views.
                helper.bottomInset = insets.insetBottom()
                helper.leftInset = insets.insetLeft()
                helper.rightInset = insets.insetRight()
                helper.update()
                return insets
            }
        }
    }

    /**
     * Types 4-6 submit paging data to search comic, search novel, or topic adapters. Type 2
     * reloads reader pages, and types 8 and above render login results.
     */
    override suspend fun onValue(value: Any?) {
        when (type) {
            0 -> onAppConfig(value as AppConfig?)
            1 -> onChapterUpdated(value as ChapterEntry?)
            2 -> {
                val number = value as Int?
                if (number != null) {
                    val fragment = target as ComicStandardFragment
                    val index = number
                    // A negative value redisplays the current chapter with no scroll callback. A
                    // non-negative value loads that chapter index and scrolls once the list is
                    // diffed.
                    if (index < 0) {
                        val adapter = fragment.readerAdapter
                        if (adapter != null) {
                            val context = fragment.mContext!!
                            val chapters = fragment.readerViewModel.chapterStore.chapterMap
                            val current = fragment.readerViewModel.currentChapterIndex
                            val pages = chapters[current] as ChapterPages?
                            if (pages != null) {
                                val list = androidx.media3.common.v_2.a5(context, pages)
                                adapter.pageDiffer.b(list, null)
                            }
                        }
                    } else {
                        val adapter = fragment.readerAdapter
                        if (adapter != null) {
                            val context = fragment.mContext!!
                            val pages = fragment.readerViewModel.chapterStore.chapterMap[index] as ChapterPages?
                            if (pages != null) {
                                val list = androidx.media3.common.v_2.a5(context, pages)
                                val action = ReaderScrollAction(fragment, 1)
                                adapter.pageDiffer.b(list, action)
                            }
                        }
                    }
                }
            }
            3 -> onChapterUpdated(value as ChapterEntry?)
            4, 5, 6 -> submitPage(value as k1_2<Any>)
            7 -> onAppConfig(value as AppConfig?)
            else -> onLoginResult(value as MineLoginResultsOkResp?)
        }
    }

    override suspend fun run() {
        when (type) {
            0 -> {
                val fragment = target as AnimeSearchFragment
                val flow = fragment.animeViewModel.pagingFlow
                // A null flow means there is nothing to collect, and run returns at once.
                if (flow != null) {
                    flow.collect(g1_2(5, fragment))
                }
            }
            1 -> {
                val activity = target as ComicActivity
                val flow = activity.comicViewModel.pageFlow
                if (flow != null) {
                    flow.collect(ComicPageCollector(activity, 1))
                }
            }
            2 -> {
                val fragment = target as DiscoverComicFragment
                val flow = fragment.discoverViewModel.pagingFlow
                if (flow != null) {
                    flow.collect(g1_2(8, fragment))
                }
            }
            3 -> {
                val fragment = target as SearchComicFragment
                val flow = fragment.searchViewModel.comicFlow
                if (flow != null) {
                    // Types 4 and 5 make onValue forward each emitted page to submitPage for the
                    // matching adapter.
                    collectIn(flow, fragment, TaskDispatcher(4, fragment))
                }
            }
            else -> {
                val fragment = target as SearchNovelFragment
                val flow = fragment.searchViewModel.novelFlow
                if (flow != null) {
                    collectIn(flow, fragment, TaskDispatcher(5, fragment))
                }
                val adapter = fragment.novelAdapter
                if (adapter != null) {
                    androidx.datastore.core.y_2(adapter.f, 5).collect(g1_2(10, fragment))
                }
            }
        }
    }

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
            0 -> FlingSupport.animateDecay(
                scope,
                distance,
                androidx.compose.animation.core.e_2.b(0.0f, velocity),
                target as t_2,
                state,
                continuation,
            )
            else -> {
                // The fling starts at zero with the given velocity.
                val initial = androidx.compose.animation.core.e_2.b(0.0f, velocity)
                val abs = Math.abs(distance)
                // The target keeps the distance size but takes the sign of the velocity. For
                // example, distance -120 with velocity 800 targets 120.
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

    override fun onSheetClick(sheetBehavior: View): Boolean {
        (target as com.google.android.material.bottomsheet.BottomSheetBehavior<*>).state = type
        return true
    }

    override fun supportsRequiredFeature(type: String, codec: MediaCodecInfo.CodecCapabilities): Boolean {
        return codec.isFeatureRequired(type)
    }

    /**
     * Type 0 uses one animation spec per vector dimension. Type 1 shares one spec for every index,
     * and other types wrap the given spec.
     */
    override fun w(index: Int): w_2 {
        return when (type) {
            0 -> (target as List<*>)[index] as y_2
            1 -> target as y_2
            else -> target as w_2
        }
    }

    suspend fun submitPage(data: k1_2<Any>) {
        when (type) {
            4 -> {
                val adapter = (target as SearchComicFragment).comicAdapter
                if (adapter != null) {
                    adapter.D(data)
                }
            }
            5 -> {
                val adapter = (target as SearchNovelFragment).novelAdapter
                if (adapter != null) {
                    adapter.D(data)
                }
            }
            else -> {
                val adapter = (target as TopicFragment).topicAdapter
                if (adapter != null) {
                    adapter.D(data)
                }
            }
        }
    }

    fun onLoginResult(resp: MineLoginResultsOkResp?) {
        val placeholder = 2131230858
        when (type) {
            8 -> {
                val fragment = target as MineBottomSheetFragment
                // The binding may already be gone. A null here skips the whole update instead of
                // throwing.
                val binding = runCatching { fragment.mBinding!! as BottomSheetBinding }.getOrNull()
                if (binding != null) {
                    val viewModel = fragment.mineViewModel
                    val context = fragment.mContext
                    val loader = ImageLoaders.get(AppContext.context)
                    val builder = ImageRequestBuilder(context)
                    val iconUrl = viewModel.iconUrl
                    // With no icon URL set, a drawable resource is loaded instead of a remote
                    // image.
                    builder.data = if (iconUrl == null) 2131230858
                    else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl)
                    builder.placeholderResId = placeholder
                    builder.placeholderDrawable = null
                    // The icon drawable arrives in onError type 4, which sets it on the sheet's
                    // icon view.
                    builder.target = TaskDispatcher(4, binding)
                    builder.resetResolvedValues()
                    builder.transformation = IconTransformation(context)
                    loader.enqueue(builder.build())
                    if (resp != null) {
                        val nickname = fragment.getString(2131952036, resp.mNickname)
                        binding.name.text = nickname
                        // Shows the logout control once login data is present.
                        binding.logout.visibility = 0
                        val items = fragment.mItems
                        kotlin.collections.p_2.i4(items)
                        val title = fragment.getString(2131952030)
                        items.add(0, Pair(2131231063, title))
                    }
                }
            }
            9 -> {
                val fragment = target as MineIconFragment
                val viewModel = fragment.mineViewModel
                val context = fragment.mContext!!
                val loader = ImageLoaders.get(AppContext.context)
                val builder = ImageRequestBuilder(context)
                val iconUrl = viewModel.iconUrl
                builder.data = if (iconUrl == null) 2131230858
                else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl)
                builder.placeholderResId = placeholder
                builder.placeholderDrawable = null
                builder.target = TaskDispatcher(5, fragment)
                builder.resetResolvedValues()
                builder.transformation = IconTransformation(context)
                loader.enqueue(builder.build())
                // The hint is hidden only when there is no login result.
                if (resp == null) {
                    (fragment.mBinding!! as IconBinding).hint.visibility = 8
                }
            }
            else -> {
                val fragment = target as MineUpdateInfoFragment
                // skipUpdate suppresses the whole refresh, including the icon reload.
                if (!fragment.skipUpdate) {
                    val viewModel = fragment.mineViewModel
                    val context = fragment.mContext!!
                    val appContext = AppContext.context
                    val loader = ImageLoaders.get(appContext)
                    val builder = ImageRequestBuilder(context)
                    val iconUrl = viewModel.iconUrl
                    builder.data = if (iconUrl == null) 2131230858
                    else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl)
                    builder.placeholderResId = placeholder
                    builder.placeholderDrawable = null
                    builder.target = TaskDispatcher(6, fragment)
                    builder.resetResolvedValues()
                    builder.transformation = IconTransformation(context)
                    loader.enqueue(builder.build())
                    if (resp != null) {
                        fragment.mAdapter = UpdateInfoAdapter(fragment.infoViewModel.items, UpdateInfoClick.INSTANCE)
                        // An empty info list triggers a user info request.
                        if (fragment.infoViewModel.items.isEmpty()) {
                            val mineViewModel = fragment.mineViewModel
                            mineViewModel.input(LoadUserInfo(null))
                        }
                        val adapter = fragment.mAdapter!!
                        // Rows are added only to an empty adapter, so repeated emissions do not
                        // duplicate them.
                        if (adapter.items.size == 0) {
                            val infoViewModel = fragment.infoViewModel
                            val items = infoViewModel.items
                            val created = resp.mDatetimeCreated
                            // If the creation date cannot be formatted, the generic string
                            // resource is shown instead of failing.
                            val dateText = runCatching { UpdateInfoViewModel.formatDate(created) }
                                .getOrElse { AppContext.context.getString(2131951991) }
                            val createdText = appContext.getString(2131952023, dateText)
                            items.add(Pair(2131231060, createdText))
                            val currentContext = AppContext.context
                            val downloadsText = currentContext.getString(2131952025, resp.mDownloads.toString())
                            items.add(Pair(2131230849, downloadsText))
                            val email = resp.mEmail
                            // An empty email shows a fixed placeholder text.
                            val emailText = currentContext.getString(2131952026, if (email.length == 0) "\u6682\u65e0" else email)
                            items.add(Pair(2131231053, emailText))
                        }
                        val binding = fragment.mBinding!! as UpdateInfoBinding
                        binding.list.adapter = fragment.mAdapter
                    }
                }
            }
        }
    }

    private fun init(type: Int, external: Any?) {
        this.type = type
        target = external
    }
}
