package com.mivatia.module_book

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.user.login.LoginStateReset
import app.user.login.UserProfileStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivatia.copymanga.R
import com.mivatia.module_book.model.database.BookChapterDB
import com.mivatia.module_book.model.database.ComicDB
import com.mivatia.module_book.ui.activity.ComicActivity
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageHorizontalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicReaderScreen
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import com.mivatia.module_home.ui.fragment.openComicInfo
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import launcher.HostRunner
import minebinding.LoginBinding
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.TokenHolder

/** Comic and novel info and the comic reader, run from the start against the stand-in server. */
@RunWith(HostRunner::class)
class BookTest {
    private lateinit var app: AppDriver
    private val readers = ArrayList<ActivityController<ComicActivity>>()

    @Before
    fun start() {
        app = AppDriver().start()
    }

    @After
    fun stop() {
        readers.forEach { runCatching { it.pause().stop().destroy() } }
        // A main screen left stopped behind a reader is destroyed here (app.stop() pauses a resumed one).
        if (!app.activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) runCatching { app.controller.destroy() }
        runBlocking { LoginStateReset(UserProfileStore()).reset() }
        app.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) = app.waitFor(what, condition = condition)

    private val home: NewHomeFragment
        get() = app.activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .first { it is NewHomeFragment } as NewHomeFragment

    /** Home, then the recommended comic at [position] (1: Moon Cat Detective): its info screen with details and chapters. */
    private fun openRecommendedComic(position: Int = 1): ComicInfoFragment {
        waitFor("home recommendations") { home.mBinding.recommendList.findViewHolderForAdapterPosition(position) != null }
        app.click(home.mBinding.recommendList.findViewHolderForAdapterPosition(position)!!.itemView)
        waitFor("comic info") {
            (app.topFragment() as ComicInfoFragment).chapterAdapter!!.itemCount == 3 && row(app.topFragment()!!, 0)?.findViewById<View>(R.id.title) != null
        }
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
        // The reader covers the main screen, which stops (as on a device; its banner then stops scrolling).
        app.controller.pause().stop()
        waitFor("reader pages") { pages(controller.get()).isNotEmpty() }
        return controller.get()
    }

    /** The rows of the reader's list: the previous-chapter button, the pages, the next-chapter button. */
    /** Back from the reader: it closes and the main screen starts again. */
    private fun closeReader() {
        readers.removeLast().pause().stop().destroy()
        app.controller.restart().start().resume()
    }

    private fun pages(reader: ComicActivity) =
        (reader.supportFragmentManager.fragments.firstOrNull() as? ComicReaderScreen)?.readerItems.orEmpty()

    private fun pageInfo(reader: ComicActivity) = reader.findViewById<TextView>(R.id.reader_page_info).text.toString()

    private fun readerListOf(reader: ComicActivity) = (reader.supportFragmentManager.fragments.first() as ComicStandardFragment).readerList!!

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
        waitFor("logged in") { TokenHolder.token.isNotEmpty() && app.topFragment() !is MineLoginFragment }
    }

    /** Logs out on the user sheet. */
    private fun logOut() {
        val sheet = MineBottomSheetFragment()
        sheet.show(app.activity.supportFragmentManager, "mine")
        waitFor("user sheet") { sheet.view != null }
        app.click(sheet.mBinding.logout)
        waitFor("logged out") { TokenHolder.token.isEmpty() }
    }

    @Test
    fun comicInfoShowsDetailsChaptersAndCover() {
        val info = openRecommendedComic()
        assertEquals("Moon Cat Detective", text(info, 0, R.id.title))
        assertEquals("3 chapters", text(info, 0, R.id.count))
        assertEquals(listOf("Chapter 1: The Missing Fish", "Chapter 2: Paw Prints", "Chapter 3: Moonrise"),
            (1..3).map { chapter(info, it) })
        // A guest has no subscribe button.
        assertEquals(1 + 3, list(info).adapter!!.itemCount)

        // The cover opens the image viewer over the screen; back closes it, then leaves the screen.
        app.click(row(info, 0)!!.findViewById(R.id.cover_image))
        waitFor("image viewer") { app.topFragment() is ImageFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back on the info screen") { app.topFragment() === info }
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("info screen left") { !info.isAdded }
    }

    @Test
    fun chapterOpensReaderWhichMovesBetweenChapters() {
        val reader = openChapter(openRecommendedComic(), 1)
        assertEquals(4 + 2, pages(reader).size)
        waitFor("page info") { pageInfo(reader) == "Chapter 2: Paw Prints 1/4" }
        // The first page's image comes from the server and its size is read (no spinner, no retry).
        val page = readerListOf(reader).findViewHolderForAdapterPosition(1)!!.itemView
        val image = page.findViewById<SubsamplingScaleImageView>(R.id.subsampling_image)
        waitFor("page image") { image.sWidth > 0 && page.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.retry).visibility)
        // A frame draws the page (the host draws none by itself): its image is decoded and shown.
        waitFor("page ready") {
            image.draw(Canvas(Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)))
            image.isReady
        }

        clickChapterButton(reader, next = true)
        waitFor("next chapter") { pages(reader).size == 2 + 2 }
        waitFor("page info") { pageInfo(reader) == "Chapter 3: Moonrise 1/2" }

        // Chapter 3 is the last.
        clickChapterButton(reader, next = true)
        assertEquals("This is the last chapter", ShadowToast.getTextOfLatestToast())
        assertEquals(2 + 2, pages(reader).size)

        clickChapterButton(reader, next = false)
        waitFor("previous chapter") { pages(reader).size == 4 + 2 }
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
        app.controller.restart().start().resume()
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
    fun readModeAndPositionAreKeptPerAccount() {
        val info = openRecommendedComic()
        val reader = openChapter(info, 1)
        app.click(reader.findViewById(R.id.reader_mode))
        waitFor("horizontal pages") { reader.supportFragmentManager.fragments.firstOrNull() is ComicPageHorizontalFragment }
        val dao = getKoin().get<ComicDB>().comicDao()
        waitFor("mode saved") { io { dao.findSetting("") }?.mReadMode == ComicCategories.Type.PAGE_HORIZONTAL_LTR }
        closeReader()

        // The guest's next reader opens in that mode; a signed-in user's in the standard one.
        val again = openChapter(info, 1)
        assertEquals("Pages, left to right", again.findViewById<TextView>(R.id.reader_mode).text.toString())
        closeReader()
        logIn("mika", "hunter22")
        assertNull(io { dao.findSetting("mika") })
        val user = openChapter(info, 1)
        assertEquals("Standard", user.findViewById<TextView>(R.id.reader_mode).text.toString())

        // The account keeps its own mode when it logs in again (with a new token).
        app.click(user.findViewById(R.id.reader_mode))
        waitFor("mika's mode saved") { io { dao.findSetting("mika") }?.mReadMode == ComicCategories.Type.PAGE_HORIZONTAL_LTR }
        closeReader()
        logOut()
        logIn("mika", "hunter22")
        assertEquals("Pages, left to right", openChapter(info, 1).findViewById<TextView>(R.id.reader_mode).text.toString())
    }

    @Test
    fun anAnimePageLoginKeepsReaderSettingsUnderItsOwnAccount() {
        val dao = getKoin().get<ComicDB>().comicDao()
        logIn("reader", "secret123")
        app.click(openChapter(openRecommendedComic(), 1).findViewById(R.id.reader_mode))
        waitFor("reader's mode saved") { io { dao.findSetting("reader") }?.mReadMode == ComicCategories.Type.PAGE_HORIZONTAL_LTR }
        closeReader()
        app.activity.onBackPressedDispatcher.onBackPressed()
        logOut()

        // mika logs in with the anime page's account dialog: the reader opens in mika's own mode.
        val nav = app.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.main_nav_anime
        waitFor("anime page") { app.activity.findViewById<View>(R.id.account_button)?.isShown == true }
        app.click(app.activity.findViewById(R.id.account_button))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.username)!!.setText("mika")
        dialog.findViewById<EditText>(R.id.password)!!.setText("hunter22")
        app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("mika logged in") { app.activity.findViewById<TextView>(R.id.account_button).text == "mika" }
        nav.selectedItemId = R.id.main_nav_home
        val mika = openChapter(openRecommendedComic(), 1)
        assertEquals("Standard", mika.findViewById<TextView>(R.id.reader_mode).text.toString())
        app.click(mika.findViewById(R.id.reader_mode))
        app.click(mika.findViewById(R.id.reader_mode))
        waitFor("mika's mode saved") { io { dao.findSetting("mika") }?.mReadMode == ComicCategories.Type.PAGE_HORIZONTAL_RTL }
        closeReader()

        // reader's mode is still reader's.
        logIn("reader", "secret123")
        assertEquals("Pages, left to right", openChapter(app.topFragment() as ComicInfoFragment, 1).findViewById<TextView>(R.id.reader_mode).text.toString())
    }

    @Test
    fun novelInfoFromSearchShowsDetailsAndChapters() {
        waitFor("home") { home.isResumed }
        app.click(home.mBinding.searchNovel)
        waitFor("novel search") { app.topFragment() is SearchNovelFragment }
        val search = app.topFragment() as SearchNovelFragment
        search.mBinding.searchView.editText.setText("Clockwork")
        search.mBinding.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("search result") { search.mBinding.list.findViewHolderForAdapterPosition(0) != null }
        app.click(search.mBinding.list.findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor("novel info") {
            (app.topFragment() as NovelInfoFragment).chapterAdapter!!.itemCount == 3 && row(app.topFragment()!!, 0)?.findViewById<View>(R.id.title) != null
        }
        val info = app.topFragment() as NovelInfoFragment
        assertEquals("The Clockwork Library", text(info, 0, R.id.title))
        assertEquals("Author: A. Gear", text(info, 0, R.id.author))
        assertEquals("Chapter 1: The Ticking Shelf", chapter(info, 1))
    }

    @Test
    fun unknownComicShowsTheLoadError() {
        waitFor("home") { home.isResumed }
        home.openComicInfo("Gone", "nosuchcomic")
        // The server's error body is the message (a guest's history page shows its own error too, at its own time).
        val body = """{"code":404,"message":"no such comic: nosuchcomic","results":{"detail":"no such comic: nosuchcomic"}}"""
        waitFor("error toast") { ShadowToast.showedToast("Failed to load: $body") }
        assertEquals(0, list(app.topFragment()!!).adapter!!.itemCount)
    }
}
