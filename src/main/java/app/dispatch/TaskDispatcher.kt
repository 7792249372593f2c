/*
 * Routes callbacks from many screens through one object whose integer type field and untyped
 * target pick both the screen and the branch to run. The class implements inset, image-target,
 * value-collector, intent-collector, suspend-action, progress and Retrofit callback interfaces.
 * Each override switches on type and, in most branches, casts target to the class that branch
 * expects, so a mismatched pair fails with an exception only when the callback fires. The same
 * number means different things per interface: onIntent 0 to 3 is anime and 4 to 7 book, while
 * onValue 0 is app config and onSuccess 4 is the bottom-sheet icon. Several branches create new
 * instances with a fixed type, chaining callbacks: run type 3 collects with a type-4 instance
 * whose onValue submits to the comic adapter, and onLoginResult passes instances of types 4, 5 and
 * 6 to Coil, which are handled in onSuccess.
 */
package app.dispatch

import actions.OpenLinkAction
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagingData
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
import coil.compose.doOnError
import coil.compose.doOnLoading
import coil.compose.doOnResult
import coil.compose.doOnSuccess
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.mivatia.base.tools.extensions.SuspendAction
import com.mivatia.base.tools.extensions.ValueCollector
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.tools.extensions.logMessage
import com.mivatia.base.tools.extensions.showSnackBar
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.IntentCollector
import com.mivatia.copymanga.R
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
import com.mivatia.module_anime.ui.fragment.CartoonLoadingAction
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
import discoverintent.DiscoverIntent
import discoverintent.LoadComicHome
import discoverintent.LoadComicTags
import format.ProgressFormat
import globals.AppGlobals
import homeintent.HomeIntent
import homeintent.LoadHomePage
import homeintent.RefreshRecommend
import homeintent.SearchComic
import homeintent.SearchNovel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import mineadapter.UpdateInfoAdapter
import minebinding.BottomSheetBinding
import mineintent.LoadUserInfo
import mineintent.MineIntent
import mineintent.MineLogin
import mineintent.MineRegister
import minevm.IconTransformation
import minevm.UpdateInfoViewModel
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import progress.ProgressListener
import reader.ChapterRows
import style.StyleItem
import styleui.StyleAdapter
import theme.ThemeState
import viewstate.ViewState
import viewstate.ViewStateError
import viewstate.ViewStateLoading
import viewstate.ViewStateSuccess
import java.net.UnknownHostException

/**
 * Instances get their type and target from the two-argument constructor, or from the no-argument
 * constructor with the fields assigned directly. Nothing checks the pair, so the type must match
 * the target's class for every interface whose callbacks can reach this instance. For the Retrofit
 * callback the target must be a ProducerScope; for the image target it is whatever the chosen
 * onSuccess branch casts to.
 */
class TaskDispatcher : OnApplyWindowInsetsListener, Target,
    ValueCollector, IntentCollector, SuspendAction, ProgressListener, Callback<Any?> {
    // Selects which of the merged behaviours this instance performs.
    @JvmField
    var type = 0

    /**
     * Leaves type at 0 and target null, so both fields must be assigned before a callback arrives;
     * any branch that casts target fails on null.
     */
    constructor()

    constructor(type: Int, target: Any?) {
        // Both fields are set through init, so every construction path assigns them the same way.
        init(type, target)
    }

    @JvmField
    var target: Any? = null

    /**
     * Reads target on every access, so a later reassignment of target is visible here too.
     */
    val value: Any?
        get() = target

    /**
     * Marks the last-read chapter in a chapter list and shows a toast. onValue reaches this with
     * type 1 for comics and type 3 for novels, where 3 lands in the else branch. Nothing happens
     * when chapter is null or when the fragment's LOGIN_CHAPTER_HAS_BEEN_SETED flag holds any
     * value, so a chapter already chosen elsewhere is not overwritten.
     */
    fun onChapterUpdated(chapter: ChapterEntry?) {
        when (type) {
            1 -> {
                // The comic branch acts only while the user token is empty; with a token of any
                // length above zero the selection and toast are skipped.
                if (AppGlobals.userToken.length <= 0) {
                    val fragment = target as ComicInfoFragment
                    if (fragment.flags.get<Boolean>("LOGIN_CHAPTER_HAS_BEEN_SETED") == null && chapter != null) {
                        val adapter = fragment.chapterAdapter
                        if (adapter != null) {
                            // The selection is matched by chapter name, not by position.
                            adapter.selectedChapter = chapter.mChapterName
                        }
                        val current = fragment.chapterAdapter
                        if (current != null) {
                            // Rebinds every row from 0 to chapters.size, so the row selected
                            // before is redrawn as well; an empty list gives a range of zero and
                            // no rebinds.
                            current.notifyItemRangeChanged(0, current.chapters.size)
                        }
                        val message = fragment.getString(R.string.comic_last_read, chapter.mChapterName)
                        toast(message)
                    }
                }
            }
            else -> {
                // The novel branch ignores the user token but also skips when HIDDEN_CHANGED is
                // true; an absent HIDDEN_CHANGED value counts as false.
                val fragment = target as NovelInfoFragment
                if (fragment.flags.get<Boolean>("LOGIN_CHAPTER_HAS_BEEN_SETED") == null && chapter != null &&
                    fragment.flags.get<Boolean>("HIDDEN_CHANGED") != true
                ) {
                    // Unlike the comic branch, the toast appears before the adapter is updated.
                    val message = fragment.getString(R.string.novel_last_read, chapter.mChapterName)
                    toast(message)
                    val adapter = fragment.chapterAdapter
                    if (adapter != null) {
                        adapter.selectedChapter = chapter.mChapterName
                    }
                    val current = fragment.chapterAdapter
                    if (current != null) {
                        current.notifyItemRangeChanged(0, current.chapters.size)
                    }
                }
            }
        }
    }

    /**
     * onValue reaches this with type 0 for the main activity and type 7 for the style screen,
     * which lands in the else branch.
     */
    fun onAppConfig(config: AppConfig?) {
        when (type) {
            0 -> {
                // Update info is requested only on the first app init. A null config skips the
                // request but still applies the status bar style below.
                if (config != null && config.mAppFirstInit) {
                    val activity = target as MainActivity
                    activity.mainViewModel.input(LoadUpdateInfo(null))
                }
                val activity: Activity = target as MainActivity
                // Light status bar appearance is turned on whenever dark mode is off, so the bar's
                // icons contrast with a light background; this runs on every config emission.
                WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !ThemeState.darkMode
            }
            else -> if (config != null) {
                val fragment = target as StyleableFragment
                if (fragment.mAdapter == null) {
                    val darkMode = ThemeState.darkMode
                    val title = fragment.getString(R.string.style_dark_mode)
                    // The first row carries the current dark mode value; the loop then appends
                    // three placeholder rows, four rows in all.
                    val items = arrayListOf(StyleItem(title, darkMode, false, true))
                    for (index in 0 until 3) {
                        items.add(StyleItem("...", false, false, false))
                    }
                    val onClick = StyleRowClick(15, fragment)
                    fragment.mAdapter = StyleAdapter(onClick, items)
                    val binding = fragment.mBinding
                    // The list is bound to the adapter stored on the fragment, the same field the
                    // null check above tests.
                    binding.list.adapter = fragment.mAdapter
                }
            }
        }
    }

    /**
     * Handles book intents for types 4 to 7 coming from onIntent: 4 is the comic reader activity,
     * 5 the comic info screen, 6 the standard comic reader fragment and 7, through the else
     * branch, the novel info screen. Each branch reads the intent's view state and attaches
     * actions for its states. Intents a branch does not list are ignored.
     */
    fun onBookIntent(intent: BookIntent) {
        when (type) {
            4 -> {
                val viewState: ViewState
                val resultAction: ComicResultAction
                if (intent is GetComicPage) {
                    val activity = target as ComicActivity
                    // An activity started with the INIT extra set to true ignores page results
                    // completely, errors included; an absent extra counts as false.
                    if (activity.intent.getBooleanExtra("INIT", false)) {
                        return
                    }
                    viewState = intent.mViewState
                    if (viewState is ViewStateError) {
                        activity.showErrorPage()
                    }
                    resultAction = ComicResultAction(intent, activity)
                } else {
                    // Only ComicChapterUpdate gets past this check; anything else, ComicPreload
                    // included, returns before any action is attached.
                    if (intent is ComicPreload || intent !is ComicChapterUpdate) {
                        return
                    }
                    viewState = intent.mViewState
                    val activity = target as ComicActivity
                    // Loading and result states map to ComicActivityAction codes 0 and 1 on the
                    // activity.
                    viewState.doOnLoading(ComicActivityAction(activity, 0))
                    viewState.doOnResult(ComicActivityAction(activity, 1))
                    if (viewState is ViewStateError) {
                        // A failed chapter update only shows a toast; unlike a failed page load it
                        // does not switch to the error page.
                        val message = activity.getString(R.string.chapter_load_failed)
                        toast(message)
                    }
                    // This result action takes the activity as its first argument, while the page
                    // path passes the intent first.
                    resultAction = ComicResultAction(activity, intent)
                }
                // viewState and resultAction are assigned in both branches, so this one call
                // serves page loads and chapter updates alike.
                viewState.doOnSuccess(resultAction)
            }
            5 -> when (intent) {
                is GetComicInfo -> {
                    val fragment: InfoFragment = target as ComicInfoFragment
                    fragment.handleInfo(intent)
                }
                is GetComicChapters -> {
                    val fragment: InfoFragment = target as ComicInfoFragment
                    // Comic chapters use ChapterListAction code 0; the novel branch uses code 4
                    // for the same step.
                    val action = ChapterListAction(0, fragment)
                    fragment.handleChapters(intent, action)
                }
                is ComicBrowseHistory -> {
                    val fragment = target as ComicInfoFragment
                    val viewState = intent.mViewState
                    viewState.doOnLoading(FragmentAction(fragment, 2))
                    if (viewState is ViewStateError) {
                        // On error the loading view is hidden first, and the error action runs
                        // only after that through hideLoadingThen.
                        fragment.hideLoadingThen(ComicInfoErrorAction(fragment))
                    }
                    viewState.doOnSuccess(ScreenStateCallback(fragment, 4, intent))
                }
                is ComicSubscribe -> {
                    val viewState = intent.mViewState
                    val fragment = target as ComicInfoFragment
                    viewState.doOnSuccess(ScreenStateCallback(intent, 5, fragment))
                }
                else -> {}
            }
            // The reader fragment reacts only to successful page loads; loading and error states
            // of GetComicPage get no action here.
            6 -> if (intent is GetComicPage) {
                val viewState = intent.mViewState
                val fragment = target as ComicStandardFragment
                viewState.doOnSuccess(ScreenStateCallback(fragment, 8, intent))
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
                    viewState.doOnLoading(FragmentAction(fragment, 3))
                    if (viewState is ViewStateError) {
                        fragment.hideLoadingThen(NovelInfoErrorAction(fragment))
                    }
                    viewState.doOnSuccess(ScreenStateCallback(fragment, 10, intent))
                }
                is NovelSubscribe -> {
                    val viewState = intent.mViewState
                    val fragment = target as NovelInfoFragment
                    viewState.doOnSuccess(ScreenStateCallback(intent, 11, fragment))
                }
                else -> {}
            }
        }
    }

    /**
     * Types 9, 10 and 11 from onIntent are the home page, comic search and, through the else
     * branch, novel search.
     */
    fun onHomeIntent(intent: HomeIntent) {
        when (type) {
            9 -> if (intent is LoadHomePage) {
                val viewState = intent.mViewState
                val fragment = target as NewHomeFragment
                // A home page load attaches result, success and error actions, while a
                // recommendation refresh attaches only error and success, each with its own
                // HomeAction code.
                viewState.doOnResult(HomeAction(fragment, 0))
                viewState.doOnSuccess(HomeAction(fragment, 1))
                viewState.doOnError(HomeAction(fragment, 7))
            } else if (intent is RefreshRecommend) {
                val viewState = intent.mViewState
                val fragment = target as NewHomeFragment
                viewState.doOnError(HomeAction(fragment, 8))
                viewState.doOnSuccess(HomeAction(fragment, 2))
            }
            10 -> {
                val fragment = target as SearchComicFragment
                // An absent INPUT value counts as false; only a true value lets the loading view
                // appear.
                val input: Boolean? = fragment.flags.get("INPUT")
                val isInput = input ?: false
                if (intent is SearchComic) {
                    val viewState = intent.mViewState
                    if (viewState is ViewStateLoading && isInput) {
                        fragment.showLoading()
                    }
                    viewState.doOnResult(FragmentAction(fragment, 4))
                    // Comic search errors show the generic unknown text and do not log the state's
                    // message, unlike the novel branch.
                    if (viewState is ViewStateError) {
                        fragment.hideLoading()
                        val message = fragment.getString(R.string.unknown)
                        toast(message)
                    }
                    // isInput is captured when the action is built, so the success action sees the
                    // value the flag had for this emission.
                    viewState.doOnSuccess(SearchResultAction(isInput, fragment, intent, 0))
                }
            }
            else -> if (intent is SearchNovel) {
                val fragment = target as SearchNovelFragment
                // Same defaulting as in the comic branch, written out: a null flag leaves isInput
                // false.
                var isInput = false
                val input: Boolean? = fragment.flags.get("INPUT")
                if (input != null) {
                    isInput = input
                }
                val viewState = intent.mViewState
                if (viewState is ViewStateLoading && isInput) {
                    fragment.showLoading()
                }
                viewState.doOnResult(FragmentAction(fragment, 5))
                if (viewState is ViewStateError) {
                    fragment.hideLoading()
                    val errorMessage = viewState.message
                    if (errorMessage != null) {
                        // The error's own message is only logged; the user still sees the generic
                        // text below.
                        logMessage(errorMessage)
                    }
                    val message = fragment.getString(R.string.unknown)
                    toast(message)
                }
                // Code 1 tells the novel result apart from the comic search's code 0.
                viewState.doOnSuccess(SearchResultAction(isInput, fragment, intent, 1))
            }
        }
    }

    /**
     * Type 15 is the login screen and 16 the registration screen; any higher type from onIntent
     * lands in the else branch for the update-info screen.
     */
    fun onMineIntent(intent: MineIntent) {
        when (type) {
            15 -> if (intent is MineLogin) {
                val viewState = intent.mViewState
                val fragment = target as MineLoginFragment
                if (viewState is ViewStateLoading) {
                    fragment.showLoading()
                }
                if (viewState is ViewStateSuccess) {
                    // Success hides the loading view and then runs LoginDoneAction; the
                    // doOnSuccess call below runs for the same state, so one successful login
                    // triggers both actions.
                    fragment.hideLoadingThen(LoginDoneAction(fragment))
                }
                if (viewState is ViewStateError) {
                    fragment.hideLoading()
                    val root = fragment.mBinding.root
                    var message = viewState.message
                    // A null error message falls back to a generic string read through the
                    // application context, so the snackbar always has text.
                    if (message == null) {
                        message = AppContext.context.getString(R.string.unknown)
                    }
                    showSnackBar(root, message)
                }
                viewState.doOnSuccess(ScreenStateCallback(intent, 17, fragment))
            }
            16 -> {
                val viewState: ViewState
                val resultAction: RegResultAction
                // The registration screen also receives login intents; each path picks its own
                // RegAction error code and RegResultAction code before the shared doOnSuccess.
                if (intent is MineRegister) {
                    viewState = intent.mViewState
                    val fragment = target as MineRegFragment
                    if (viewState is ViewStateLoading) {
                        fragment.showLoading()
                    }
                    viewState.doOnError(RegAction(fragment, 0))
                    resultAction = RegResultAction(intent, fragment, 0)
                } else {
                    // Any intent other than MineRegister or MineLogin is ignored.
                    if (intent !is MineLogin) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as MineRegFragment
                    if (viewState is ViewStateSuccess) {
                        // Only the login path hides the loading view on success in this method;
                        // the registration path does not.
                        fragment.hideLoadingThen(RegAction(fragment, 5))
                    }
                    viewState.doOnError(RegAction(fragment, 1))
                    resultAction = RegResultAction(intent, fragment, 1)
                }
                viewState.doOnSuccess(resultAction)
            }
            else -> if (intent is LoadUserInfo) {
                val viewState = intent.mViewState
                val fragment = target as MineUpdateInfoFragment
                viewState.doOnLoading(FragmentAction(fragment, 9))
                if (viewState is ViewStateError) {
                    // The error callback gets the state's code and message, and runs after the
                    // loading view is hidden.
                    fragment.hideLoadingThen(UpdateInfoErrorCallback(fragment, viewState.code, viewState.message))
                }
                viewState.doOnSuccess(ScreenStateCallback(fragment, 18, intent))
            }
        }
    }

    /**
     * Types 0 to 3 from onIntent are the player activity, the anime main fragment, the info
     * fragment and, through the else branch, the search fragment.
     */
    fun onAnimeIntent(intent: AnimeIntent) {
        when (type) {
            0 -> if (intent is AnimeVideoPage) {
                val viewState = intent.mViewState
                val activity = target as AnimeActivity
                // The player activity reacts only to a successful video page.
                viewState.doOnSuccess(ScreenStateCallback(activity, 0, intent))
            }
            1 -> when (intent) {
                is AnimeAccountLogin -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    viewState.doOnResult(AnimeAction(fragment, 0))
                    viewState.doOnError(AnimeAction(fragment, 5))
                    viewState.doOnSuccess(AnimeAction(fragment, 1))
                }
                is AnimeAccountRegister -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    viewState.doOnError(AnimeAction(fragment, 6))
                    viewState.doOnResult(AnimeAction(fragment, 2))
                    viewState.doOnSuccess(AnimeResultAction(intent, fragment))
                }
                is AnimeTokenRefresh -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    viewState.doOnError(AnimeAction(fragment, 7))
                    viewState.doOnResult(AnimeAction(fragment, 3))
                    viewState.doOnSuccess(AnimeAction(fragment, 4))
                }
                is AnimeChapterPage -> {
                    val viewState = intent.mViewState
                    val fragment = target as AnimeFragment
                    viewState.doOnLoading(AnimeAction(fragment, 5))
                    viewState.doOnError(AnimeAction(fragment, 4))
                    viewState.doOnSuccess(AnimeResultAction(fragment, intent))
                }
                is AnimeHomePage -> {
                    // Home page states are dropped while the fragment has no cartoon adapter;
                    // nothing is kept for later.
                    val fragment = target as AnimeFragment
                    val adapter = fragment.cartoonAdapter
                    if (adapter != null) {
                        val viewState = intent.mViewState
                        viewState.doOnLoading(CartoonLoadingAction(adapter, 0))
                        viewState.doOnResult(ScreenStateCallback(fragment, 1, adapter))
                        viewState.doOnSuccess(CartoonLoadingAction(adapter, 1))
                    }
                }
                else -> {}
            }
            2 -> {
                // viewState and result are assigned in each branch and used by the single
                // doOnSuccess at the end; other intents return before that.
                val viewState: ViewState
                val result: AnimeInfoResult
                if (intent is AnimeInfoPage) {
                    viewState = intent.mViewState
                    val fragment = target as AnimeInfoFragment
                    viewState.doOnResult(FragmentAction(fragment, 0))
                    viewState.doOnError(AnimeInfoAction(fragment, 1))
                    result = AnimeInfoResult(fragment, intent, 0)
                } else {
                    if (intent !is AnimeChapterList) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as AnimeInfoFragment
                    viewState.doOnError(AnimeInfoAction(fragment, 2))
                    result = AnimeInfoResult(fragment, intent, 1)
                }
                viewState.doOnSuccess(result)
            }
            else -> {
                val viewState: ViewState
                val action: AnimeSearchAction
                if (intent is AnimeAccountLogin) {
                    viewState = intent.mViewState
                    val fragment = target as AnimeSearchFragment
                    viewState.doOnResult(AnimeSearchAction(fragment, 0))
                    viewState.doOnError(AnimeSearchAction(fragment, 2))
                    action = AnimeSearchAction(fragment, 1)
                } else {
                    // Registration is handled fully here and returns early, because its success
                    // callback is a ScreenStateCallback, not an AnimeSearchAction, and would not
                    // fit the shared action variable.
                    if (intent is AnimeAccountRegister) {
                        val registerState = intent.mViewState
                        val fragment = target as AnimeSearchFragment
                        registerState.doOnError(AnimeSearchAction(fragment, 3))
                        registerState.doOnResult(AnimeSearchAction(fragment, 2))
                        registerState.doOnSuccess(ScreenStateCallback(intent, fragment))
                        return
                    }
                    // Any intent other than the three account intents is ignored.
                    if (intent !is AnimeTokenRefresh) {
                        return
                    }
                    viewState = intent.mViewState
                    val fragment = target as AnimeSearchFragment
                    viewState.doOnError(AnimeSearchAction(fragment, 4))
                    viewState.doOnResult(AnimeSearchAction(fragment, 3))
                    action = AnimeSearchAction(fragment, 4)
                }
                viewState.doOnSuccess(action)
            }
        }
    }

    /**
     * Type 12 serves the about page and type 14, through the else branch, the update history list.
     */
    fun onMainIntent(intent: MainIntent) {
        when (type) {
            12 -> {
                // A new VIEW intent is built on every call, even when the intent is not
                // LoadAboutPage. The same instance goes to both the success and the error action.
                val viewIntent = Intent()
                viewIntent.action = "android.intent.action.VIEW"
                if (intent is LoadAboutPage) {
                    val viewState = intent.mViewState
                    val fragment = target as AboutAuthorFragment
                    viewState.doOnSuccess(OpenLinkAction(1, viewIntent, intent, fragment))
                    viewState.doOnError(ScreenStateCallback(viewIntent, 24, fragment))
                }
            }
            else -> if (intent is LoadUpdateHistory) {
                val viewState = intent.mViewState
                val fragment = target as UpdateHistoryFragment
                if (viewState is ViewStateLoading) {
                    // Loading starts the refresh header's automatic refresh; success finishes it,
                    // and errors go to UpdateHistoryErrorAction.
                    fragment.mBinding.refresh.autoRefresh()
                }
                viewState.doOnError(UpdateHistoryErrorAction(fragment))
                if (viewState is ViewStateSuccess) {
                    fragment.mBinding.refresh.finishRefresh(600)
                }
                viewState.doOnSuccess(ScreenStateCallback(intent, 16, fragment))
            }
        }
    }

    /**
     * Entry point for collected intents, dispatching by type: 0 to 3 anime, 4 to 7 book, 8
     * discover, 9 to 11 home, 12 and 14 main, 13 history and any other value mine. Each cast must
     * fit the type, or an exception is thrown before the handler runs.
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
                    viewState.doOnResult(DiscoverAction(fragment, 0))
                    viewState.doOnError(DiscoverAction(fragment, 3))
                    viewState.doOnSuccess(DiscoverAction(fragment, 1))
                } else if (discoverIntent is LoadComicHome) {
                    // Home loads that are not forced refreshes are ignored; only forced refreshes
                    // attach the error and success actions.
                    if (discoverIntent.forceRefresh) {
                        val viewState = discoverIntent.mViewState
                        val fragment = target as DiscoverComicFragment
                        viewState.doOnError(DiscoverAction(fragment, 4))
                        viewState.doOnSuccess(ScreenStateCallback(fragment, 12, discoverIntent))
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
                    // Binding the refresh layout's finishRefresh once lets the success case call
                    // it directly before the FragmentAction runs.
                    val finishRefresh: () -> Any = HistoryFragment.bindingOf(fragment).refreshLayout::finishRefresh
                    // Success ends the refresh right away; errors go to HistoryErrorAction without
                    // finishing the refresh in this method.
                    if (viewState is ViewStateSuccess) {
                        finishRefresh()
                    }
                    viewState.doOnError(HistoryErrorAction(fragment))
                    viewState.doOnSuccess(FragmentAction(fragment, 7))
                }
            }
            // Type 14 reaches the else branch of onMainIntent, the update history handler.
            14 -> onMainIntent(intent as MainIntent)
            else -> onMineIntent(intent as MineIntent)
        }
    }

    /**
     * Writes download progress into a loading text: type 0 into a LoadingBinding, any other type
     * into a reader loading holder. Only progress is read; url, done and the byte counts do not
     * affect the text, which is percentText applied to that integer.
     */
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
     * Bridges a Retrofit callback into the ProducerScope held in target. A usable body is sent
     * once and the channel closed; every other outcome cancels the scope with a
     * CancellationException carrying the reason. Examples: 200 with a body sends it; 204 or a null
     * body cancels with "HTTP status code: 204"; 500 cancels with the error body text or the HTTP
     * reason phrase; 403 cancels with a fixed message.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            else -> {
                val scope = target as ProducerScope<Any?>
                val raw = response.raw()
                val successful = raw.isSuccessful
                var errorText: String? = null
                val code = raw.code
                val error: CancellationException
                if (successful) {
                    val body = response.body()
                    // 204 counts as a failure even when the body object is non-null.
                    if (body != null && code != 204) {
                        // trySendBlocking waits until the element is delivered or the channel is
                        // closed. On success the scope is closed normally, so the flow completes
                        // after one element; a closed or failed channel cancels the scope with
                        // that cause.
                        scope.trySendBlocking(body)
                            .onSuccess { scope.close() }
                            .onClosed { scope.cancel(CancellationException(it?.localizedMessage, it)) }
                            .onFailure { scope.cancel(CancellationException(it?.localizedMessage ?: errorText, it)) }
                        return
                    }
                    error = CancellationException("HTTP status code: $code")
                } else {
                    // 403 gets its own fixed message; every other failing code prefers the
                    // server's error body text.
                    if (code != 403) {
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            // string() reads the whole error body, which can be consumed only
                            // once.
                            errorText = errorBody.string()
                        }
                        // Falls back to the HTTP reason phrase when there is no error body.
                        val message = errorText ?: raw.message
                        scope.cancel(CancellationException(message))
                        return
                    }
                    error = CancellationException("\u8bf7\u6c42\u6b21\u6570\u8fc7\u591a\uff0c\u670d\u52a1\u5668\u62d2\u7edd\u8bbf\u95ee\uff0c\u8bf7\u7b49\u5f85\u4e00\u6bb5\u65f6\u95f4\u518d\u6765\u5427\uff01")
                }
                // Shared exit for the 204 or null-body case and the 403 case.
                scope.cancel(error)
            }
        }
    }

    /**
     * Transport failures close the producer channel with the error, so the collecting flow ends
     * with that exception.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        when (type) {
            else -> {
                // A host lookup failure is wrapped in a ViewStateException with a fixed message,
                // and the channel is closed with that wrapper. The close call after it returns
                // false without replacing the cause, because a channel keeps the cause of its
                // first close.
                if (error is UnknownHostException) {
                    (target as ProducerScope<Any?>).close(
                        ViewStateException("\u89e3\u6790\u5730\u5740\u9519\u8bef\uff01\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", error),
                    )
                }
                (target as ProducerScope<Any?>).close(error)
            }
        }
    }

    /**
     * Coil target callback for a finished image request; type picks the view that receives the
     * drawable. Types 4 and 5 and the else branch match the dispatchers of types 4, 5 and 6
     * created in onLoginResult for the bottom sheet, the icon screen and the update-info screen.
     */
    override fun onSuccess(result: Drawable) {
        when (type) {
            1 -> {
                target as MangaPageAdapter
                throw UninitializedPropertyAccessException("lateinit property mSubsamplingScaleImageView has not been initialized")
            }
            2 -> {
                val fragment = target as NewHomeFragment
                // Type 2 puts the image into the navigation icon slot of the home toolbar.
                fragment.mBinding.toolbar.navigationIcon = result
            }
            3 -> {
                val fragment = target as ImageFragment
                val binding = fragment.mBinding
                // Type 3 needs a BitmapDrawable; any other drawable class throws a
                // ClassCastException.
                val bitmap = (result as BitmapDrawable).bitmap
                fragment.mBitmap = bitmap
                // The bitmap is kept on the fragment, and cachedBitmap tells the subsampling view
                // not to recycle it, so the stored reference stays usable after the view lets go.
                val source = ImageSource.cachedBitmap(bitmap)
                binding.image.setImage(source)
            }
            4 -> (target as BottomSheetBinding).icon.setImageDrawable(result)
            5 -> {
                val fragment = target as MineIconFragment
                fragment.mBinding.icon.setImageDrawable(result)
            }
            else -> {
                val fragment = target as MineUpdateInfoFragment
                fragment.mBinding.icon.setImageDrawable(result)
            }
        }
    }

    /**
     * Applies system bar insets for types 2 to 5 and returns CONSUMED so descendants do not
     * receive them again; other types return the insets unchanged. With a 24 px status bar and a
     * 48 px navigation bar in portrait, type 2 gives the player view top padding 24 and bottom
     * padding 48 while its side padding stays as it was.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            2 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                val activity = target as AnimeActivity
                val playerView = activity.requireBinding().playerView
                val paddingLeft = playerView.paddingLeft
                val paddingRight = playerView.paddingRight
                playerView.setPadding(paddingLeft, bars.top, paddingRight, bars.bottom)
                // Left and right bar insets, as with a side navigation bar in landscape, become
                // side margins on the view that received the insets; its layout params must be
                // MarginLayoutParams or the cast throws.
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            3 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                val paddingLeft = view.paddingLeft
                val paddingRight = view.paddingRight
                val paddingBottom = view.paddingBottom
                // Type 3 splits the insets: top padding on the received view and bottom padding on
                // the chapter list, keeping every other padding side.
                view.setPadding(paddingLeft, bars.top, paddingRight, paddingBottom)
                val fragment = target as InfoFragment
                val chapterList = fragment.mBinding.chapterList
                chapterList.setPadding(chapterList.paddingLeft, chapterList.paddingTop, chapterList.paddingRight, bars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            4 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                val fragment = target as ContainerFragment
                val viewPager = ContainerFragment.bindingOf(fragment).viewPager
                val paddingLeft = viewPager.paddingLeft
                val paddingRight = viewPager.paddingRight
                val paddingBottom = viewPager.paddingBottom
                // Type 4 splits likewise between the view pager's top and the bottom navigation's
                // bottom, then sets side margins on the received view.
                viewPager.setPadding(paddingLeft, bars.top, paddingRight, paddingBottom)
                val bottomNavigation = fragment.mBinding.bottomNavigation
                bottomNavigation.setPadding(bottomNavigation.paddingLeft, bottomNavigation.paddingTop, bottomNavigation.paddingRight, bars.bottom)
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            5 -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                val fragment = target as StyleableFragment
                val root = fragment.mBinding.root
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                // Type 5 moves the fragment root down with a top margin instead of padding, then
                // sets side margins on the received view.
                rootParams.topMargin = bars.top
                root.layoutParams = rootParams
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                view.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
        }
        // Types without a branch pass the insets on unconsumed.
        return insets
    }

    /**
     * Entry point for collected values: 0 and 7 are app config, 1 and 3 the last-read chapter, 2 a
     * reader chapter index, 4 to 6 paging data, and any other type a login result. The cast
     * happens here, so a value of the wrong class throws before the handler runs.
     */
    override suspend fun onValue(value: Any?) {
        when (type) {
            0 -> onAppConfig(value as AppConfig?)
            1 -> onChapterUpdated(value as ChapterEntry?)
            2 -> {
                // A null index is ignored. A negative index rebuilds the chapter at
                // currentChapterIndex without the scroll action; a non-negative one selects that
                // chapter and attaches ReaderScrollAction. For example, -1 with
                // currentChapterIndex 3 shows chapter 3, while 5 shows chapter 5 and runs the
                // scroll action with code 1.
                val number = value as Int?
                if (number != null) {
                    val fragment = target as ComicStandardFragment
                    if (number < 0) {
                        val adapter = fragment.readerAdapter
                        if (adapter != null) {
                            // Throws a NullPointerException when the fragment's mContext is null.
                            val context = fragment.mContext!!
                            val chapters = fragment.readerViewModel.chapterStore.chapterMap
                            val current = fragment.readerViewModel.currentChapterIndex
                            val pages = chapters[current]
                            // A chapter with no entry in chapterMap leaves the list unchanged.
                            if (pages != null) {
                                val list = ChapterRows.build(context, pages)
                                // ChapterRows.build turns the stored pages into rows; null is
                                // passed as the second argument, so no action follows this update.
                                adapter.pageDiffer.submitList(list, null)
                            }
                        }
                    } else {
                        val adapter = fragment.readerAdapter
                        if (adapter != null) {
                            val context = fragment.mContext!!
                            val pages = fragment.readerViewModel.chapterStore.chapterMap[number]
                            if (pages != null) {
                                val list = ChapterRows.build(context, pages)
                                val action = ReaderScrollAction(fragment, 1)
                                adapter.pageDiffer.submitList(list, action)
                            }
                        }
                    }
                }
            }
            3 -> onChapterUpdated(value as ChapterEntry?)
            // Types 4 to 6 go to submitPage, whose branches use the same numbers.
            4, 5, 6 -> submitPage(value as PagingData<Any>)
            7 -> onAppConfig(value as AppConfig?)
            else -> onLoginResult(value as MineLoginResultsOkResp?)
        }
    }

    /**
     * Starts long-running collection for the screen in target. Types 0 to 2 collect a paging flow
     * with a collector bound to the same screen; 3 and the else branch hand search flows to
     * collectIn with a new dispatcher whose onValue forwards to submitPage. A null flow means
     * nothing is collected.
     */
    override suspend fun run() {
        when (type) {
            0 -> {
                val fragment = target as AnimeSearchFragment
                val flow = fragment.animeViewModel.pagingFlow
                if (flow != null) {
                    // collect suspends this coroutine for as long as the flow keeps emitting.
                    flow.collect(PagingCollector(5, fragment))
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
                    flow.collect(PagingCollector(8, fragment))
                }
            }
            3 -> {
                val fragment = target as SearchComicFragment
                val flow = fragment.searchViewModel.comicFlow
                if (flow != null) {
                    // The type 4 dispatcher sends each PagingData through onValue to the comic
                    // search adapter.
                    collectIn(flow, fragment, TaskDispatcher(4, fragment))
                }
            }
            else -> {
                val fragment = target as SearchNovelFragment
                val flow = fragment.searchViewModel.novelFlow
                if (flow != null) {
                    // A type 5 dispatcher sends results to the novel adapter; novel load states
                    // are collected after collectIn returns.
                    collectIn(flow, fragment, TaskDispatcher(5, fragment))
                }
                val adapter = fragment.novelAdapter
                if (adapter != null) {
                    // Skipped when the novel adapter does not exist yet, so this call then
                    // observes no load states.
                    adapter.loadStateFlow.collect(PagingCollector(10, fragment))
                }
            }
        }
    }

    /**
     * Hands a PagingData generation to a screen's adapter: type 4 comic search, 5 novel search and
     * any other type the topic list. A null adapter drops the data without an error.
     */
    suspend fun submitPage(data: PagingData<Any>) {
        when (type) {
            4 -> {
                val adapter = (target as SearchComicFragment).comicAdapter
                if (adapter != null) {
                    adapter.submitData(data)
                }
            }
            5 -> {
                val adapter = (target as SearchNovelFragment).novelAdapter
                if (adapter != null) {
                    adapter.submitData(data)
                }
            }
            else -> {
                val adapter = (target as TopicFragment).topicAdapter
                if (adapter != null) {
                    adapter.submitData(data)
                }
            }
        }
    }

    /**
     * Refreshes avatar and account details from a login response, where null means no response
     * data. Type 8 is the bottom sheet, 9 the icon screen and any other type the update-info
     * screen. Each branch enqueues a Coil request that loads the avatar asynchronously, shows the
     * default avatar as placeholder and delivers to a new dispatcher, then updates the text views
     * at once.
     */
    fun onLoginResult(resp: MineLoginResultsOkResp?) {
        val placeholder = R.drawable.ic_avatar_default
        when (type) {
            8 -> {
                val fragment = target as MineBottomSheetFragment
                // Reading mBinding can throw once the sheet's view is gone; runCatching turns that
                // into null, and the whole update is skipped.
                val binding = runCatching { fragment.mBinding }.getOrNull()
                if (binding != null) {
                    val viewModel = fragment.mineViewModel
                    val context = fragment.mContext!!
                    // The loader comes from the application context, while the request is built
                    // with the fragment's context.
                    val loader = Coil.imageLoader(AppContext.context)
                    val builder = ImageRequest.Builder(context)
                    val iconUrl = viewModel.iconUrl
                    // Without an icon path the default avatar resource is loaded; otherwise the
                    // path is appended to a fixed base and passed through getImageUrl.
                    builder.data(if (iconUrl == null) R.drawable.ic_avatar_default
                    else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl))
                    builder.placeholder(placeholder)
                    // The icon drawable arrives in onSuccess type 4, which sets it on the sheet's
                    // icon view.
                    builder.target(TaskDispatcher(4, binding))
                    // IconTransformation is applied to the image before onSuccess receives it.
                    builder.transformations(IconTransformation(context))
                    loader.enqueue(builder.build())
                    if (resp != null) {
                        val nickname = fragment.getString(R.string.user_nickname, resp.mNickname)
                        binding.name.text = nickname
                        binding.logout.visibility = View.VISIBLE
                        val items = fragment.mItems
                        // The first menu entry is replaced by the user info entry; mItems must not
                        // be empty, since removeFirst throws NoSuchElementException on an empty
                        // list.
                        items.removeFirst()
                        val title = fragment.getString(R.string.user_info)
                        items.add(0, Pair(R.drawable.ic_person, title))
                    }
                }
            }
            9 -> {
                val fragment = target as MineIconFragment
                val viewModel = fragment.mineViewModel
                val context = fragment.mContext!!
                val loader = Coil.imageLoader(AppContext.context)
                val builder = ImageRequest.Builder(context)
                val iconUrl = viewModel.iconUrl
                builder.data(if (iconUrl == null) R.drawable.ic_avatar_default
                else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl))
                builder.placeholder(placeholder)
                // A type 5 dispatcher lands in onSuccess type 5, which sets the drawable on this
                // fragment's icon view.
                builder.target(TaskDispatcher(5, fragment))
                builder.transformations(IconTransformation(context))
                loader.enqueue(builder.build())
                // Without a login response the hint view is hidden; with one its visibility is
                // left as it is.
                if (resp == null) {
                    fragment.mBinding.hint.visibility = View.GONE
                }
            }
            else -> {
                val fragment = target as MineUpdateInfoFragment
                // When skipUpdate is set, both the avatar request and the info list are skipped.
                if (!fragment.skipUpdate) {
                    val viewModel = fragment.mineViewModel
                    val context = fragment.mContext!!
                    val appContext = AppContext.context
                    val loader = Coil.imageLoader(appContext)
                    val builder = ImageRequest.Builder(context)
                    val iconUrl = viewModel.iconUrl
                    builder.data(if (iconUrl == null) R.drawable.ic_avatar_default
                    else getImageUrl("https://hi77-overseas.mangafuna.xyz/" + iconUrl))
                    builder.placeholder(placeholder)
                    // A type 6 dispatcher lands in the else branch of onSuccess, which sets this
                    // fragment's icon.
                    builder.target(TaskDispatcher(6, fragment))
                    builder.transformations(IconTransformation(context))
                    loader.enqueue(builder.build())
                    if (resp != null) {
                        // A new adapter is created for every non-null response, wrapping
                        // infoViewModel.items with the shared UpdateInfoClick instance.
                        fragment.mAdapter = UpdateInfoAdapter(fragment.infoViewModel.items, UpdateInfoClick.INSTANCE)
                        // An empty item list triggers a LoadUserInfo request; the check runs
                        // before the rows below are appended, so it sees the list as it was before
                        // this call.
                        if (fragment.infoViewModel.items.isEmpty()) {
                            fragment.mineViewModel.input(LoadUserInfo(null))
                        }
                        val adapter = fragment.mAdapter!!
                        // Rows are added only when the new adapter reports no items.
                        if (adapter.items.size == 0) {
                            val items = fragment.infoViewModel.items
                            val created = resp.mDatetimeCreated
                            // A date that formatDate cannot handle shows the generic unknown
                            // string instead of throwing.
                            val dateText = runCatching { UpdateInfoViewModel.formatDate(created) }
                                .getOrElse { AppContext.context.getString(R.string.unknown) }
                            val createdText = appContext.getString(R.string.user_created, dateText)
                            items.add(Pair(R.drawable.ic_calendar, createdText))
                            val currentContext = AppContext.context
                            // For example, mDownloads 12 becomes the text "12" inside the
                            // downloads template.
                            val downloadsText = currentContext.getString(R.string.user_downloads, resp.mDownloads.toString())
                            items.add(Pair(R.drawable.ic_download, downloadsText))
                            val email = resp.mEmail
                            // An empty email is replaced by a fixed placeholder text.
                            val emailText = currentContext.getString(R.string.user_email, if (email.length == 0) "\u6682\u65e0" else email)
                            items.add(Pair(R.drawable.ic_email, emailText))
                        }
                        val binding = fragment.mBinding
                        // The list is bound to the adapter stored on the fragment, after any rows
                        // have been added.
                        binding.list.adapter = fragment.mAdapter
                    }
                }
            }
        }
    }

    /**
     * Used by the two-argument constructor; no code reads either field between the two
     * assignments.
     */
    private fun init(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }
}
