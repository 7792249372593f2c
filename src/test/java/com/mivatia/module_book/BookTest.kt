package com.mivatia.module_book

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.user.login.LoginStateReset
import app.user.login.UserProfileStore
import com.mivatia.copymanga.R
import com.mivatia.module_book.model.database.BookChapterDB
import com.mivatia.module_book.model.database.ComicDB
import com.mivatia.module_book.ui.activity.ComicActivity
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageHorizontalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import com.mivatia.module_home.ui.fragment.openComicInfo
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import launcher.HostRunner
import minebinding.LoginBinding
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import session.TokenHolder

/** Comic and novel info (job 11) and the comic reader (job 12), run from the start against the stand-in server. */
@RunWith(HostRunner::class)
class BookTest {
    private lateinit var app: AppDriver
    private val readers = ArrayList<ActivityController<ComicActivity>>()

    /**
     * Frames come only as the clock moves (the Choreographer paused), and [waitFor] moves it a
     * frame at a time: otherwise Robolectric's frame clock runs the home banner's endless
     * auto-scroll inside a single idle, which then never ends.
     */
    @Before
    fun start() {
        ShadowChoreographer.setPaused(true)
        app = AppDriver().start()
    }

    @After
    fun stop() {
        readers.forEach { runCatching { it.pause().stop().destroy() } }
        runBlocking { LoginStateReset(UserProfileStore()).reset() }
        app.stop()
    }

    /** Waits (see [AppDriver.waitFor]) with the clock moving one frame per try. */
    private fun waitFor(what: String, condition: () -> Boolean) =
        app.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); condition() }

    private val home: NewHomeFragment
        get() = app.activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .first { it is NewHomeFragment } as NewHomeFragment

    /** Home, then the recommended comic at [position] (1: Moon Cat Detective): its info screen with details and chapters. */
    private fun openRecommendedComic(position: Int = 1): ComicInfoFragment {
        waitFor("home recommendations") { home.mBinding.recommendList.findViewHolderForAdapterPosition(position) != null }
        app.click(home.mBinding.recommendList.findViewHolderForAdapterPosition(position)!!.itemView)
        waitFor("comic info") { (app.topFragment() as ComicInfoFragment).chapterAdapter!!.itemCount == 3 && row(app.topFragment()!!, 0) != null }
        return app.topFragment() as ComicInfoFragment
    }

    private fun list(screen: Fragment): RecyclerView = screen.requireView().findViewById(R.id.chapter_list)

    private fun row(screen: Fragment, position: Int) = list(screen).findViewHolderForAdapterPosition(position)?.itemView

    private fun text(screen: Fragment, position: Int, id: Int): String =
        row(screen, position)!!.findViewById<TextView>(id).text.toString()

    /** The text of a chapter row (the row is its button). */
    private fun chapter(screen: Fragment, position: Int): String = (row(screen, position) as TextView).text.toString()

    /** Clicks chapter [index] (0-based) of the comic screen and starts the reader the click asked for. */
    private fun openChapter(info: ComicInfoFragment, index: Int): ComicActivity {
        app.click(row(info, index + 1)!!)
        val started = shadowOf(app.activity).nextStartedActivity
        val controller = Robolectric.buildActivity(ComicActivity::class.java, started).setup()
        readers += controller
        try { waitFor("reader pages") { pages(controller.get()).isNotEmpty() } } catch (e: AssertionError) {
            val r = controller.get()
            println("DEBUG reader: extras=${started.extras?.keySet()?.map { it to started.extras?.get(it) }} frags=${r.supportFragmentManager.fragments} err=${r.findViewById<android.view.View>(R.id.reader_error).visibility} loading=${r.findViewById<android.view.View>(R.id.reader_loading).visibility} state=${r.lifecycle.currentState} cur=${r.readerViewModel.currentChapter}")
            throw e
        }
        return controller.get()
    }

    private fun pages(reader: ComicActivity) =
        (reader.supportFragmentManager.fragments.firstOrNull() as? ComicStandardFragment)?.readerAdapter?.pageDiffer?.currentList.orEmpty()

    private fun pageInfo(reader: ComicActivity) = reader.findViewById<TextView>(R.id.reader_page_info).text.toString()

    /** Clicks the standard reader's previous (first row) or next (last row) chapter button. */
    private fun clickChapterButton(reader: ComicActivity, next: Boolean) {
        val fragment = reader.supportFragmentManager.fragments.first() as ComicStandardFragment
        val list = fragment.readerList!!
        val at = if (next) pages(reader).size - 1 else 0
        list.scrollToPosition(at)
        waitFor("chapter button") { list.findViewHolderForAdapterPosition(at) != null }
        app.click(list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById(R.id.button))
    }

    /** Runs a database read off the main thread, as Room requires. */
    private fun <T> io(read: () -> T): T = runBlocking(Dispatchers.IO) { read() }

    /** Logs in as [user] on the login screen the user sheet opens. */
    private fun logIn(user: String, password: String) {
        val sheet = MineBottomSheetFragment()
        sheet.show(app.activity.supportFragmentManager, "mine")
        val items = { sheet.requireView().findViewById<RecyclerView>(R.id.list) }
        waitFor("user sheet") { items().findViewHolderForAdapterPosition(0) != null }
        app.click(items().findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor("login screen") { app.topFragment() is MineLoginFragment }
        val login = LoginBinding.bind(app.topFragment()!!.requireView())
        login.username.setText(user)
        login.password.setText(password)
        app.click(login.login)
        try { waitFor("logged in") { TokenHolder.token.isNotEmpty() && app.topFragment() !is MineLoginFragment } } catch (e: AssertionError) {
            println("DEBUG login: token=${TokenHolder.token} top=${app.topFragment()} frags=${app.activity.supportFragmentManager.fragments} toast=${ShadowToast.getTextOfLatestToast()}")
            throw e
        }
    }

    @Test
    fun firstChapterHasNoPrevious() {
        val reader = openChapter(openRecommendedComic(), 0)
        clickChapterButton(reader, next = false)
        assertEquals("This is the first chapter", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun guestLastReadChapterIsKeptAndShownOnReturn() {
        val info = openRecommendedComic()
        openChapter(info, 1)
        val dao = getKoin().get<BookChapterDB>().bookChapterDao()
        waitFor("last read kept") { io { dao.find(info.chapterAdapter!!.chapters.first().comicId, 0) }?.mChapterName == "Chapter 2: Paw Prints" }

        // Back from the reader: the info screen starts again and names the chapter.
        ShadowToast.reset()
        app.controller.pause().stop().restart().start().resume()
        waitFor("last-read toast") { ShadowToast.getTextOfLatestToast() == "Last read: Chapter 2: Paw Prints" }
        assertTrue((row(info, 2)!! as com.google.android.material.button.MaterialButton).isChecked)
    }

    @Test
    fun loggedInUserSubscribesOnTheServer() {
        logIn("reader", "secret123")
        val info = openRecommendedComic()
        // The header's second row is the subscribe button of a signed-in user.
        waitFor("subscribe button") { list(info).adapter!!.itemCount == 2 + 3 && row(info, 1) != null }
        assertEquals("Subscribe", text(info, 1, R.id.button))
        app.click(row(info, 1)!!.findViewById(R.id.button))
        waitFor("subscribed") { ShadowToast.getTextOfLatestToast() == "Subscribed" }
        assertEquals("Unsubscribe", text(info, 1, R.id.button))

        // The server keeps it: the screen opened again reads it back.
        app.activity.onBackPressedDispatcher.onBackPressed()
        val again = openRecommendedComic()
        waitFor("subscription read back") { row(again, 1)?.let { text(again, 1, R.id.button) } == "Unsubscribe" }
    }

    @Test
    fun novelInfoFromSearchShowsDetailsAndChapters() {
        waitFor("home") { home.isResumed }
        app.click(home.mBinding.searchNovel)
        waitFor("novel search") { app.topFragment() is SearchNovelFragment }
        val search = app.topFragment() as SearchNovelFragment
        search.mBinding.searchView.editText.setText("Clockwork")
        search.mBinding.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        try { waitFor("search result") { search.mBinding.list.findViewHolderForAdapterPosition(0) != null } } catch (e: AssertionError) {
            println("DEBUG search: count=${search.mBinding.list.adapter?.itemCount} h=${search.mBinding.list.height} vis=${search.mBinding.list.isShown} toast=${ShadowToast.getTextOfLatestToast()} flow=${search.searchViewModel.novelFlow}")
            throw e
        }
        app.click(search.mBinding.list.findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor("novel info") { (app.topFragment() as NovelInfoFragment).chapterAdapter!!.itemCount == 3 && row(app.topFragment()!!, 0) != null }
        val info = app.topFragment() as NovelInfoFragment
        assertEquals("The Clockwork Library", text(info, 0, R.id.title))
        assertEquals("Author: A. Gear", text(info, 0, R.id.author))
        assertEquals("Chapter 1: The Ticking Shelf", chapter(info, 1))
    }

}
