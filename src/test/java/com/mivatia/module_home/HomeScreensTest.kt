/*
 * Runs the home page flows from app start through AppDriver. It reads the server's banners,
 * recommendations and topics, pages through recommendation sets and opens the user sheet from the
 * avatar. It lets the banner carousel turn, searches comics and novels, opens a result or topic
 * and navigates back, and checks the toasts shown once the API host stops answering. Helpers find
 * fragments recursively through child managers and type into a search field only once it has fully
 * opened. They read titles from bound view holders and banner texts from the Compose semantics
 * tree. Every wait polls through await with a 60 s limit.
 */
package com.mivatia.module_home

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import com.mivatia.module_home.ui.adapter.CardHolder
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import com.mivatia.module_home.ui.fragment.SearchComicFragment
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import com.mivatia.module_home.ui.fragment.TopicFragment
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import app.network.Hosts
import launcher.AppDriver
import launcher.HostRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import ui.binding.SearchScreenBinding

/**
 * The home page, the comic and novel searches and a topic, run from the start against the stand-in
 * server.
 */
@RunWith(HostRunner::class)
class HomeScreensTest {
    /**
     * A new instance per test, so each test runs its own app, and stop() ends it.
     */
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun homeShowsBannersRecommendationsAndAnotherSet() {
        val home = home()
        // The carousel is handed the server's banners.
        assertEquals(listOf("New chapter of Moon Cat Detective", "Paper Dragon takes flight", "Read Rain Town Diary"),
            home.homeViewModel.homePage!!.mBanners.map { it.mBrief })
        // The recommendation and topic titles come in the order the server sends them.
        assertEquals(listOf("Paper Dragon", "Moon Cat Detective", "Star Kitchen"), titles(home.mBinding.recommendList))
        assertEquals(listOf("Animal Friends", "Food and Cooking"), titles(home.mBinding.topicList))

        // Each refresh asks for the next set: the second set holds only "Rain Town Diary", and the
        // click after it starts over.
        app.click(home.mBinding.recommendRefresh)
        await("another set") { titles(home.mBinding.recommendList) == listOf("Rain Town Diary") }
        // The last set reached the end: the next set starts again from the first comics.
        app.click(home.mBinding.recommendRefresh)
        await("the first set again") { titles(home.mBinding.recommendList) == listOf("Moon Cat Detective", "Star Kitchen", "Paper Dragon") }

        // The avatar (the toolbar's navigation icon) opens the user sheet.
        await("avatar") { home.mBinding.toolbar.navigationIcon != null }
        val toolbar = home.mBinding.toolbar
        // The toolbar holds its navigation icon in an ImageButton, so the first ImageButton child
        // is the avatar.
        app.click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton })
        // The sheet is looked up by its "mine" tag in the home fragment's child manager, not the
        // activity's.
        await("user sheet") { home.childFragmentManager.findFragmentByTag("mine") is MineBottomSheetFragment }
    }

    @Test
    fun bannerTurnsEveryThreeSecondsAndTheAppStillAnswers() {
        val home = home()
        // 20 s of the looper's clock, a frame at a time; the carousel's wait runs on the wall clock.
        val seen = mutableSetOf<String>()
        // 20000 / 16 = 1250 steps of 16 ms of looper time, each followed by 20 ms of real sleep
        // (about 25 s in all). Together they let both clocks move far enough for the carousel to
        // show every banner; the set merges texts seen more than once.
        repeat(20_000 / 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            seen += bannerTexts(home)
            Thread.sleep(20)
        }
        // The texts seen must equal the briefs exactly, so any other composed text would fail the
        // test. The refresh afterwards shows that requests still complete after the long run.
        assertEquals(home.homeViewModel.homePage!!.mBanners.map { it.mBrief }.toSet(), seen)
        app.click(home.mBinding.recommendRefresh)
        await("another set") { titles(home.mBinding.recommendList) == listOf("Rain Town Diary") }
    }

    @Test
    fun comicSearchShowsMatchesAndOpensInfoThenBackReturnsHome() {
        val search = openSearch<SearchComicFragment>(home().mBinding.searchComic)
        // "dr" matches only "Paper Dragon" among the comics.
        type(search.mBinding, "dr")
        await("results") { titles(search.mBinding.list) == listOf("Paper Dragon") }

        app.click(search.mBinding.list.findViewHolderForAdapterPosition(0)!!.itemView)
        await("comic info on top") { app.topFragment() is ComicInfoFragment }
        // The info screen receives the clicked comic's path word as its "pathWord" argument.
        assertEquals("paperdragon", app.topFragment()!!.requireArguments().getString("pathWord"))

        // The back stack unwinds in order: the first back returns to the search, the second to the
        // home page.
        app.activity.onBackPressedDispatcher.onBackPressed()
        await("search again") { app.topFragment() is SearchComicFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        await("home again") { findFragment(app.activity.supportFragmentManager, NewHomeFragment::class.java)?.isVisible == true }
    }

    @Test
    fun novelSearchShowsMatchesAndOpensInfo() {
        val search = openSearch<SearchNovelFragment>(home().mBinding.searchNovel)
        // "or" matches two novels; the row at position 1 is "Winter Orchard", whose path word is
        // checked below.
        type(search.mBinding, "or")
        await("results") { titles(search.mBinding.list) == listOf("The Clockwork Library", "Winter Orchard") }
        app.click(search.mBinding.list.findViewHolderForAdapterPosition(1)!!.itemView)
        await("novel info on top") { app.topFragment() is NovelInfoFragment }
        assertEquals("winterorchard", app.topFragment()!!.requireArguments().getString("pathWord"))
    }

    @Test
    fun searchWithoutMatchSaysNothingFound() {
        val search = openSearch<SearchComicFragment>(home().mBinding.searchComic)
        // The state lambda below reports the search view's transition state and the INPUT flag
        // while the wait runs.
        type(search.mBinding, "zzz")
        // The result (total 0) closes the search field over an empty list, with no error shown.
        await("search field closed", { search.mBinding.searchView.currentTransitionState.toString() + " " + search.flags.get<Boolean>("INPUT") }) {
            !search.mBinding.searchView.isShowing
        }
        assertEquals(0, search.mBinding.list.adapter!!.itemCount)
        // "Unknown" is the toast a failing search shows (see serverErrorsShowTheirToasts), so its
        // absence means an empty result is not treated as an error.
        assertFalse(ShadowToast.showedToast("Unknown"))
    }

    @Test
    fun serverErrorsShowTheirToasts() {
        val home = home()
        // Repointing the API host makes later requests fail to connect. The failed refresh must
        // leave the previous recommendation set in place.
        Hosts.api = "http://127.0.0.1:1".toHttpUrl()
        app.click(home.mBinding.recommendRefresh)
        await("recommendation error toast", { ShadowToast.getTextOfLatestToast() }) {
            ShadowToast.getTextOfLatestToast().startsWith("Failed to connect")
        }
        assertEquals(listOf("Paper Dragon", "Moon Cat Detective", "Star Kitchen"), titles(home.mBinding.recommendList))

        val search = openSearch<SearchNovelFragment>(home.mBinding.searchNovel)
        type(search.mBinding, "or")
        // showedToast matches the whole message, so the toast must read exactly "Unknown".
        await("search error toast") { ShadowToast.showedToast("Unknown") }
        assertEquals(0, search.mBinding.list.adapter!!.itemCount)
    }

    @Test
    fun topicOpensItsListAndBackReturnsHome() {
        val home = home()
        // The first topic row is "Animal Friends", which becomes the topic screen's toolbar title.
        app.click(home.mBinding.topicList.findViewHolderForAdapterPosition(0)!!.itemView)
        await("topic on top") { app.topFragment() is TopicFragment }
        val topic = app.topFragment() as TopicFragment
        assertEquals("Animal Friends", topic.mBinding.toolbar.title)
        await("topic comics") { titles(topic.mBinding.list) == listOf("Moon Cat Detective", "Paper Dragon") }

        app.activity.onBackPressedDispatcher.onBackPressed()
        await("home again") { findFragment(app.activity.supportFragmentManager, NewHomeFragment::class.java)?.isVisible == true }
    }

    // ---- helpers ----

    /** [AppDriver.waitFor] with 60 s allowed. */
    private fun await(what: String, state: () -> Any? = { null }, condition: () -> Boolean) = app.waitFor(what, 60_000, state, condition)

    /**
     * Searches for the fragment again on every poll, because it may not exist yet. It returns once
     * the recommend list has at least one bound title.
     */
    private fun home(): NewHomeFragment {
        var home: NewHomeFragment? = null
        await("home page") {
            home = findFragment(app.activity.supportFragmentManager, NewHomeFragment::class.java)
            titles(home!!.mBinding.recommendList).isNotEmpty()
        }
        return home!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> openSearch(button: View): T {
        app.click(button)
        await("search on top") { app.topFragment() is SearchComicFragment || app.topFragment() is SearchNovelFragment }
        return app.topFragment() as T
    }

    /** Types [keyword] once the search field has opened, and presses search. */
    private fun type(binding: SearchScreenBinding, keyword: String) {
        // Writes the keyword only after the search view reaches SHOWN. It then sends
        // IME_ACTION_SEARCH to the edit text, as the keyboard's search key would.
        await("search field open") { binding.searchView.currentTransitionState == com.google.android.material.search.SearchView.TransitionState.SHOWN }
        binding.searchView.editText.setText(keyword)
        binding.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The same depth-first search as for the home page, generic over the class; not-added
     * fragments are skipped because their child manager is unavailable.
     */
    private fun <T : Fragment> findFragment(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { f ->
            @Suppress("UNCHECKED_CAST")
            if (type.isInstance(f)) f as T else if (f.isAdded) findFragment(f.childFragmentManager, type) else null
        }

    /** The texts the banner carousel has composed (its semantics tree). */
    private fun bannerTexts(home: NewHomeFragment): List<String> {
        val banner = home.mBinding.banner
        // With no child yet there is no composition to read. Once composed, the first child
        // implements ViewRootForTest, which gives access to the semantics owner.
        if (banner.childCount == 0) return emptyList()
        // Collects each node's own Text values before its children's, depth-first over the
        // unmerged tree, so each text node counts on its own.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return texts((banner.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Reads only bound view holders. A position with no holder yields the string "null", since
     * toString is called on a null text, so a 3-item list with one row unbound gives, for example,
     * ["A", "B", "null"].
     */
    private fun titles(list: RecyclerView): List<String> =
        (0 until (list.adapter?.itemCount ?: 0)).map {
            (list.findViewHolderForAdapterPosition(it) as CardHolder?)?.binding?.title?.text.toString()
        }
}
